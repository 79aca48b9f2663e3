/*
 * Renders one feed comment as a list row: author avatar, VIP frame and name, floor label, time,
 * text with an optional @-mention, the first attached image, the praise count, and up to two reply
 * previews. The host calls setTypeAndFeedId, setCurrentClass and setPosition, then
 * setCommentEntity, which binds every view through setCommentData. Taps open a user page, an image
 * preview or CommentDialogueActivity for a result, and a long press opens CommentLongPopup, whose
 * delete result returns through delCommentFloot. Praise toggles go through YardApi using two
 * ApiRequest callbacks built in the constructor, with feedCommentInfo and isPraiseing holding the
 * in-flight state. After a count or delete change, refreshData hands the entity back to
 * CommentListAdapter when that adapter owns the row.
 */
package com.evmebex.android.reyard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.contract.AgreeCallback;
import com.evmebex.android.reyard.activity.CommentDialogueActivity;
import com.evmebex.android.reyard.adapter.CommentListAdapter;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.ClickableMovementMethod;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.imageview.VIPHeaderImageView;

import java.util.ArrayList;

public class CommentMomentItemView extends FrameLayout implements View.OnClickListener, AgreeCallback {
    /**
     * Request code used by intoCommentList in startActivityForResult; the hosting Activity's
     * onActivityResult has to match this value to receive the result of CommentDialogueActivity.
     */
    public static final int CLICK_LOOK_CONTENT_BACK = 0x1001;
    private int position;
    /**
     * 3 selects the room-comment praise endpoints in praiseOrPraise; any other value uses the
     * feed-comment endpoints keyed by feedId.
     */
    private int type;
    private String feedId;
    private String mTopic_id;
    private VIPHeaderImageView mVipHeaderImageView;
    private CircleImageView userAvatar;
    private ImageView iv_user_avatar_flag;
    private TextView userName;
    private TextView praiseTxt;
    private ImageView praiseImg;
    private TextView floorTxt;
    private TextView floorDian;
    private TextView txtTime;
    private TextView commentText;
    private ImageView commentImg;
    private TextView commentImgType;
    private Context mContext;
    private View rootView;
    private String yardId;
    private String isRight;
    /**
     * Owner of this row, set by setCurrentClass; refreshData only acts when it is a
     * CommentListAdapter.
     */
    private Object currentClass;
    /**
     * True when the owner is a MomentHotCommentView; it hides the floor label and makes
     * delCommentFloot rebind locally instead of going through the adapter.
     */
    private boolean isHotComment;
    //评论弹框显示评论
    private TextView replyCommentsOne, replyCommentsTow, replyCommentsTotal;
    private LinearLayout replyCommentsLl;
    private FeedCommentEntity commentEntity;
    /**
     * Both observers are created once in initReqCallBack and reused for every praise request this
     * row sends.
     */
    private ApiRequest agreeObserver;
    private ApiRequest unAgreeObserver;
    /**
     * Comment info captured when a praise request is sent; the callbacks apply the count change to
     * this exact object and then clear it, so a row rebound to another entity meanwhile is
     * detected by the identity check in setAgreeNum and setUnAgreeNum.
     */
    private FeedCommentInfo feedCommentInfo;
    /**
     * Set while a praise request is in flight so further taps are ignored; both the success and
     * the error callbacks reset it.
     */
    private boolean isPraiseing = false;
    private RelativeLayout commentFloorLayout;
    private LinearLayout towReplyImg;
    private LinearLayout praiseLayout;

    public CommentMomentItemView(@NonNull Context context) {
        this(context, null);
    }

    public CommentMomentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CommentMomentItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init has to come first so the views exist before anything else touches them; the other
        // two constructors chain into this one.
        init(context);
        initReqCallBack();
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true, inflate returns this FrameLayout itself, so
        // rootView.findViewById searches the inflated children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_moment_comment_item, this, true);
        commentFloorLayout = (RelativeLayout) rootView.findViewById(R.id.comment_floor_layout);
        commentFloorLayout.setOnClickListener(this);
        mVipHeaderImageView = (VIPHeaderImageView) rootView.findViewById(R.id.iv_user_avatar);
        mVipHeaderImageView.setOnClickListener(this);
        // The avatar bitmap is loaded into the inner CircleImageView, while the frame and icon are
        // drawn by the VIPHeaderImageView around it.
        userAvatar = mVipHeaderImageView.getAvatarView();
        iv_user_avatar_flag = (ImageView) rootView.findViewById(R.id.iv_user_avatar_flag);
        userName = (TextView) rootView.findViewById(R.id.txt_user_name);
        userName.setOnClickListener(this);
        praiseTxt = (TextView) rootView.findViewById(R.id.tow_praise_txt);
        praiseImg = (ImageView) rootView.findViewById(R.id.tow_praise_img);
        praiseLayout = (LinearLayout) rootView.findViewById(R.id.tow_praise_ll);
        praiseLayout.setOnClickListener(this);
        floorTxt = (TextView) rootView.findViewById(R.id.floor_txt);
        floorDian = (TextView) rootView.findViewById(R.id.floor_dian_txt);
        txtTime = (TextView) rootView.findViewById(R.id.txt_time);
        towReplyImg = (LinearLayout) rootView.findViewById(R.id.tow_reply_ll);
        towReplyImg.setOnClickListener(this);
        commentText = (TextView) rootView.findViewById(R.id.comment_info);
        commentImg = (ImageView) rootView.findViewById(R.id.comment_info_img);
        commentImgType = (TextView) rootView.findViewById(R.id.comment_img_type);
        commentImg.setOnClickListener(this);
        replyCommentsOne = (TextView) rootView.findViewById(R.id.reply_comments_one);
        replyCommentsTow = (TextView) rootView.findViewById(R.id.reply_comments_tow);
        replyCommentsTotal = (TextView) rootView.findViewById(R.id.reply_comments_total);
        replyCommentsTotal.setOnClickListener(this);
        replyCommentsLl = (LinearLayout) rootView.findViewById(R.id.reply_comments_ll);
        //长按事件
        commentFloorLayout.setOnLongClickListener(commentLongClickListener);
        // The floor layout, the text and the image all share one long-click listener, so a long
        // press on any of them opens the same popup.
        commentText.setOnLongClickListener(commentLongClickListener);
        commentImg.setOnLongClickListener(commentLongClickListener);
    }

    /**
     * Must be called before setCommentEntity, because setCommentData reads isHotComment to decide
     * whether the floor label shows.
     */
    public void setCurrentClass(Object cls) {
        this.currentClass = cls;
        if (this.currentClass instanceof MomentHotCommentView) {
            this.isHotComment = true;
        } else {
            this.isHotComment = false;
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * type, feedId and yardId are later passed to the popup, the praise endpoints and the
     * CommentDialogueActivity intent; topic_id is only forwarded in that intent.
     */
    public void setTypeAndFeedId(int type, String feedId, String yardId, String isRight, String topic_id) {
        this.type = type;
        this.feedId = feedId;
        this.mTopic_id = topic_id;
        setRightAndYardId(yardId, isRight);
    }

    public void setRightAndYardId(String yardId, String isRight) {
        this.yardId = yardId;
        this.isRight = isRight;
    }

    public FeedCommentEntity getCommentEntity() {
        return commentEntity;
    }

    /**
     * Binds immediately; a null entity makes setCommentData do nothing, so the views keep whatever
     * they last showed.
     */
    public void setCommentEntity(FeedCommentEntity commentEntity) {
        this.commentEntity = commentEntity;
        setCommentData();
    }

    /**
     * Most branches set visibility both ways, so a reused row does not carry the state of the
     * previous comment.
     */
    private void setCommentData() {
        if (commentEntity != null) {
            UserInfoBean user = commentEntity.getUserinfo();
            FeedCommentInfo comment = commentEntity.getCommentinfo();
            if (user != null) {
                // An empty username falls back to the a_0127 string resource.
                userName.setText(StringUtils.isEmpty(user.getUsername()) ? mContext.getResources().getString(R.string.a_0127) : user.getUsername());
                ImageLoader.getInstance().loadAvatar(userAvatar, user.getUser_id(), UserSession.getUserId(), user.getUpdate_time());
                //头像框
                mVipHeaderImageView.show(user.getVipFrame(), user.getVipIcon());
                // 会员昵称
                ViewBindingUtil.applyVipName(userName, user.getVipPlateBean());
                // The small badge next to the avatar is shown only when the user has a user_v_icon
                // URL.
                if (StringUtils.isEmpty(user.getUser_v_icon())) {
                    iv_user_avatar_flag.setVisibility(View.GONE);
                } else {
                    iv_user_avatar_flag.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(user.getUser_v_icon(), iv_user_avatar_flag, R.drawable.image_feed_default, R.drawable.image_feed_default);
                }
            }
            if (comment != null) {
                String lou = comment.getC_lou();
                // The floor text and its dot separator show together, only when c_lou is non-empty
                // and the row is not a hot comment.
                if ((!StringUtils.isEmptyOrNullStr(lou)) && !isHotComment) {
                    floorTxt.setText(lou);
                    floorTxt.setVisibility(View.VISIBLE);
                    floorDian.setVisibility(View.VISIBLE);
                } else {
                    floorTxt.setVisibility(View.GONE);
                    floorDian.setVisibility(View.GONE);
                }
                txtTime.setText(StringUtils.isEmpty(comment.getShow_time()) ? "" : comment.getShow_time());
                // The mention layout needs both the at name and at_info; with only one of them the
                // plain-content branch is used. Both branches install ClickableMovementMethod so
                // the clickable spans respond to taps.
                if (!StringUtils.isEmpty(comment.getAt()) && comment.getAt_info() != null) {
                    String atName = comment.getAt();
                    final UserInfoBean atInfo = comment.getAt_info();
                    commentText.setText(buildAtCommentSpan(atName, comment.getContent(), clickableSpan, atInfo));
                    commentText.setMovementMethod(ClickableMovementMethod.getInstance());
                    commentText.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isEmpty(comment.getContent())) {
                    // Casts mContext to Activity, as intoCommentList and the image preview also
                    // do, so this view has to be created with an Activity context.
                    commentText.setText(ChatTextUtil.buildContentSpan((Activity)mContext,comment.getContent(),clickableSpan), TextView.BufferType.SPANNABLE);
                    commentText.setMovementMethod(ClickableMovementMethod.getInstance());
                    commentText.setVisibility(View.VISIBLE);
                } else {
                    commentText.setText("");
                    commentText.setVisibility(View.GONE);
                }
                ArrayList<String> images = comment.getImages();
                // Only the first image is shown, and a comment with isDeleted == 1 hides it even
                // if the list still holds URLs; the small type label shows only for GIF URLs.
                if (images != null && !images.isEmpty() && comment.getIsDeleted() != 1) {
                    String img_url = images.get(0);
                    commentImg.setVisibility(View.VISIBLE);
                    if (ImageLoader.isGif(img_url)) {
                        commentImgType.setVisibility(VISIBLE);
                    } else {
                        commentImgType.setVisibility(GONE);
                    }
                    ImageLoader.getInstance().loadImage(img_url, commentImg, R.drawable.image_feed_default, R.drawable.image_feed_default);
                } else {
                    commentImg.setVisibility(View.GONE);
                    commentImgType.setVisibility(View.GONE);
                }
                String is_agree = comment.getIs_agree();
                int agree_count = comment.getAgree_count();
                String agree_count_view = comment.getAgree_count_view();
                // "1" means already praised (setAgreeNum writes "1", setUnAgreeNum writes "2").
                // Counts below 999 show the raw number, otherwise the server's agree_count_view,
                // so 1500 shows agree_count_view. A praised comment with 0 shows "0", while an
                // unpraised one with 0 shows empty text.
                if ("1".equals(is_agree)) {
                    if (agree_count < 999) {
                        praiseTxt.setText(agree_count + "");
                    } else {
                        praiseTxt.setText(agree_count_view);
                    }
                    praiseImg.setImageResource(R.drawable.moment_praise_press);
                } else {
                    praiseImg.setImageResource(R.drawable.moment_praise_normal);
                    if (agree_count == 0) {
                        praiseTxt.setText("");
                    } else if (agree_count < 999) {
                        praiseTxt.setText(agree_count + "");
                    } else {
                        praiseTxt.setText(agree_count_view);
                    }
                }
                int reply_count = comment.getReply_count();
                // The reply block appears only when reply_count is above 1, so a comment with
                // exactly one reply shows no preview.
                if (reply_count > 1) {
                    replyCommentsLl.setVisibility(View.VISIBLE);
                    ArrayList<FeedCommentEntity> reList = comment.getReply_list();
                    if (reList != null && !reList.isEmpty()) {
                        // The total link needs more than 3 replies and a non-empty
                        // reply_count_view, which is formatted into the a_1224 string.
                        if (reply_count > 3) {
                            String vvReply = comment.getReply_count_view();
                            if (!StringUtils.isEmpty(vvReply)) {
                                String replyAll = String.format(mContext.getResources().getString(R.string.a_1224), vvReply);
                                replyCommentsTotal.setText(replyAll);
                                replyCommentsTotal.setVisibility(View.VISIBLE);
                            } else {
                                replyCommentsTotal.setVisibility(View.GONE);
                            }
                        } else {
                            replyCommentsTotal.setVisibility(View.GONE);
                        }
                        // At most two previews are drawn, taken from the first two reply_list
                        // entries whatever the list length.
                        int size = reList.size();
                        if (size == 1) {
                            getReplyText(0, reList, user, replyCommentsOne);
                            replyCommentsTow.setVisibility(View.GONE);
                            replyCommentsOne.setVisibility(View.VISIBLE);
                        } else if (size > 1) {
                            getReplyText(0, reList, user, replyCommentsOne);
                            getReplyText(1, reList, user, replyCommentsTow);
                            replyCommentsTow.setVisibility(View.VISIBLE);
                            replyCommentsOne.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    replyCommentsLl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds "author [a_0715 target] : content" into replyTxt and returns the name prefix
     * including " : ". The target segment is added only when the reply's at_info user differs from
     * the parent author (user). If the reply's user, its info or the parent user is null, replyTxt
     * is left untouched and "" is returned.
     */
    public String getReplyText(int position, ArrayList<FeedCommentEntity> reList, UserInfoBean user, final TextView replyTxt) {
        String name = "";
        final UserInfoBean find = reList.get(position).getUserinfo();
        FeedCommentInfo firstC = reList.get(position).getCommentinfo();
        if (find != null && firstC != null && user != null) {
            name = find.getUsername(); //姓名
            // Null when the reply targets nobody, which skips the target segment below.
            String currentReUserId = firstC.getAt_info() != null ? firstC.getAt_info().getUser_id() : null;//当前回复用户id
            String useId = user.getUser_id();//commentEntity用户id
            String content = reList.get(position).getCommentinfo().getContent();//评论内容
            String language = " " + mContext.getResources().getString(R.string.a_0715) + " ";
            String atUserName = "";
            SpannableStringBuilder replyBuilder = null;
            if (!StringUtils.isEmpty(currentReUserId) && !currentReUserId.equals(useId)) {
                //@XXX 的人空格
                atUserName = " " + mContext.getResources().getString(R.string.a_0715) + " " + firstC.getAt_info().getUsername();
            }
            //昵称间空格
            name = name + atUserName + " : ";
            // Example: author "Ann" replying to "Bob" gives name = "Ann" + " " + a_0715 + " Bob" +
            // " : ". The first span covers 0..3 ("Ann"); the second starts at 3 +
            // language.length() and ends at name.length() - 3, covering exactly "Bob", so the
            // a_0715 word between them stays uncoloured.
            SpannableString nameSpan = new SpannableString(name);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_31));
            nameSpan.setSpan(colorSpan, 0, find.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!StringUtils.isEmpty(atUserName)) {
                ForegroundColorSpan atSpan = new ForegroundColorSpan(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_31));
                nameSpan.setSpan(atSpan, find.getUsername().length() + language.length(), name.length() - " : ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            replyBuilder = new SpannableStringBuilder();
            replyBuilder.append(nameSpan);
            // The reply content is appended with no clickable span passed, unlike the main comment
            // text.
            SpannableStringBuilder span = ChatTextUtil.buildReplySpan((Activity) mContext, content, null);
            replyBuilder.append(span);
            replyTxt.setText(replyBuilder, TextView.BufferType.NORMAL);
        }
        return name;
    }


    /**
     * @param name 被at用户名称
     * @param content 评论内容
     *
     * @return Spannable
     */
    public Spannable buildAtCommentSpan(String name, String content, ClickableSpan clickableSpan, final UserInfoBean atInfo) {
        // Concatenates the a_0715 string, coloured on its first two characters (so that string
        // needs at least two), then the mentioned name as a clickable span opening that user's
        // page without an underline, and finally the content appended by ChatTextUtil with the
        // shared clickableSpan.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String atUserName = mContext.getResources().getString(R.string.a_0715);
        SpannableString atSpanUserId = new SpannableString(atUserName);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_31));
        atSpanUserId.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(atSpanUserId);
        SpannableString atSpanName = new SpannableString(name);
        atSpanName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LoginHelper.openUserPage(mContext, atInfo.getUser_id(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_31));
                ds.setUnderlineText(false);
            }

        }, 0, atSpanName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(atSpanName);
        return ChatTextUtil.appendContentSpan((Activity) mContext, builder, content, clickableSpan);
    }

    /**
     * Shared span handed to the content builders; tapping text covered by it opens the comment
     * dialogue with softMode false, drawn in lyg_font_color_24 without an underline.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            intoCommentList(false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_24));
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onClick(View v) {
        // The avatar, name, praise and image cases read commentEntity directly, so they rely on
        // setCommentEntity having been given a non-null entity.
        switch (v.getId()) {
            case R.id.comment_floor_layout:
            case R.id.reply_comments_total:
                intoCommentList(false);
                break;
            case R.id.iv_user_avatar:
            case R.id.txt_user_name:
                UserInfoBean user = commentEntity.getUserinfo();
                if (user != null) {
                    LoginHelper.openUserPage(mContext, user.getUser_id(), false);
                }
                break;
            case R.id.tow_reply_ll:
                // Same screen as a tap on the floor layout, differing only in the softMode extra
                // being true.
                intoCommentList(true);
                break;
            case R.id.tow_praise_ll:
                praiseOrPraise();
                break;
            case R.id.comment_info_img:
                ArrayList<String> images = commentEntity.getCommentinfo().getImages();
                // The preview receives the full image list starting at index 0, although the row
                // itself only shows the first image.
                ImagePreviewBuilder.from((Activity)mContext ).setImages(images, 0).setType(1).start();
                break;
        }
    }

    View.OnLongClickListener commentLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            itemLongClick();
            // Returning true consumes the long press, so the normal click on the same view does
            // not also fire.
            return true;
        }
    };

    /**
     * Deleted comments (isDeleted == 1) get no popup. The popup receives this row's position and
     * routes its operate result to delCommentFloot; it is anchored to the floor layout.
     */
    private void itemLongClick() {
        if (commentEntity != null) {
            FeedCommentInfo info = commentEntity.getCommentinfo();
            if (info != null && info.getIsDeleted() == 1) {
                return;
            }
            CommentLongPopup popOperate = new CommentLongPopup(mContext, commentEntity, feedId, yardId, isRight, type);
            popOperate.setOperateConfig(position, false, new CommentLongPopup.OperateListener() {
                @Override
                public void onOperate(FeedCommentEntity operateEntity, FeedCommentEntity upToeEntity, int position, boolean isComment) {
                    delCommentFloot(operateEntity, upToeEntity, position, isComment);
                }
            });
            popOperate.setSource(1);
            popOperate.show(commentFloorLayout);
        }
    }

    /**
     * Needs a non-null commentEntity and does nothing if its info or user is null. Before
     * launching, this row registers itself as the static agree callback of
     * CommentDialogueActivity, so praise changes made there come back through agree and unAgree;
     * since the setter is static, the last row opened is the one called back.
     */
    private void intoCommentList(boolean isSoftMode) {
        FeedCommentInfo comment = commentEntity.getCommentinfo();
        UserInfoBean user = commentEntity.getUserinfo();
        if (comment != null && user != null) {
            addDialogueInfoListActivityCaback();
            Intent intent = new Intent(mContext, CommentDialogueActivity.class);
            intent.putExtra("Is_agree", comment.getIs_agree());
            intent.putExtra("Comment_id", comment.getId() + "");
            intent.putExtra("Comment_name", user.getUsername());
            intent.putExtra("Topic_id", mTopic_id);
            intent.putExtra("position", position);
            intent.putExtra("softMode", isSoftMode);
            intent.putExtra("FeedId", feedId);
            intent.putExtra("yard_id", yardId);
            intent.putExtra("type", type);
            intent.putExtra("basic_flow", true);
            ((Activity) mContext).startActivityForResult(intent, CLICK_LOOK_CONTENT_BACK);
        }
    }

    /**
     * Both success callbacks apply the count change to the captured feedCommentInfo; both error
     * callbacks only toast the server message. Each path clears feedCommentInfo and isPraiseing so
     * the next tap is accepted.
     */
    private void initReqCallBack() {
        agreeObserver = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                setAgreeNum(feedCommentInfo);
                feedCommentInfo = null;
                isPraiseing = false;
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                feedCommentInfo = null;
                isPraiseing = false;
            }
        });
        unAgreeObserver = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                setUnAgreeNum(feedCommentInfo);
                feedCommentInfo = null;
                isPraiseing = false;
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                feedCommentInfo = null;
                isPraiseing = false;
            }
        });
    }

    /**
     * When not logged in, the login screen opens and isPraiseing stays false. Otherwise an
     * is_agree of "2" sends an agree request and any other value, including null or "1", sends an
     * unagree. The animation plays at once, before any response.
     */
    private synchronized void praiseOrPraise() {
        if (isPraiseing) {
            return;
        }
        if (!LoginHelper.isLogin()) {
            LoginHelper.toLogin(mContext);
        } else {
            isPraiseing = true;
            feedCommentInfo = commentEntity.getCommentinfo();
            String is_agree = feedCommentInfo.getIs_agree();
            showScaleAnimation(praiseImg);
            //点赞和取消赞接口
            if (type == 3) {
                if ("2".equals(is_agree)) {
                    YardApi.getInstance().agreeRoomComment(UserSession.getUserId(), UserSession.getToken(), feedCommentInfo.getId(), agreeObserver);
                } else {
                    YardApi.getInstance().unAgreeRoomComment(UserSession.getUserId(), UserSession.getToken(), feedCommentInfo.getId(), unAgreeObserver);
                }
            } else {
                if ("2".equals(is_agree)) {
                    YardApi.getInstance().agreeComment(UserSession.getUserId(), UserSession.getToken(), feedId, feedCommentInfo.getId(), "YardMomentDetailActivity", agreeObserver);
                } else {
                    YardApi.getInstance().unAgreeComment(UserSession.getUserId(), UserSession.getToken(), feedId, feedCommentInfo.getId(), unAgreeObserver);
                }
            }
        }
    }

    private void showScaleAnimation(ImageView icon) {
        // Scales from 1 to 1.2 around the icon centre for 300 ms, then the single reversed repeat
        // shrinks it back, 600 ms in total.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        icon.startAnimation(scaleAnimation);
    }

    /**
     * The setter is static, so only one row at a time receives callbacks from
     * CommentDialogueActivity.
     */
    private void addDialogueInfoListActivityCaback() {
        CommentDialogueActivity.setAgreeCallback(this);
    }

    /**
     * The position argument is ignored; the change always applies to this row's current comment
     * info.
     */
    @Override
    public void unAgree(int position) {
        setUnAgreeNum(commentEntity.getCommentinfo());
    }

    @Override
    public void agree(int position) {
        setAgreeNum(commentEntity.getCommentinfo());
    }

    /**
     * Negative counts are clamped to 0 and the count increments only below 999. Example: 5 becomes
     * 6 and shows "6"; 998 becomes 999, which then shows agree_count_view; 1200 is left unchanged.
     * If the captured info no longer belongs to the bound entity, only the info object is updated
     * and the views and adapter are left alone.
     */
    private void setAgreeNum(FeedCommentInfo feedCommentInfo) {
        if (feedCommentInfo == null) {
            return;
        }
        int agreeCount = feedCommentInfo.getAgree_count();
        feedCommentInfo.setIs_agree("1");
        agreeCount = agreeCount < 0 ? 0 : agreeCount;
        boolean bound = commentEntity.getCommentinfo() == feedCommentInfo;
        if (agreeCount < 999) {
            agreeCount++;
            feedCommentInfo.setAgree_count(agreeCount);
            if (bound) commentEntity.setCommentinfo(feedCommentInfo);
        }
        if (!bound) {
            return;
        }
        agreeCount = feedCommentInfo.getAgree_count();
        String show = feedCommentInfo.getAgree_count_view();
        if (agreeCount < 999) {
            praiseTxt.setText(agreeCount + "");
        } else {
            praiseTxt.setText(show);
        }
        praiseImg.setImageResource(R.drawable.moment_praise_press);
        refreshData();
    }

    /**
     * The count is clamped to at least 1 before the decrement, which runs at or below 999.
     * Example: 1 or 0 both end at 0 and show empty text, 10 becomes 9, and 1500 stays unchanged
     * and shows agree_count_view. The bound check works as in setAgreeNum.
     */
    private void setUnAgreeNum(FeedCommentInfo feedCommentInfo) {
        if (feedCommentInfo == null) {
            return;
        }
        feedCommentInfo.setIs_agree("2");
        int agreeCount = feedCommentInfo.getAgree_count();
        agreeCount = agreeCount >= 1 ? agreeCount : 1;
        boolean bound = commentEntity.getCommentinfo() == feedCommentInfo;
        if (agreeCount <= 999) {
            agreeCount = agreeCount - 1;
            feedCommentInfo.setAgree_count(agreeCount);
            if (bound) commentEntity.setCommentinfo(feedCommentInfo);
        }
        if (!bound) {
            return;
        }
        agreeCount = feedCommentInfo.getAgree_count();
        String show = feedCommentInfo.getAgree_count_view();
        praiseImg.setImageResource(R.drawable.moment_praise_normal);
        if (agreeCount <= 0) {
            praiseTxt.setText("");
        } else if (agreeCount < 999) {
            praiseTxt.setText("" + agreeCount);
        } else {
            praiseTxt.setText(show);
        }
        refreshData();
    }

    /**
     * A null upToeEntity means operateEntity itself was deleted: if it equals the bound entity,
     * its content becomes the a_0309 string, its images are cleared and isDeleted is set to 1,
     * which also hides the image and blocks further long presses. Otherwise the bound entity is
     * replaced by upToeEntity when they are equal. The position parameter is not used.
     */
    private void delCommentFloot(FeedCommentEntity operateEntity, FeedCommentEntity upToeEntity, int position, boolean isComment) {
        if (upToeEntity == null) {
            if (commentEntity.equals(operateEntity)) {
                commentEntity.getCommentinfo().setContent(mContext.getString(R.string.a_0309));
                commentEntity.getCommentinfo().setImages(null);
                commentEntity.getCommentinfo().setIsDeleted(1);
            }
        } else {
            if (commentEntity.equals(upToeEntity)) {
                commentEntity = upToeEntity;
            }
        }
        // Hot-comment rows have no adapter to notify, so they rebind their own views; list rows
        // let the adapter replace and redraw the entry.
        if (isHotComment) {
            setCommentData();
        } else {
            refreshData();
        }
    }

    /**
     * Passes the current entity and this row's position field to replaceComment, and only when the
     * owner is a CommentListAdapter.
     */
    private void refreshData() {
        if (currentClass != null && currentClass instanceof CommentListAdapter) {
            ((CommentListAdapter) currentClass).replaceComment(commentEntity, position);
        }
    }
}
