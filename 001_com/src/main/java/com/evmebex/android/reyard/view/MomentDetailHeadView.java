/*
 * Header view for a moment detail screen: it shows the author row, title, time, position and
 * device, an optional cover image, and the rich body parsed from the feed's markup.
 * setYardItemBean is the entry point; it fills the author row, then the feed info, then the cover,
 * and the feed-info step decides whether the body is shown, clipped behind a read-rights notice,
 * or replaced by a deleted-feed image. The body is parsed on an io thread and then built on the
 * main thread into RichTextView children, one per text run, image, role, gift, video or unknown
 * entry. The hosting list forwards its scroll events here, and together with isFirstVisible and
 * isScrollUp they decide when the activity restyles its title and shows the author avatar. Every
 * callback into the activity casts mContext to YardMomentDetailActivity, so the view must be
 * created with that activity as its context.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.FeedInfoTipsBean;
import com.evmebex.android.reyard.bean.MomentRightBean;
import com.evmebex.android.reyard.bean.YardGiftBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.widgets.rich.LygAddLoadView;
import com.evmebex.android.widgets.rich.RichDataUtil;
import com.evmebex.android.widgets.rich.RichTextView;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.util.ViewBindingUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.imageview.VIPHeaderImageView;
import com.evmebex.widgets.rich.RichEditData;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MomentDetailHeadView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = MomentDetailHeadView.class.getSimpleName();

    /**
     * Kept from init; cast to YardMomentDetailActivity wherever the activity must show dialogs,
     * set title or tag text, or refresh comments.
     */
    private Context mContext;
    private FrameLayout coverLayout;
    private ImageView coverImage;
    private RelativeLayout ly_userinfo;
    private VIPHeaderImageView vipHeaderImageView;
    private CircleImageView userAvatar;
    private ImageView avatarIcon;
    private TextView userName;
    private TextView userPosition;
    private LinearLayout contentLayout;
    private TextView txtTime;
    private TextView txtPointPosition;
    private TextView txtComePhone;
    private FrameLayout rightLayout;
    private TextView lookRight;
    private ImageView deleteImage;
    private TextView titleText;
    private ImageView userRightBtn;
    private LygAddLoadView userStateLayout;

    private String feedId;
    private RichTextView yardContentView;
    private View rootView;
    private String yardId;
    private String isRight;
    /**
     * Resolved once in init and passed to every buildSpannable call, so all merged text runs share
     * the same body and link colours.
     */
    private int contentTextColor;
    private int contentLinkColor;
    /**
     * Set by the first video entry and never cleared, so an image parsed later, even in a later
     * setRichEditData call, no longer downgrades the content type from video to image-and-text.
     */
    private boolean isSetVideo;
    private YardItemBean yardItemBean;
    /**
     * Written only by onScroll (true when list position 0 is on screen) and read by onScrollUp and
     * onScrollDown to decide whether header visibility must be rechecked; it starts true because
     * the list opens at its top.
     */
    private boolean isFirstVisible = true;
    /**
     * Direction of the latest scroll, set by onScrollUp or onScrollDown; scrollChangeView and
     * onScroll read it to choose between collapsing and restoring the title style.
     */
    private boolean isScrollUp = true;
    /**
     * Avatar and badge views that live outside this header, supplied only through the
     * four-argument constructor; initUserData and setFollowState write to them unconditionally, so
     * the other constructors leave this view unable to take data.
     */
    private CircleImageView userAvatarImage;
    private ImageView userAvatarIcon;

    public MomentDetailHeadView(Context context) {
        this(context, null);
    }

    public MomentDetailHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentDetailHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Constructor used when data will be bound: it runs the full init through the two-argument
     * chain before storing the feed id and the outside avatar views.
     */
    public MomentDetailHeadView(Context context, String id, CircleImageView avatarImage,ImageView avatarIcon) {
        this(context, null);
        setFeedId(id);
        userAvatarImage = avatarImage;
        userAvatarIcon = avatarIcon;
    }

    private void init(Context context) {
        mContext = context;
        contentTextColor = ResUtil.getColor(mContext, R.color.lyg_font_color_15);
        contentLinkColor = ResUtil.getColor(mContext, R.color.lyg_bg_color_2);
        // With attachToRoot true the inflater returns this view itself, so rootView and this are
        // the same object and every lookup below searches this view's own tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_moment_detail_head, this, true);
        coverLayout = (FrameLayout) rootView.findViewById(R.id.moment_cover_layout);
        coverImage = (ImageView) rootView.findViewById(R.id.moment_cover_image);
        titleText = (TextView) rootView.findViewById(R.id.momnet_title_text);
        ly_userinfo = (RelativeLayout) rootView.findViewById(R.id.ly_userinfo);
        vipHeaderImageView = (VIPHeaderImageView) rootView.findViewById(R.id.iv_user_avatar);
        // The plain avatar sits inside the VIP frame view, so loads go to the inner view while
        // clicks are taken on the frame.
        userAvatar = vipHeaderImageView.getAvatarView();
        vipHeaderImageView.setOnClickListener(this);
        avatarIcon = (ImageView) rootView.findViewById(R.id.user_avatar_icon);
        userName = (TextView) rootView.findViewById(R.id.txt_user_name);
        userName.setOnClickListener(this);
        userPosition = (TextView) rootView.findViewById(R.id.txt_position);
        userRightBtn = (ImageView) rootView.findViewById(R.id.user_right_btn);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.yard_content_layout);
        txtTime = (TextView) rootView.findViewById(R.id.txt_time);
        txtPointPosition = (TextView) rootView.findViewById(R.id.txt_point_from_position);
        txtComePhone = (TextView) rootView.findViewById(R.id.txt_come_from_phone);
        rightLayout = (FrameLayout) rootView.findViewById(R.id.moment_right_layout);
        lookRight = (TextView) rootView.findViewById(R.id.look_right_text);
        deleteImage = (ImageView) rootView.findViewById(R.id.delete_image);
        yardContentView = (RichTextView) rootView.findViewById(R.id.yard_content_new);
        // Does nothing until setOnMomentOperateListener has supplied a listener.
        userRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMomentOperateListener != null) {
                    mOnMomentOperateListener.onRightBtnClick();
                }
            }
        });
        userStateLayout = (LygAddLoadView) rootView.findViewById(R.id.user_state_layout);
        // The follow control runs addUserFollow, which may send the user to login or stop at a
        // toast before any request starts.
        userStateLayout.setOnCusClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addUserFollow();
            }
        });
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRightAndYardId(String yardId, String isRight) {
        this.yardId = yardId;
        this.isRight = isRight;
    }

    /**
     * Forwarded to the rich body view, which keeps the title bar height for its own on-screen
     * calculations.
     */
    public void setTitleBarHeight(int height) {
        if (yardContentView != null) {
            yardContentView.setTitleBarHeight(height);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_avatar:
            case R.id.txt_user_name:
                // Avatar or name clicks open the author's page only after data with a user info
                // has been bound; earlier clicks are ignored.
                if (null != yardItemBean) {
                    UserInfoBean userinfo = yardItemBean.getUserinfo();
                    if (null != userinfo) {
                        LoginHelper.openUserPage(mContext, userinfo.getUser_id(), false);
                    }
                }
                break;
        }
    }

    /**
     * 设置数据
     *
     * @param yardItemBean
     */
    public void setYardItemBean(YardItemBean yardItemBean, int isAdminImg, String isHiddenVideoImg) {
        // The order matters: the user row and feed info are filled first, then the cover block is
        // sized. For example isAdminImg 2 with a non-empty cover URL gives the 200
        // padding-dimension height and a loaded cover; isAdminImg 2 with an empty URL, or any
        // other isAdminImg, hides the image and keeps only the 46 one-line height.
        this.yardItemBean = yardItemBean;
        initUserData();
        initFeedInfoData();
        if (isAdminImg != 2 || StringUtils.isEmptyOrNullStr(isHiddenVideoImg)) {

            coverImage.setVisibility(GONE);
            ((RelativeLayout.LayoutParams) coverLayout.getLayoutParams()).height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_item_height_1line_46);

        } else {

            ((RelativeLayout.LayoutParams) coverLayout.getLayoutParams()).height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_200);
            coverImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(isHiddenVideoImg, coverImage, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);

        }
    }

    /**
     * Without a user info object the whole author row is hidden and the follow state is left as it
     * was.
     */
    private void initUserData() {
        if (null != yardItemBean) {
            UserInfoBean userinfo = yardItemBean.getUserinfo();
            if (null == userinfo) {
                ly_userinfo.setVisibility(GONE);
                return;
            }
            ly_userinfo.setVisibility(VISIBLE);
            // The same avatar is loaded twice, once into this header and once into the outside
            // avatar view, with the update time passed along to each load.
            ImageLoader.getInstance().loadAvatar(userAvatar, userinfo.getUser_id(), UserSession.getUserId(), userinfo.getUpdate_time());
            ImageLoader.getInstance().loadAvatar(userAvatarImage, userinfo.getUser_id(), UserSession.getUserId(), userinfo.getUpdate_time());
            vipHeaderImageView.show(userinfo.getVipFrame(),userinfo.getVipIcon());
            ViewBindingUtil.setVipNameStyle(userName,userinfo.getVipPlateBean());
            // An empty user name falls back to a fixed string resource.
            userName.setText(StringUtils.isEmpty(userinfo.getUsername()) ? getResources().getString(R.string.a_0127) : userinfo.getUsername());
            // The verified badge is shown or hidden in both places together, so the header and the
            // outside avatar always agree.
            if (!StringUtils.isEmptyOrNullStr(userinfo.getUser_v_icon())) {
                avatarIcon.setVisibility(VISIBLE);
                userAvatarIcon.setVisibility(VISIBLE);
                ImageLoader.getInstance().loadImage(userinfo.getUser_v_icon(), avatarIcon, 0, 0, true);
                ImageLoader.getInstance().loadImage(userinfo.getUser_v_icon(), userAvatarIcon, 0, 0, true);
            } else {
                avatarIcon.setVisibility(GONE);
                userAvatarIcon.setVisibility(GONE);
            }
            // Sets the follow control from the bound follow type; this also stops any loading
            // spinner left on the control.
            setFollowState(userinfo.getUser_id(), userinfo.getFollow_type());
        }
    }

    private void initFeedInfoData() {
        if (null != yardItemBean) {
            FeedInfoBean feedinfo = yardItemBean.getFeedinfo();
            if (null != feedinfo) {
                // Tips serve two uses: they are passed with the title to ChatTextUtil for display,
                // and they are joined into the activity's tag string.
                ArrayList<FeedInfoTipsBean> tips = feedinfo.getTips();
                String contentInfo = feedinfo.getForum_title();
                if (!StringUtils.isEmptyOrNullStr(contentInfo)) {
                    titleText.setVisibility(VISIBLE);
                    ChatTextUtil.setSubText(mContext, titleText, contentInfo, tips, null);
                } else {
                    titleText.setVisibility(GONE);
                }
                if (null != tips) {
                    // Each non-null tip's text is followed by a comma, so tips "a" and "b" give
                    // "a,b," with a trailing comma; an empty or all-null list gives an empty
                    // string.
                    StringBuilder tagBuilder = new StringBuilder();
                    for (FeedInfoTipsBean info : tips) {
                        if (null != info) {
                            tagBuilder.append(info.getText());
                            tagBuilder.append(",");
                        }
                    }
                    ((YardMomentDetailActivity)mContext).setContentTag(tagBuilder.toString());
                }
                ((YardMomentDetailActivity)mContext).setContentTitle(contentInfo);
                // A missing show time turns into the empty string, which selects the plain time
                // string; a present value is formatted into the other string.
                String showTime = StringUtils.isEmpty(feedinfo.getShow_time()) ? "" : feedinfo.getShow_time();
                if (StringUtils.isEmptyOrNullStr(showTime)) {
                    txtTime.setText(R.string.a_2018);
                } else {
                    txtTime.setText(mContext.getString(R.string.a_2017, showTime));
                }
                // Hidden up front so that only the deleted branch or the restricted-rights branch
                // below can bring the overlay back.
                rightLayout.setVisibility(View.GONE);
                ArrayList<String> imgs = feedinfo.getImages();
                // Deleted feeds show only their first image and skip position, device and body; a
                // deleted feed with no images falls through to the read-rights branch and is shown
                // as if it were not deleted.
                if (feedinfo.getIsDeleted() == 1 && null != imgs && !imgs.isEmpty()) {
                    feedDelete(imgs.get(0));
                } else {
                    MomentRightBean yard_right = yardItemBean.getYard_right();
                    if (null != yard_right) {
                        // Any read_right other than 1 clips the body and returns early, so
                        // position, device and body are left unfilled; a null yard_right applies
                        // neither branch and leaves the content height untouched.
                        if (yard_right.getRead_right() != 1) {
                            showHideRight(false);
                            return;
                        } else {
                            showHideRight(true);
                        }
                    }
                    if (StringUtils.isEmpty(feedinfo.getPosition())) {
                        userPosition.setVisibility(GONE);
                        txtPointPosition.setVisibility(GONE);
                    } else {
                        userPosition.setVisibility(VISIBLE);
                        txtPointPosition.setVisibility(VISIBLE);
                        userPosition.setText(feedinfo.getPosition());
                    }
                    // Runs after the position block on purpose: with no device it hides
                    // txtPointPosition again, so that view ends up visible only when both position
                    // and device are present.
                    String fromDevice = feedinfo.getCome_device();
                    if (!StringUtils.isEmpty(fromDevice)) {
                        txtComePhone.setText(fromDevice);
                        txtComePhone.setVisibility(View.VISIBLE);

                    } else {
                        txtPointPosition.setVisibility(GONE);
                        txtComePhone.setVisibility(GONE);
                    }

                    // Called only on the readable, non-deleted path; both early exits above leave
                    // yardContentView as it was.
                    setMomentDetail(feedinfo);
                }
            }
        }
    }

    /**
     * Used only on the non-deleted path: show true gives natural height and no overlay, show false
     * gives the 200dp clip with the read-rights text and no deleted image.
     */
    private void showHideRight(boolean show) {
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams());
        if (show) {
            // Readable content takes its natural height. Restricted or deleted content is clipped
            // to a fixed 200dp.
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rightLayout.setVisibility(View.GONE);
        } else {
            // dip2px turns 200dp into pixels for this screen's density before it is stored as a
            // layout height.
            params.height = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 200);
            rightLayout.setVisibility(View.VISIBLE);
            lookRight.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.GONE);
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * Mirror of the restricted case: the same 200dp clip, but the overlay shows the deleted image
     * in place of the read-rights text.
     */
    private void feedDelete(String img) {
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams());
        params.height = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 200);
        contentLayout.setLayoutParams(params);
        rightLayout.setVisibility(View.VISIBLE);
        lookRight.setVisibility(View.GONE);
        deleteImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(img, deleteImage, 0, 0);
    }

    /**
     * 设置圈圈详情信息
     *
     * @param feedinfoBean
     */
    public void setMomentDetail(FeedInfoBean feedinfoBean) {
        // An empty body hides the rich view; a non-empty body clears what was built before, so a
        // second call rebuilds the body rather than adding to it.
        String content = feedinfoBean.getForum_content();
        if (StringUtils.isEmptyOrNullStr(content)) {
            yardContentView.setVisibility(GONE);
        } else {
            yardContentView.setVisibility(View.VISIBLE);
            yardContentView.clearAllLayout();
            parseContentShow(content);
        }
    }

    /**
     * 获取礼物对象信息
     *
     * @param gift_id
     */
    private YardGiftBean getCurGiftMsg(String gift_id) {
        // Returns null when the gift id is empty, the bean or its gift map is missing, or the id
        // is not a key; the caller passes that null on to addGiftViewAtIndex.
        YardGiftBean giftBean = null;
        if (null != yardItemBean) {
            Map<String, YardGiftBean> giftMapBean = yardItemBean.getGiftinfo();
            if (!StringUtils.isEmpty(gift_id) && null != giftMapBean && giftMapBean.containsKey(gift_id)) {
                giftBean = giftMapBean.get(gift_id);
            }
        }
        return giftBean;
    }

    /**
     * 设置资讯详情信息
     *
     * @param content
     */
    private void parseContentShow(final String content) {
        // Parsing runs on an io thread, while results and errors reach the Observer on the main
        // thread, where the views are built. The loading dialog appears in onSubscribe and is
        // dismissed on either outcome, and the comment list is refreshed on either outcome, so
        // comments load even when parsing fails.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<RichEditData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RichEditData>> e) {
                try {
                    List<RichEditData> richList = RichDataUtil.parseRichList(content);
                    e.onNext(richList);
                    // This runs inside subscribe, which means on the io thread, after the list has
                    // been emitted.
                    yardContentView.setEditDatas(richList);
                    e.onComplete();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // The failure goes to onError, which hides the body; onComplete is then never
                    // called for this stream.
                    e.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RichEditData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((YardMomentDetailActivity)mContext).showLoadingDialog();
                    }

                    @Override
                    public void onNext(List<RichEditData> richEditDatas) {
                        // Views are built before currentScreenPlay asks for playback, since
                        // playback looks at the children that setRichEditData added.
                        setRichEditData(richEditDatas);
                        ((YardMomentDetailActivity)mContext).dismissLoadingDialog();
                        ((YardMomentDetailActivity)mContext).refreshCommentList();
                        currentScreenPlay();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A body that cannot be parsed is hidden rather than shown in part.
                        yardContentView.setVisibility(GONE);
                        ((YardMomentDetailActivity)mContext).dismissLoadingDialog();
                        ((YardMomentDetailActivity)mContext).refreshCommentList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Walks the parsed entries in order and adds each view at getLastIndex, so the views keep the
     * source order. The content type passed to the activity starts as text, moves to
     * image-and-text on an image unless a video has been seen, and ends as video once any video
     * appears. For example [txt, video, img] ends as video, and [txt, img] ends as image-and-text.
     * An empty or null list changes nothing.
     */
    private void setRichEditData(List<RichEditData> editDatas) {
        if (null != editDatas && !editDatas.isEmpty()) {
            ((YardMomentDetailActivity)mContext).setContentType("文字");
            int len = editDatas.size();
            for (int i = 0; i < len; i++) {
                final RichEditData richData = editDatas.get(i);
                switch (RichDataUtil.RichInputType.fromValue(richData.getType())) {
                    case txt://文字
                    case link:
                    case forum_link:
                        // 连续的文字类条目合并到同一个文本视图
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(RichDataUtil.buildSpannable(mContext, richData, contentTextColor, contentLinkColor));
                        // The inner loop advances i for every text, link or forum-link entry it
                        // absorbs, so the outer loop goes on after the merged run. For example
                        // [txt, link, img, txt] gives one text view for the first two entries,
                        // then an image view, then a second text view.
                        if (i < len - 1) {
                            for (int j = i + 1; j < len; j++) {
                                RichEditData data = editDatas.get(j);
                                if (RichDataUtil.RichInputType.fromValue(data.getType()) == RichDataUtil.RichInputType.txt
                                        || RichDataUtil.RichInputType.fromValue(data.getType()) == RichDataUtil.RichInputType.link
                                        || RichDataUtil.RichInputType.fromValue(data.getType()) == RichDataUtil.RichInputType.forum_link) {
                                    builder.append(RichDataUtil.buildSpannable(mContext, data, contentTextColor, contentLinkColor));
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        }
                        yardContentView.addTextViewAtIndex(yardContentView.getLastIndex(), builder);
                        break;
                    case img://图片
                        yardContentView.addImageViewAtIndex(yardContentView.getLastIndex(), richData);
                        // Skipped once a video has been seen, so the video type is not overwritten
                        // by a later image.
                        if (!isSetVideo) {
                            ((YardMomentDetailActivity)mContext).setContentType("图文");
                        }
                        break;
                    case role:
                        yardContentView.addRoleViewAtIndex(yardContentView.getLastIndex(), richData);
                        break;
                    case gift:
                        // A null gift bean is passed through when the id is not in the feed's gift
                        // map.
                        yardContentView.addGiftViewAtIndex(yardContentView.getLastIndex(), getCurGiftMsg(richData.getGift_id()));
                        break;
                    case video:
                        yardContentView.addVideoViewAtIndex(yardContentView.getLastIndex(), richData);
                        ((YardMomentDetailActivity)mContext).setContentType("视频");
                        isSetVideo = true;
                        break;
                    default:
                        // Any type not listed above still gets a placeholder view, so no entry is
                        // silently dropped.
                        yardContentView.addUnknowViewAtIndex(yardContentView.getLastIndex(), richData);
                        break;
                }
            }
        }
    }

    private void currentScreenPlay() {
        // Waits for the next pre-draw pass, when the newly added children have been laid out. The
        // listener removes itself first so that it fires only once, and returning true lets that
        // frame draw.
        yardContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver observer = yardContentView.getViewTreeObserver();
                observer.removeOnPreDrawListener(this);
                yardContentView.currentScreenPlay();
                return true;
            }
        });

    }

    /**
     * The direction is stored before scrollChangeView reads it. The header's visibility is
     * rechecked only while list position 0 is on screen, and the direction is always forwarded to
     * the rich body.
     */
    public void onScrollDown() {
        isScrollUp = false;
        if (isFirstVisible) {
            scrollChangeView();
        }
        if (yardContentView != null) {
            yardContentView.onScrollUpAndDown(isScrollUp);
        }

    }

    public void onScrollUp() {
        isScrollUp = true;
        if (isFirstVisible) {
            scrollChangeView();
        }
        if (yardContentView != null) {
            yardContentView.onScrollUpAndDown(isScrollUp);
        }
    }

    /**
     * Forwarded unchanged to the rich body, with no effect on the title state here.
     */
    public void onScrollStateChanged(int scrollState) {
        if (yardContentView != null) {
            yardContentView.onScrollStateChanged(scrollState);
        }
    }

    /**
     * Position 0 on screen with its first child's top at exactly 0 means the list is fully at the
     * top, so the activity gets the plain title and no avatar. Any other first position marks the
     * header as scrolled away; only while scrolling up does that show the styled title and the
     * avatar. The scroll values are forwarded to the rich body in every case.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            isFirstVisible = true;
            scrollChangeView();
            final View firstVisibleItemView = view.getChildAt(0);
            if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                ((YardMomentDetailActivity)mContext).updateTitleStyle(false);
                ((YardMomentDetailActivity)mContext).showUserAvatar(false);
            }
        } else {
            isFirstVisible = false;
            if (isScrollUp) {
                ((YardMomentDetailActivity)mContext).updateTitleStyle(true);
                ((YardMomentDetailActivity)mContext).showUserAvatar(true);
            }
        }
        if (yardContentView != null) {
            yardContentView.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    /**
     * getGlobalVisibleRect returns false once a view has no on-screen area. When scrolling up, a
     * cover that has left the screen switches to the styled title, and an author row that has left
     * the screen shows the avatar. When scrolling down, each one turns back as soon as its view is
     * on screen again.
     */
    private void scrollChangeView() {
        if (isScrollUp) { //上滑
            Rect rect = new Rect();
            if (!coverLayout.getGlobalVisibleRect(rect)) {
                ((YardMomentDetailActivity)mContext).updateTitleStyle(true);
            }
            Rect userRect = new Rect();
            if (!ly_userinfo.getGlobalVisibleRect(userRect)) {
                ((YardMomentDetailActivity)mContext).showUserAvatar(true);
            }
        } else {
            Rect rect = new Rect();
            if (coverLayout.getGlobalVisibleRect(rect)) {
                ((YardMomentDetailActivity)mContext).updateTitleStyle(false);
            }
            Rect userRect = new Rect();
            if (ly_userinfo.getGlobalVisibleRect(userRect)) {
                ((YardMomentDetailActivity)mContext).showUserAvatar(false);
            }
        }
    }

    /**
     * 添加关注
     */
    private void addUserFollow() {
        // A logged-out user is sent to login, and a missing network only shows a toast; in both
        // cases no request is built.
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(mContext);
            return;
        }
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.a_0210));
            return;
        }
        if (null != yardItemBean) {
            final UserInfoBean userInfo = yardItemBean.getUserinfo();
            if (null != userInfo) {
                final String followTypeYet = userInfo.getFollow_type();
                final String userId = userInfo.getUser_id();
                // Callbacks capture the follow type as it was before the request, so every failure
                // path can restore the control to that state.
                ApiRequest<FocusonState> apiRequest = new ApiRequest<FocusonState>(null, new ApiRequest.SuccessCallback<FocusonState>() {
                    @Override
                    public void onSuccess(FocusonState focusonState) {

                        // A success with no state or an empty relation is treated as no change and
                        // restores the previous follow type.
                        if (null == focusonState || null == userInfo || TextUtils.isEmpty(focusonState.getRelation())) {
                            setFollowState(userId, followTypeYet);
                        } else {
                            LoginHelper.updateFocusState(focusonState);
                            ToastUtil.showToast(mContext, ResUtil.getString(mContext, R.string.a_0069));
                            // Relation "3" adds the returned user to the friend list; any other
                            // relation removes this user from the local friend table.
                            if ("3".equals(focusonState.getRelation())) {
                                LoginHelper.addFriend(focusonState.getUser());
                            } else {
                                DaoHelper.getFriendDao().deleteFriend(userId);
                            }
                            userInfo.setFollow_type(focusonState.getRelation());
                            setFollowState(userId, userInfo.getFollow_type());
                        }
                    }
                }, new ApiRequest.ErrorCallback() {
                    @Override
                    public void onError(ApiException e) {
                        if (null == e) {
                            ToastUtil.showToast(mContext, ResUtil.getString(mContext, R.string.a_2423));
                            setFollowState(userId, followTypeYet);
                        } else if (e.getErrorCode() == -9999) {
                            FocusonState focusonState = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                            LoginHelper.updateFocusState(focusonState);
                            ToastUtil.showToast(mContext, ResUtil.getString(mContext, R.string.a_0069));
                            if (null != focusonState && null != userInfo) {
                                userInfo.setFollow_type(focusonState.getRelation());
                                setFollowState(userId, userInfo.getFollow_type());
                            } else {
                                setFollowState(userId, followTypeYet);
                            }
                        } else {
                            ToastUtil.showToast(mContext, ResUtil.getString(mContext, R.string.a_2423));
                            setFollowState(userId, followTypeYet);
                        }
                    }
                });
                // Follow types "2" and "3" return before the spinner starts, so the request built
                // above is never sent for them.
                if (!StringUtils.isEmptyOrNullStr(followTypeYet) && ("2".equals(followTypeYet) || "3".equals(followTypeYet))) {
                    return;
                }
                // setFollowState stops this spinner again on every callback path.
                userStateLayout.startLoad();
                FriendFocusManager.getInstance().followUser(userId, "YardMomentDetailActivity", apiRequest);
            }
        }
    }

    /**
     * 关注状态
     *
     * @param userId
     * @param followType
     */
    private void setFollowState(String userId, String followType) {
        // The follow control shows for logged-out users and for other users whose follow type is
        // neither "2" nor "3"; it is hidden for the viewer's own feed and for those two types.
        if (LoginHelper.isLogin()) {
            if (UserSession.getUserId().equals(userId)) {
                userStateLayout.setVisibility(GONE);
            } else if (!StringUtils.isEmpty(followType) && "2".equals(followType)) {
                userStateLayout.setVisibility(GONE);
            } else if (!StringUtils.isEmpty(followType) && "3".equals(followType)) {
                userStateLayout.setVisibility(GONE);
            } else {
                userStateLayout.setVisibility(View.VISIBLE);
                // The add-state icon goes on the outside avatar badge view, not on a view inside
                // this header.
                userAvatarIcon.setImageResource(R.drawable.icon_user_state_add);
            }
        } else {
            userStateLayout.setVisibility(View.VISIBLE);
            userAvatarIcon.setImageResource(R.drawable.icon_user_state_add);
        }
        // Runs on every path, so any spinner started by addUserFollow ends once the state is
        // applied.
        userStateLayout.stopLoad();
    }

    /**
     * Set through setOnMomentOperateListener; null until then, in which case right-button clicks
     * are ignored.
     */
    private MomentOperateListener mOnMomentOperateListener;

    public void setOnMomentOperateListener(MomentOperateListener listener) {
        mOnMomentOperateListener = listener;
    }

    /**
     * Single callback fired by the author row's right button.
     */
    public interface MomentOperateListener {
        public void onRightBtnClick();
    }

    /**
     * The moment's more button: its operations (share, report, the author's and keepers' actions).
     */
    public interface OnMomentOperateListener extends MomentOperateListener {
        void onMoreOperate();

        @Override
        default void onRightBtnClick() {
            // Lets an implementation supply only onMoreOperate: when passed to
            // setOnMomentOperateListener, a right-button click reaches onMoreOperate through this
            // default method.
            onMoreOperate();
        }
    }
}
