/*
 * Renders one comment "floor" from a FeedCommentEntity: author name, avatar and badge, floor
 * label, time, text with an optional @-reply span, the first image, the praise state and count,
 * and up to two reply previews. Taps open an image preview, a user profile or
 * CommentDialogueActivity; the praise button toggles agreement through YardApi. The praise
 * callbacks share the captured feedCommentInfo and the isPraiseing gate, which allow one request
 * at a time. Call setCurrentClass and setTypeAndFeedId before setCommentEntity, because hot mode,
 * type and feedId change rendering and which API is called. The hosting Context must be an
 * Activity, since several paths cast it.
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
import android.text.Spanned;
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
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.ClickableMovementMethod;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class CommentFloorItemView extends FrameLayout implements View.OnClickListener, AgreeCallback {
    /**
     * Request code passed to startActivityForResult when CommentDialogueActivity is opened, so the
     * hosting Activity can recognise that result.
     */
    public static final  int    CLICK_LOOK_CONTENT_BACK = 0x1001;
    private              String mTopic_id;
    private RelativeLayout commentFloorLayout;
    private Context          mContext;
    private CircleImageView  userAvatar;
    private ImageView        iv_user_avatar_flag;
    private TextView         userName;
    private TextView         praiseTxt;
    private ImageView        praiseImg;
    private LinearLayout     praiseLayout;
    private TextView         floorTxt;
    private TextView         txtTime;
    private TextView         commentNum;
    private View             rootView;
    /**
     * Index of this row in its list. It is forwarded to the dialogue screen, the long-press popup
     * and CommentListAdapter.replaceComment.
     */
    private int              position;
    private LinearLayout     towReplyImg;
    private TextView         commentText;
    private ImageView        commentImg;
    private TextView         commentImgType;
    private TextView         replyCommentsOne;
    private TextView         replyCommentsTow;
    private TextView         replyCommentsTotal;

    private LinearLayout replyCommentsLl;
    private FeedCommentEntity commentEntity;
    /**
     * Owner of this row. A HotCommentHeaderView owner switches on hot mode, and a
     * CommentListAdapter owner receives replaceComment after praise or delete changes.
     */
    private Object            currentClass;
    private String            feedId;
    private String            yardId;
    private String            isRight;
    /**
     * Type 3 selects the topic-comment agree and unagree endpoints. Any other value selects the
     * moment-comment endpoints, which also take feedId.
     */
    private int               type;
    /**
     * In hot mode the floor label is hidden, and a delete re-renders this view directly instead of
     * pushing the entity to the adapter.
     */
    private boolean isHotComment;
    /**
     * Shared span handed to the content span builders: tapping linked content opens the dialogue
     * screen without the keyboard, drawn in lyg_font_color_2 without an underline.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            intoCommentList(false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Built once in the constructor and reused for every praise request. Their callbacks read and
     * then clear feedCommentInfo and isPraiseing.
     */
    private ApiRequest agreeObserver;
    private ApiRequest unAgreeObserver;
    /**
     * Comment info captured when a praise request starts. The success callback applies the count
     * change to this object, which may no longer be the bound one if the row was rebound
     * meanwhile.
     */
    private FeedCommentInfo feedCommentInfo;
    /**
     * Set when a praise request is sent and cleared in all four success and error callbacks, so
     * taps while a request is in flight are ignored.
     */
    private boolean isPraiseing = false;

    /**
     * Used for the whole row, the text and the image. Returning true consumes the long press, so
     * the normal click does not also fire.
     */
    View.OnLongClickListener commentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            itemLongClick();
            return true;
        }
    };

    public CommentFloorItemView(@NonNull Context context) {
        this(context, null);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stores the list type and ids that the API calls, the popup and the dialogue intent read
     * later. It does not re-render.
     */
    public void setTypeAndFeedId(int type, String feedId, String yardId, String isRight, String topicId) {
        this.type = type;
        this.feedId = feedId;
        this.mTopic_id = topicId;
        setRightAndYardId(yardId, isRight);
    }

    /**
     * The moment (or topic) the comment belongs to, keeping the list type set before.
     */
    public void setFeedIdAndTopic(String feedId, String yardId, String isRight, String topicId) {
        // Passes the current type field back in, so only the ids and the topic change.
        setTypeAndFeedId(type, feedId, yardId, isRight, topicId);
    }

    public void setRightAndYardId(String yardId, String isRight) {
        this.yardId = yardId;
        this.isRight = isRight;
    }

    public FeedCommentEntity getCommentEntity() {
        return commentEntity;
    }

    /**
     * Rebinding triggers a full re-render. A null entity leaves every widget showing whatever it
     * showed before.
     */
    public void setCommentEntity(FeedCommentEntity commentEntity) {
        this.commentEntity = commentEntity;
        setCommentData();
    }

    public CommentFloorItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here. Views must be inflated before setCommentEntity can
     * render, and the observers must exist before any praise tap.
     */
    public CommentFloorItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initReqCallBack();
    }

    /**
     * Should run before setCommentEntity, because setCommentData reads isHotComment when it
     * decides whether to show the floor label.
     */
    public void setCurrentClass(Object currentClass) {
        this.currentClass = currentClass;
        if (this.currentClass instanceof HotCommentHeaderView) {
            isHotComment = true;
        } else {
            isHotComment = false;
        }
    }

    /**
     * Inflates with attachToRoot true, so the returned rootView is this FrameLayout and every
     * findViewById below searches its own children.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(R.layout.view_comment_floor_item, this, true);
        commentFloorLayout = rootView.findViewById(R.id.comment_floor_layout);
        commentFloorLayout.setOnClickListener(this);
        userAvatar = rootView.findViewById(R.id.iv_user_avatar);
        iv_user_avatar_flag = rootView.findViewById(R.id.iv_user_avatar_flag);
        userAvatar.setOnClickListener(this);
        userName = rootView.findViewById(R.id.txt_user_name);
        userName.setOnClickListener(this);
        praiseTxt = rootView.findViewById(R.id.tow_praise_txt);
        praiseImg = rootView.findViewById(R.id.tow_praise_img);
        praiseLayout = rootView.findViewById(R.id.tow_praise_ll);
        praiseLayout.setOnClickListener(this);
        floorTxt = rootView.findViewById(R.id.floor_txt);
        txtTime = rootView.findViewById(R.id.txt_time);
        towReplyImg = rootView.findViewById(R.id.tow_reply_ll);
        commentNum = rootView.findViewById(R.id.tow_reply_text);
        towReplyImg.setOnClickListener(this);

        commentText = rootView.findViewById(R.id.comment_info);
        commentImg = rootView.findViewById(R.id.comment_info_img);
        commentImgType = rootView.findViewById(R.id.comment_img_type);
        commentImg.setOnClickListener(this);
        replyCommentsOne = rootView.findViewById(R.id.reply_comments_one);
        replyCommentsTow = rootView.findViewById(R.id.reply_comments_tow);
        replyCommentsTotal = rootView.findViewById(R.id.reply_comments_total);
        replyCommentsTotal.setOnClickListener(this);
        replyCommentsLl = rootView.findViewById(R.id.reply_comments_ll);

        // The text and the image take the long-press listener as well, because their own touch
        // handling would otherwise keep the press from reaching the row.
        commentFloorLayout.setOnLongClickListener(commentLongClickListener);
        commentText.setOnLongClickListener(commentLongClickListener);
        commentImg.setOnLongClickListener(commentLongClickListener);
    }

    //when set data for item view
    private void setCommentData() {
        // Each widget is set in both branches of its condition, so a recycled row does not keep
        // the previous comment's state, except when userInfo or commentInfo is null.
        if (commentEntity != null) {
            UserInfoBean userInfo = commentEntity.getUserinfo();
            FeedCommentInfo commentInfo = commentEntity.getCommentinfo();
            if (userInfo != null) {
                // Gender value 2 selects the comment_name_f_color; any other value, including
                // unknown ones, selects comment_name_m_color.
                if (userInfo.getGender() == 2) {
                    userName.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
                } else {
                    userName.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
                }
                userName.setText(StringUtils.isEmpty(userInfo.getUsername()) ? mContext.getResources().getString(R.string.a_0127) : userInfo.getUsername());
                //set user icon
                ImageLoader.getInstance().loadAvatar(userAvatar, userInfo.getUser_id(), UserSession.getUserId(), userInfo.getUpdate_time());
                if (StringUtils.isEmpty(userInfo.getUser_v_icon())) {
                    iv_user_avatar_flag.setVisibility(View.GONE);
                } else {
                    iv_user_avatar_flag.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(userInfo.getUser_v_icon(), iv_user_avatar_flag, R.drawable.image_feed_default, R.drawable.image_feed_default);
                }
            }

            if (commentInfo != null) {
                String floor = commentInfo.getC_lou();
                // The floor label appears only outside hot mode and only when the value is neither
                // empty nor a null-like string.
                if (!StringUtils.isEmptyOrNullStr(floor) && !isHotComment) {
                    floorTxt.setText(floor);
                    floorTxt.setVisibility(View.VISIBLE);
                } else {
                    floorTxt.setVisibility(View.GONE);
                }
                //setTime
                String creatTime = (StringUtils.isEmpty(commentInfo.getShow_time()) ? "" : commentInfo.getShow_time());
                txtTime.setText(creatTime);
                // Reply formatting needs both the at text and the at_info user. The at_info user
                // becomes the profile link in buildAtCommentSpan. The movement method lets the
                // spans receive taps.
                if (!StringUtils.isEmpty(commentInfo.getAt()) && commentInfo.getAt_info() != null) {
                    //is reply user
                    String replysContent = commentInfo.getAt();
                    UserInfoBean replys = commentInfo.getAt_info();
                    commentText.setText(buildAtCommentSpan(replysContent, commentInfo.getContent(), clickableSpan, replys));
                    commentText.setMovementMethod(ClickableMovementMethod.getInstance());
                    commentText.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isEmpty(commentInfo.getContent())) {
                    commentText.setText(ChatTextUtil.buildContentSpan((Activity) mContext, commentInfo.getContent(), clickableSpan), TextView.BufferType.SPANNABLE);
                    commentText.setMovementMethod(ClickableMovementMethod.getInstance());
                    commentText.setVisibility(View.VISIBLE);
                } else {
                    commentText.setText("");
                    commentText.setVisibility(View.GONE);
                }
                ArrayList<String> imageList = commentInfo.getImages();
                // Only the first image is shown, and a deleted comment (isDeleted 1) hides it even
                // if images remain. GIF URLs also show the type badge.
                if (imageList != null && !imageList.isEmpty() && commentInfo.getIsDeleted() != 1) {
                    String img_url = imageList.get(0);
                    commentImg.setVisibility(View.VISIBLE);
                    if (ImageLoader.isGif(img_url)) {
                        commentImgType.setVisibility(View.VISIBLE);
                    } else {
                        commentImgType.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().loadImage(img_url, commentImg, R.drawable.image_feed_default, R.drawable.image_feed_default);
                } else {
                    commentImg.setVisibility(View.GONE);
                    commentImgType.setVisibility(View.GONE);
                }
                //設置是否點贊
                String agree = commentInfo.getIs_agree();
                //點贊的總數
                int totalNum = commentInfo.getAgree_count();
                String text = commentInfo.getAgree_count_view();
                // Is_agree "1" means the viewer has already praised it. Counts below 999 show the
                // raw number, otherwise the server's agree_count_view text: 998 shows "998", while
                // 1500 shows agree_count_view. When not praised, a count of 0 shows nothing.
                if ("1".equals(agree)) {
                    if (totalNum < 999) {
                        praiseTxt.setText(totalNum + "");
                    } else {
                        praiseTxt.setText(text);
                    }
                    praiseTxt.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
                    praiseImg.setImageResource(R.drawable.praise_press);
                } else {
                    praiseImg.setImageResource(R.drawable.praise_normal);
                    praiseTxt.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_repaly_text));
                    if (totalNum == 0) {
                        praiseTxt.setText("");
                    } else if (totalNum < 999) {
                        praiseTxt.setText(totalNum + "");
                    } else {
                        praiseTxt.setText(text);
                    }
                }
                // The preview block appears only for more than one reply. A count of 0 or 1 hides
                // it and blanks the count beside the reply button.
                int replyCount = commentInfo.getReply_count();
                if (replyCount > 1) {
                    commentNum.setText(String.valueOf(replyCount));
                    replyCommentsLl.setVisibility(View.VISIBLE);
                    //set reply content
                    ArrayList<FeedCommentEntity> replyList = commentInfo.getReply_list();
                    if (replyList != null && !replyList.isEmpty()) {
                        //determines whether to show a total number of reply
                        if (replyCount > 3) {
                            String str = commentInfo.getReply_count_view();
                            if (!StringUtils.isEmpty(str)) {
                                String replyTotalStr = String.format(mContext.getResources().getString(R.string.a_1224), (str));
                                replyCommentsTotal.setText(replyTotalStr);
                                replyCommentsTotal.setVisibility(View.VISIBLE);
                            } else {
                                replyCommentsTotal.setVisibility(View.GONE);
                            }
                        } else {
                            replyCommentsTotal.setVisibility(View.GONE);
                        }
                        // At most the first two list entries are previewed; later entries are
                        // ignored.
                        int replySize = replyList.size();
                        if (replySize == 1) {
                            getReplyText(0, replyList, userInfo, replyCommentsOne);
                            replyCommentsTow.setVisibility(View.GONE);
                            replyCommentsOne.setVisibility(View.VISIBLE);
                        } else if (replySize > 1) {
                            getReplyText(0, replyList, userInfo, replyCommentsOne);
                            getReplyText(1, replyList, userInfo, replyCommentsTow);
                            replyCommentsTow.setVisibility(View.VISIBLE);
                            replyCommentsOne.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    replyCommentsLl.setVisibility(View.GONE);
                    commentNum.setText("");
                }
            }
        }
    }

    /**
     * @param rlpPosition
     * @param rlyList
     * @param userMain
     * @param replyComments
     * @desc get the reply content
     */
    public String getReplyText(int rlpPosition, ArrayList<FeedCommentEntity> rlyList, UserInfoBean userMain, TextView replyComments) {
        String replyStr = "";
        //reply User
        UserInfoBean replyUser = rlyList.get(rlpPosition).getUserinfo();
        FeedCommentInfo commentInfo = rlyList.get(rlpPosition).getCommentinfo();
        if (replyUser != null && commentInfo != null && userMain != null) {
            //the reply User name
            String replyUserName = replyUser.getUsername();
            //At replys user id
            String atUserId = commentInfo.getAt_info() != null ? commentInfo.getAt_info().getUser_id() : null;
            //main user id
            String currentUserId = userMain.getUser_id();
            //reply Content
            String replyContent = (rlyList.get(rlpPosition).getCommentinfo().getContent());
            //reply operate
            String reply = " "+mContext.getResources().getString(R.string.a_0715)+" ";
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The reply body gets no click span here, so tapping a preview line does not open the
            // dialogue through the text.
            SpannableStringBuilder spannableStringBuilder = ChatTextUtil.buildReplyContentSpan((Activity) mContext, replyContent, null);
            //at user content
            String atContent = "";
            // The target is named only when the reply is aimed at someone other than the floor's
            // author (userMain). A reply to the author reads just "name : content".
            if (!StringUtils.isEmpty(atUserId) && !atUserId.equals(currentUserId)) {
                atContent = " "+mContext.getResources().getString(R.string.a_0715) +" "+ commentInfo.getAt_info().getUsername();
            }
            replyStr = replyUserName + atContent + " : ";
            SpannableString spannableStringTe = new SpannableString(replyStr);
            //设置部分文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
            spannableStringTe.setSpan(foregroundColorSpan, 0, replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!StringUtils.isEmpty(atContent)) {
                ForegroundColorSpan foregroundColorSpanTow = new ForegroundColorSpan(
                        ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3));
                // The at segment starts after the name plus the " <a_0715> " prefix. For name
                // "Ann", target "Bob" and a prefix text of length k, replyStr has length k+11. The
                // span then covers k+5 to k+8, exactly "Bob".
                int start = reply.length() + replyUserName.length();
                int end = replyStr.length() - " : ".length();
                spannableStringTe.setSpan(foregroundColorSpanTow, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.append(spannableStringTe);
            //set reply content
            sb.append(spannableStringBuilder);
            replyComments.setText(sb, TextView.BufferType.NORMAL);
        }
        return replyStr;
    }

    /**
     * Produces "<a_0715>" followed by replyStr, which opens replyUser's profile when tapped, then
     * the content with the url span appended by ChatTextUtil.
     */
    public Spannable buildAtCommentSpan(String replyStr, String replyContent, ClickableSpan url, final UserInfoBean replyUser) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        SpannableString whiteSpan = new SpannableString(mContext.getResources().getString(R.string.a_0715));
        // Colours only characters 0 to 2, so the a_0715 text must be at least two characters long
        // or setSpan throws.
        whiteSpan.setSpan(new ForegroundColorSpan(
                        ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_3)),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.append(whiteSpan);
        SpannableString spannableString = new SpannableString(replyStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LoginHelper.openUserProfile(mContext,replyUser.getUser_id(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_4));
                ds.setUnderlineText(false);
            }
        }, 0, replyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.append(spannableString);
        return ChatTextUtil.appendContentSpan((Activity) mContext, ssBuilder, replyContent, url);
    }

    @Override
    public void onClick(View view) {
        // Every case reads commentEntity, so a tap before setCommentEntity would throw.
        switch (view.getId()) {
            case R.id.comment_info_img:
                ArrayList<String> images = commentEntity.getCommentinfo().getImages();
                // Previews the comment's whole image list starting at index 0, although the row
                // itself shows only the first image.
                ImagePreviewBuilder.with((Activity) mContext)
                        .setImages(images, 0)
                        .setMode(1)
                        .start();
                break;
            case R.id.iv_user_avatar:
            case R.id.txt_user_name:
                UserInfoBean userInfoBean = commentEntity.getUserinfo();
                if (null != userInfoBean) {
                    LoginHelper.openUserProfile(mContext,userInfoBean.getUser_id(), false);
                }
                break;
            case R.id.comment_floor_layout:
                //进入二级评论界面;
                intoCommentList(false);
                break;
            // Only the reply button opens the dialogue with the soft keyboard active. The row and
            // the total line open it without the keyboard.
            case R.id.tow_reply_ll:
                //进入二级评论界面;
                intoCommentList(true);
                break;
            case R.id.reply_comments_total:
                //进入二级评论界面;
                intoCommentList(false);
                break;
            case R.id.tow_praise_ll:
                praiseOrPraise();
                break;
        }
    }

    /**
     * @desc long  click the item capabilities that can perform
     */
    private void itemLongClick() {
        // Deleted comments (isDeleted 1) get no popup. A null commentInfo still shows it.
        if (commentEntity != null) {
            FeedCommentInfo commentInfo = commentEntity.getCommentinfo();
            if (commentInfo != null && commentInfo.getIsDeleted() == 1) {
                return;
            }
            CommentLongPopup popup = new CommentLongPopup(mContext, commentEntity, feedId, yardId, isRight, type);
            // The popup reports delete or edit results back through this listener, which hands
            // them to delCommentFloot.
            popup.setOperateConfig(position, false, new CommentLongPopup.OperateListener() {
                @Override
                public void onOperate(FeedCommentEntity parent, FeedCommentEntity commentEntity, int operateParams, boolean isDelete) {
                    delCommentFloot(parent, commentEntity, operateParams, isDelete);
                }
            });
            popup.show(commentFloorLayout);
        }
    }

    /**
     * @param isSoftInputActive whether the reply screen opens with the soft keyboard shown
     * @desc into CommentDialogueActivity
     */
    private void intoCommentList(boolean isSoftInputActive) {
        // Nothing opens unless both the comment info and the author are present. The comment id is
        // stringified because the extra is read as a String.
        FeedCommentInfo commentInfo = commentEntity.getCommentinfo();
        UserInfoBean userInfo = commentEntity.getUserinfo();
        if (null != commentInfo && null != userInfo) {
            // Registers this row before launching, so praise changes made on the dialogue screen
            // come back through agree and unAgree.
            addDialogueInfoListActivityCaback();
            Intent intent = new Intent(mContext, CommentDialogueActivity.class);
            intent.putExtra("Is_agree", commentInfo.getIs_agree());
            intent.putExtra("Comment_id", (commentInfo.getId()) + "");
            intent.putExtra("Comment_name", userInfo.getUsername());
            intent.putExtra("Topic_id", mTopic_id);
            intent.putExtra("position", position);
            intent.putExtra("softMode", isSoftInputActive);
            intent.putExtra("FeedId", feedId);
            intent.putExtra("yard_id",yardId);
            intent.putExtra("type", type);
            intent.putExtra("basic_flow", true);
            ((Activity) mContext).startActivityForResult(intent, CommentFloorItemView.CLICK_LOOK_CONTENT_BACK);
        }
    }

    /**
     * @desc creates the callbacks of the agree and unagree requests
     */
    private void initReqCallBack() {

        // Success applies +1 to the captured info. Errors show the server message and change no
        // count. Both paths clear the captured info and the in-flight flag.
        agreeObserver = new ApiRequest<Object>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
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
        // Mirror of agreeObserver, with the unagree result applied through setUnAgreeNum.
        unAgreeObserver = new ApiRequest<Object>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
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
     * @desc praise post net
     */
    private synchronized void praiseOrPraise() {
        if (isPraiseing) {
            return;
        }
        if (LoginHelper.isLoggedIn()) {
            isPraiseing = true;
        } else {
            LoginHelper.goToLogin(mContext);
            return;
        }
        feedCommentInfo = commentEntity.getCommentinfo();
        // The animation plays before the request and runs whether or not the request succeeds.
        String isPraise = feedCommentInfo.getIs_agree();
        showScaleAnimation(praiseImg);
        if (type == 3) {
            //"2" means not agreed yet, so agree now
            if ("2".equals(isPraise)) {
                YardApi.getInstance().agreeTopicComment(UserSession.getUserId(), UserSession.getToken(), feedCommentInfo.getId(), agreeObserver);
            } else {
                YardApi.getInstance().unAgreeTopicComment(UserSession.getUserId(), UserSession.getToken(), feedCommentInfo.getId(), unAgreeObserver);
            }
        } else {
            if ("2".equals(isPraise)) {
                // The moment-comment agree call also carries feedId and a fixed source label. The
                // topic-comment calls take no feedId.
                YardApi.getInstance().agreeComment(UserSession.getUserId(), UserSession.getToken(), feedId,
                        feedCommentInfo.getId(), "YardMomentDetailActivity", agreeObserver);
            } else {
                YardApi.getInstance().unAgreeComment(UserSession.getUserId(), UserSession.getToken(), feedId,
                        feedCommentInfo.getId(), unAgreeObserver);
            }
        }
    }

    /**
     * Scales from 1 to 1.2 about the centre over 300 ms, then repeats once in reverse, so the icon
     * grows and shrinks back over about 600 ms.
     */
    private void showScaleAnimation(ImageView imageView) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(scaleAnimation);
    }


    /**
     * @desc current Class addCallBack
     */
    private void addDialogueInfoListActivityCaback() {
        // The registration is static on the activity, so the last row to open the dialogue is the
        // one that receives the callbacks.
        CommentDialogueActivity.setAgreeCallback(this);
    }

    @Override
    public void unAgree(int numType) {
        setUnAgreeNum(commentEntity.getCommentinfo());
    }

    @Override
    public void agree(int numType) {
        setAgreeNum(commentEntity.getCommentinfo());
    }

    /**
     * Marks the info as agreed and clamps a negative count to 0 before adding 1. Counts of 999 or
     * more are left unchanged. For example, 5 becomes 6 and shows "6", while 998 becomes 999 and
     * shows agree_count_view.
     */
    private void setAgreeNum(FeedCommentInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        //设置是否点赞
        int totalNum = commentInfo.getAgree_count();
        commentInfo.setIs_agree("1");
        int agreeTotalNum = totalNum;
        if (agreeTotalNum < 0) {
            agreeTotalNum = 0;
        }
        // If the row was rebound while the request ran, only the captured object is updated. The
        // screen and the adapter are left alone.
        boolean bound = commentEntity.getCommentinfo() == commentInfo;
        if (agreeTotalNum < 999) {
            agreeTotalNum++;
            commentInfo.setAgree_count(agreeTotalNum);
            if (bound) commentEntity.setCommentinfo(commentInfo);
        }
        if (!bound) {
            return;
        }
        int totalNumtow = commentInfo.getAgree_count();
        String text = commentInfo.getAgree_count_view();
        if (totalNumtow < 999) {
            praiseTxt.setText(totalNumtow + "");
        } else {
            praiseTxt.setText(text);
        }
        praiseTxt.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
        praiseImg.setImageResource(R.drawable.praise_press);
        // Pushes the updated entity to the owning adapter so the list keeps the new state.
        refreshData();
    }

    /**
     * Marks the info as not agreed and raises a count below 1 to 1, so the decrement never goes
     * negative. A count of 0 stays 0 and shows nothing, 999 becomes 998, and counts above 999 are
     * unchanged and show agree_count_view.
     */
    private void setUnAgreeNum(FeedCommentInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        commentInfo.setIs_agree("2");
        int totalNum = commentInfo.getAgree_count();
        int agreeTotalNum = totalNum;
        if (agreeTotalNum < 1) {
            agreeTotalNum = 1;
        }
        boolean bound = commentEntity.getCommentinfo() == commentInfo;
        if (agreeTotalNum <= 999) {
            agreeTotalNum--;
            commentInfo.setAgree_count(agreeTotalNum);
            if (bound) commentEntity.setCommentinfo(commentInfo);
        }
        if (!bound) {
            return;
        }
        int totalNumtow = commentInfo.getAgree_count();
        String text = commentInfo.getAgree_count_view();
        praiseImg.setImageResource(R.drawable.praise_normal);
        praiseTxt.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_repaly_text));
        if (totalNumtow <= 0) {
            praiseTxt.setText("");
        } else if (totalNumtow < 999) {
            praiseTxt.setText(totalNumtow + "");
        } else {
            praiseTxt.setText(text);
        }
        refreshData();
    }

    /**
     * A null commentEntity means the floor itself was deleted. It then gets placeholder text, no
     * images and isDeleted 1, which later hides the image and blocks long presses. Otherwise an
     * equal entity replaces the bound one.
     */
    private void delCommentFloot(FeedCommentEntity parent, FeedCommentEntity commentEntity, int operateParams, boolean isDelete) {
        if (commentEntity == null) {
            if (this.commentEntity.equals(parent)) {
                this.commentEntity.getCommentinfo().setContent(mContext.getString(R.string.a_0309));
                this.commentEntity.getCommentinfo().setImages(null);
                this.commentEntity.getCommentinfo().setIsDeleted(1);
            }
        } else {
            if (this.commentEntity.equals(commentEntity)) {
                this.commentEntity = commentEntity;
            }
        }
        // Hot rows re-render themselves. List rows instead hand the entity to the adapter through
        // refreshData and do not re-render here.
        if (isHotComment) {
            setCommentData();
        } else {
            refreshData();
        }
    }

    /**
     * Only a CommentListAdapter owner is updated, at this row's position. Any other owner, or
     * none, gets nothing.
     */
    private void refreshData() {
        if (currentClass == null) {
            return;
        } else if (currentClass instanceof CommentListAdapter) {
            ((CommentListAdapter) currentClass).replaceComment(commentEntity, position);
        }
    }
}
