/*
 * Shows one video feed item in the game area: the author row, the title, tags, a video area, and
 * share, like and comment counts. setFlowData stores the entity in the inherited mixedData field
 * and initData binds it. initData chooses between an image overlay that hands off to goVideoPlay
 * and the embedded SampleCoverVideo player, and it attaches every click listener. A like click
 * goes through momentPraise to YardApi. The callback from praiseObserverFor then updates the
 * entity it was created for and redraws the like control through momentPraiseView. videoStart and
 * videoStop hide and restore the author row while a video plays.
 */
package com.evmebex.android.gamearea.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.link.ChatTextUtil;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.list.player.VideoItemProvider;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.AppConstants;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

public class GameAreaVideoTitle extends BaseGameAreaView {

    private LinearLayout userLayout;
    private CircleImageView userAvatar;
    private TextView userName, userTag;

    private TextView titleText, shareText, likeText, commentText, contentText;
    private ImageView avatarFlag;
    private LinearLayout feedTagLayout;
    private RCRelativeLayout videoLayout;
    /**
     * Pixel height of the video frame, set once in initView to a 16:9 box across the screen width
     * less a horizontal margin.
     */
    private int imgHeight;
    private RelativeLayout youkuView;
    private ImageView youkuVideoBG;
    private ImageView youkuPauseImg;
    /**
     * Resolved once in initView. Used for the tag chips and for the read or unread title colour,
     * so binding does not look them up again.
     */
    protected int tagColor;
    protected int titleReadColor;
    protected int titleUnReadColor;

    /**
     * Exposes the title view so other code can act on it directly, for example to restyle it.
     */
    public TextView getTitleText() {
        return titleText;
    }

    // Toggles the local like state and count once the server accepted the request
    ApiRequest praiseObserver = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
        @Override
        public void onSuccess(Object s) {
            ToastUtil.show(getContext(), R.string.a_1389);
            if (null != mixedData) {
                int like_view = -1;
                String newAgreeType = "";
                String newLikeView = "";
                String oldLikeView = mixedData.getAgree_type();
                String oldLikeViewNum = mixedData.getLike_view();
                if (!StringUtils.isEmptyOrNullStr(oldLikeViewNum)) {
                    try {
                        like_view = Integer.parseInt(oldLikeViewNum);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

                if (!StringUtils.isEmptyOrNullStr(oldLikeView) && "1".equals(oldLikeView)) {
                    newAgreeType = "2";
                    if (like_view > 0) {
                        like_view = like_view - 1;
                    }
                } else {
                    newAgreeType = "1";
                    if (like_view >= 0)
                        like_view = like_view + 1;
                }

                if (like_view >= 0)
                    newLikeView = String.valueOf(like_view);
                else newLikeView = oldLikeViewNum;

                mixedData.setAgree_type(newAgreeType);
                mixedData.setLike_view(newLikeView);

                momentPraiseView(mixedData.getAgree_type(), mixedData.getLike_view());
            }


        }
    }, new ApiRequest.ErrorCallback() {


        @Override
        public void onError(ApiException e) {
            ToastUtil.showToast(getContext(), e.getErrorMsg());
        }
    });

    public GameAreaVideoTitle(@NonNull Context context) {
        super(context);
    }


    /**
     * Sets the padding and background, then inflates the layout into this view. It caches the
     * colours and sizes the video frame. It must run before setFlowData, because every binding
     * step uses the views looked up here.
     */
    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10), 0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_20));
        // With attachToRoot true, the layout's children are added under this view. The returned
        // view is this container, so the lookups below search this item's own subtree.
        View view = mInflater.inflate(R.layout.view_gamearea_videotitle, this, true);


        titleReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20);
        titleUnReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2);
        tagColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_6195ff);

        // The division happens before the multiplication, so any remainder is dropped. For
        // example, a 1080 px screen with a 90 px margin gives 990 / 16 = 61, and 61 * 9 = 549 px
        // rather than 556.
        imgHeight = (DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - ResUtil.getDimens(MyApplication.getInstance().getAppContext(), R.dimen.dp_30)) / 16 * 9;
        //获取ui对象
        userAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
        userName = (TextView) view.findViewById(R.id.user_name);
        userTag = (TextView) view.findViewById(R.id.user_tag);
        userLayout = (LinearLayout) view.findViewById(R.id.user_layout);

        titleText = (TextView) view.findViewById(R.id.game_area_title);
        contentText = (TextView) view.findViewById(R.id.game_area_content);

        feedTagLayout = (LinearLayout) view.findViewById(R.id.game_area_tag);

        shareText = (TextView) view.findViewById(R.id.game_share_text);
        likeText = (TextView) view.findViewById(R.id.game_like_text);
        commentText = (TextView) view.findViewById(R.id.game_comment_text);

        //填充视频图片
        videoLayout = (RCRelativeLayout) view.findViewById(R.id.video_parent_view);
        youkuView = (RelativeLayout) view.findViewById(R.id.youku_video_view);
        youkuVideoBG = (ImageView) view.findViewById(R.id.youku_video_bg);
        youkuPauseImg = (ImageView) view.findViewById(R.id.youku_pause_img);
        gameAreaSampleVideoideo = (SampleCoverVideo) view.findViewById(R.id.gamearea_video_layout);
        // Only the height is changed, on the params object the frame already holds, so its width
        // and alignment rules stay as the layout set them.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        rl.height = imgHeight;
        
        avatarFlag = (ImageView) view.findViewById(R.id.avatar_flag);
        avatarFlag.setScaleType(ImageView.ScaleType.FIT_XY);
        youkuVideoBG.setScaleType(ImageView.ScaleType.FIT_XY);
        youkuPauseImg.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Re-binding replaces the entity and reruns initData. Each setOnClickListener call replaces
     * the earlier listener, so repeated binds do not stack handlers.
     */
    public void setFlowData(MixedFlowEntity data) {
        this.mixedData = data;
        initData();
    }

    /**
     * Does nothing at all when the entity is null, which leaves views and listeners from any
     * earlier bind in place.
     */
    private void initData() {
        if (null != mixedData) {
            userName.setText(mixedData.getNick_name());
            if (StringUtils.isEmpty(mixedData.getUser_v_icon())) {
                avatarFlag.setVisibility(View.GONE);
            } else {
                avatarFlag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayIcon(mixedData.getUser_v_icon(), avatarFlag, 0, 0);
            }

            // The cast requires this view to have been created with an Activity context; any other
            // Context type throws ClassCastException here.
            titleText.setText(ChatTextUtil.getSpannable((Activity) mContext, stringToChat(mixedData.getContent_title())));
            // 用户头像
            int defaultPic = ImageLoader.getInstance().getDefaultAvatar(mixedData.getUser_id());
            ImageLoader.getInstance().displayImage(mixedData.getUser_pic(), userAvatar, defaultPic, defaultPic);
            commentText.setText(mixedData.getComment_view());

            momentPraiseView(mixedData.getAgree_type(), mixedData.getLike_view());

            showUserMarkIcons(mContext, mixedData.getTag_name(), tagColor, feedTagLayout);

            // Parsed once per bind. The final local is captured by the click listeners below, so a
            // later bind supplies a new object rather than changing this one.
            final PlayVideoEntity playVideo = UrlParser.parsePlayVideo(mixedData.getContent_video());

            // One of two presentations is used. Youku sources show a static cover with a click
            // overlay and hide the embedded player. All other sources show the embedded player and
            // hide the overlay.
            if (isYoukuVideo(playVideo.getSrc())) {
                if (null != mixedData) {
                    ImageLoader.getInstance().displayImage(mixedData.getContent_pic(), youkuVideoBG, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                }
                youkuView.setVisibility(View.VISIBLE);
                gameAreaSampleVideoideo.setVisibility(View.GONE);
                youkuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVideoPlay(v,playVideo);
                        FeedNavigator.trackClick(mixedData,"视频", "视频");
                    }
                });
                // The pause icon passes youkuView rather than itself, so goVideoPlay gets the same
                // view whichever of the two is tapped.
                youkuPauseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVideoPlay(youkuView,playVideo);
                        FeedNavigator.trackClick(mixedData,"视频", "视频");
                    }
                });

            } else {
                gameAreaSampleVideoideo.setVisibility(View.VISIBLE);
                youkuView.setVisibility(View.GONE);
                if (null != mixedData) {
                    VideoBackHandler.loadCover(gameAreaSampleVideoideo, mixedData.getContent_pic());
                }
                if (null != gameAreaSampleVideoideo) {
                    // Gives the player this item's list position, taken from the inherited
                    // position field, before any playback can start from its button.
                    gameAreaSampleVideoideo.setPlayPosition(position);
                    if (null != mixedData)
                        gameAreaSampleVideoideo.getTitleTextView().setText(mixedData.getContent_title());
                    if (null != gameAreaSampleVideoideo.getStartButton()) {
                        // The listener reads mixedData when clicked, not when bound, so it plays
                        // with the feed id of whatever entity is bound at that moment. It still
                        // uses the playVideo parsed during this bind.
                        gameAreaSampleVideoideo.getStartButton().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mixedData != null) {
                                    VideoItemProvider.startPlay(
                                            mContext,
                                            gameAreaSampleVideoideo,
                                            playVideo,
                                            mixedData.getFeed_id(),
                                            GameAreaVideoTitle.this,
                                            gameId);
                                    FeedNavigator.trackClick(mixedData,"视频", "视频");
                                }
                            }
                        });
                    }
                }

            }
            //点击头像和跳转个人主页
            userName.setOnClickListener(new UserClickListener(mixedData.getUser_id()));
            // Each listener captures the user id at bind time. Name and avatar get separate
            // instances with the same id.
            userAvatar.setOnClickListener(new UserClickListener(mixedData.getUser_id()));

            // Passes the current like state to momentPraise, which decides whether to send a like
            // or a cancel.
            likeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mixedData) {
                        String feedId = mixedData.getFeed_id();
                        String agreetype = mixedData.getAgree_type();
                        momentPraise(feedId, agreetype);

                    }
                }
            });

            // Sharing proceeds only if the share URL is non-empty and UrlParser classifies it as
            // the SHARE action. A URL that parses to null is ignored without any message.
            shareText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mixedData) {
                        String url = mixedData.getShare_url();
                        if (!StringUtils.isEmptyOrNullStr(url) && AppConstants.WEBVIEW_ACTION.SHARE == UrlParser.getWebViewAction(url)) {
                            ShareEntity shareInfo = ShareEntityParser.parse(url);
                            if (null != shareInfo) {
                                // Click type 1 and the feed id as ext tag this share to the feed
                                // item. No callback is passed, so the result of sharing is not
                                // observed here.
                                shareInfo.setClick_type(1);
                                shareInfo.setExt(mixedData.getFeed_id());
                                shareInfo.setShareType("内容");
                                ShareHelper.share(mContext, shareInfo, (ShareCallback) null);
                            }
                        }
                    }
                }
            });

            // A tap anywhere on the item outside the child views that have their own listeners
            // opens the feed detail page. The content picture and the entity itself are passed
            // along.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mixedData != null) {
                        FeedNavigator.openFeedDetails(GameAreaVideoTitle.this.mContext, mixedData.getFeed_id(), 2, mixedData.getContent_pic(), "GameAreaMainFragment", mixedData,"视频", "视频");
                    }

                }
            });
        }
    }

    /**
     * Redraws the like control from string values: the count is shown as given, and only "1"
     * counts as liked. Any other value, including null or empty, gets the unliked icon and grey
     * text.
     */
    private void momentPraiseView(String like_type, String like_view) {

        likeText.setText(like_view);
        Drawable dr;
        int textColor;

        if (!StringUtils.isEmptyOrNullStr(like_type) && "1".equals(like_type)) {
            dr = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_down);
            textColor = ResUtil.getColor(R.color.color_19c8a9);
        } else {
            dr = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_up);
            textColor = ResUtil.getColor(R.color.lyg_font_color_12);
        }
        // setCompoundDrawables draws a drawable only within bounds it already has, so the
        // drawable's minimum size is applied first. Without this the icon would not appear.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        likeText.setCompoundDrawables(dr, null, null, null);
        likeText.setTextColor(textColor);


    }

    /**
     * The checks run in order: no network shows a toast, and a logged-out user is sent to login.
     * Only after both pass is a request sent, using the session's user id and token.
     */
    private void momentPraise(String callid, String agree_type) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.show(getContext(), R.string.a_0210);
        } else if (!LoginHelper.isLoggedIn()) {
            LoginHelper.toLogin(mContext);
        } else {

            // A current state of "1" sends cancelPraise with a target of "2". Any other state
            // sends praise with a target of "1". The entity bound now is the one that will be
            // updated on success.
            if (!StringUtils.isEmptyOrNullStr(agree_type) && "1".equals(agree_type)) {
                YardApi.getInstance().cancelPraise(UserSession.getUserId(), UserSession.getToken(), callid, praiseObserverFor(mixedData, "2"));
            } else {
                YardApi.getInstance().praise(UserSession.getUserId(), UserSession.getToken(), callid, "GameAreaVideo", praiseObserverFor(mixedData, "1"));
            }
        }
    }

    // Sets the requested like state on the item the request was sent for, and redraws only if
    // that item is still bound. A repeated success for the same state leaves the count as it is.
    private ApiRequest praiseObserverFor(final MixedFlowEntity item, final String newAgreeType) {
        // On success it shows a confirmation toast, adjusts the count only if the state really
        // changes, and then records the new state. On error it shows the server's message, and the
        // entity is left unchanged.
        return new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
            @Override
            public void onSuccess(Object s) {
                ToastUtil.show(getContext(), R.string.a_1389);
                boolean liked = "1".equals(item.getAgree_type());
                // If the entity already holds the requested state, the count is left alone. For
                // example, a second "1" success after an earlier one would otherwise add one
                // twice.
                if (liked != "1".equals(newAgreeType)) {
                    int like_view = -1;
                    // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                    // text. like_view then stays at -1, and the stored count is kept unchanged
                    // below.
                    try {
                        like_view = Integer.parseInt(item.getLike_view());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Worked case: liked with "5", target "2", gives "4". Unliked with "0", target
                    // "1", gives "1". A liked count of "0" stays "0" and never goes negative.
                    if (liked && like_view > 0) {
                        like_view = like_view - 1;
                    } else if (!liked && like_view >= 0) {
                        like_view = like_view + 1;
                    }
                    if (like_view >= 0) {
                        item.setLike_view(String.valueOf(like_view));
                    }
                }
                // The state is written even when the count could not be parsed, so the icon still
                // reflects the server's answer.
                item.setAgree_type(newAgreeType);
                // The identity check means that if setFlowData has since bound a different entity,
                // only the earlier entity's data changes. The views, which now show the new
                // entity, are not redrawn.
                if (item == mixedData) {
                    momentPraiseView(item.getAgree_type(), item.getLike_view());
                }
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showToast(getContext(), e.getErrorMsg());
            }
        });
    }

    /**
     * Read items get the titleReadColor value and unread items get titleUnReadColor. Only the
     * title's colour changes.
     */
    @Override
    public void setItemReadState(boolean read) {
        //设置阅读和未读状态

        if (read) {
            titleText.setTextColor(titleReadColor);
        } else {
            titleText.setTextColor(titleUnReadColor);
        }
    }

    /**
     * Opens the profile of a fixed user id given at construction. Being an inner class, it reaches
     * the view's mContext when clicked.
     */
    class UserClickListener implements View.OnClickListener {

        private String userId;

        public UserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {

            // An empty or null id makes the click do nothing, so items with no author id open no
            // page.
            if (!StringUtils.isEmptyOrNullStr(userId)){
                LoginHelper.toUserPage(mContext, userId, false);
            }
        }
    }

    /**
     * The superclass handles playback start first, and then the author row is hidden while the
     * video plays.
     */
    @Override
    public void videoStart() {
        super.videoStart();
        userLayout.setVisibility(View.GONE);
    }

    /**
     * The reverse of videoStart: once the superclass has stopped playback, the author row is shown
     * again.
     */
    @Override
    public void videoStop() {
        super.videoStop();
        userLayout.setVisibility(View.VISIBLE);
    }
}
