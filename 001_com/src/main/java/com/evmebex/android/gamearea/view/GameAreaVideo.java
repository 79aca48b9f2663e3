/*
 * Binds one game-area feed item that carries a video. initView inflates the layout and sizes the
 * video box to 16:9, then setFlowData stores a MixedFlowEntity and fills the author row, title,
 * tags and counters, and wires the click handlers. Depending on the parsed video source, the item
 * shows either a cover image that hands off to goVideoPlay or an inline SampleCoverVideo that
 * VideoItemProvider starts. Liking goes through momentPraise, which calls praise or cancelPraise,
 * and the shared praiseObserver flips the like state and count when the request succeeds.
 * videoStart and videoStop hide and restore the overlay text while inline playback runs.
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
import com.evmebex.android.video.list.provider.VideoItemProvider;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.AppConstants;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

/**
 * initView runs before any data arrives, so every view reference below is set once and reused each
 * time setFlowData rebinds the item to a new entity.
 */
public class GameAreaVideo extends BaseGameAreaView {

    private CircleImageView userAvatar;
    private ImageView avatarFlag;
    private TextView userName;
    private LinearLayout userLayout;
    private TextView titleText;
    private LinearLayout feedTagLayout;
    private TextView userTag;
    private TextView shareText;
    private TextView likeText;
    private TextView commentText;
    private TextView posText;
    protected RelativeLayout youkuView;
    private ImageView youkuVideoBG;
    private ImageView youkuPauseImg;
    private RCRelativeLayout videoLayout;

    /**
     * Colour for the tag chips that showUserMarkIcons draws into feedTagLayout, resolved once in
     * initView.
     */
    protected int tagColor;
    protected int titleReadColor;
    protected int titleUnReadColor;
    /**
     * Pixel height of the video box, computed in initView from the screen width.
     */
    private int imgHeight;
    /**
     * Entity whose like request is in flight, captured at click time so the success callback
     * updates that entity even if the view has since been rebound.
     */
    private MixedFlowEntity praiseData;

    public GameAreaVideo(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        titleReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20);
        titleUnReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2);
        tagColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_56a8f8);
        // Integer division runs before the multiply, so the height is rounded down in steps of 9
        // px. For example, a 1080 px screen minus a 90 px margin gives 990 / 16 = 61, then 61 * 9
        // = 549 px.
        imgHeight = (DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - ResUtil.getDimens(MyApplication.getInstance2(), R.dimen.dp_30)) / 16 * 9;
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        // Right and bottom padding only; the left and top edges stay flush.
        setPadding(0, 0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10), ResUtil.getDimens(mContext, R.dimen.lyg_padding_20));

        View view = mInflater.inflate(R.layout.view_gamearea_video, this, true);
        userAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
        userName = (TextView) view.findViewById(R.id.user_name);
        userTag = (TextView) view.findViewById(R.id.user_tag);
        userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
        titleText = (TextView) view.findViewById(R.id.gamearea_title);
        feedTagLayout = (LinearLayout) view.findViewById(R.id.game_area_tag);
        shareText = (TextView) view.findViewById(R.id.game_share_text);
        likeText = (TextView) view.findViewById(R.id.game_like_text);
        commentText = (TextView) view.findViewById(R.id.game_comment_text);
        posText = (TextView) view.findViewById(R.id.video_pos_text);
        videoLayout = (RCRelativeLayout) view.findViewById(R.id.video_parent_view);
        youkuView = (RelativeLayout) view.findViewById(R.id.youku_video_view);
        youkuVideoBG = (ImageView) view.findViewById(R.id.youku_video_bg);
        youkuPauseImg = (ImageView) view.findViewById(R.id.youku_pause_img);
        gameAreaSampleVideoideo = (SampleCoverVideo) view.findViewById(R.id.gamearea_video_layout);
        // Setting the height on the existing layout params gives the video container the 16:9
        // height computed above.
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        param1.height = imgHeight;
        avatarFlag = (ImageView) view.findViewById(R.id.avatar_flag);
        avatarFlag.setScaleType(ImageView.ScaleType.FIT_XY);
        youkuVideoBG.setScaleType(ImageView.ScaleType.FIT_XY);
        youkuPauseImg.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Entry point for binding. It replaces the current entity and refills every view, so call it
     * again whenever a recycled item shows a different feed.
     */
    public void setFlowData(MixedFlowEntity mixedData) {
        this.mixedData = mixedData;
        initData();
    }

    /**
     * A null entity leaves the views and listeners from the previous binding untouched.
     */
    private void initData() {
        if (null != mixedData) {
            userName.setText(mixedData.getNick_name());
            if (StringUtils.isEmpty(mixedData.getUser_v_icon())) {
                avatarFlag.setVisibility(GONE);
            } else {
                avatarFlag.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(mixedData.getUser_v_icon(), avatarFlag, 0, 0);
            }
            // mContext must be an Activity here; any other Context type makes this cast throw.
            titleText.setText(ChatTextUtil.toDisplayText((Activity) mContext, stringToChat(mixedData.getContent_title())));
            // The default avatar depends on the user id and is used as both the placeholder and
            // the error image.
            int defaultAvatarRes = ImageLoader.getInstance().getDefaultAvatar(mixedData.getUser_id());
            ImageLoader.getInstance().loadImage(mixedData.getUser_pic(), userAvatar, defaultAvatarRes, defaultAvatarRes);

            commentText.setText(mixedData.getComment_view());
            // The like icon and count come from agree_type and like_view, the same two fields that
            // praiseObserver rewrites after a successful like or unlike.
            momentPraiseView(mixedData.getAgree_type(), mixedData.getLike_view());
            showUserMarkIcons(mContext, mixedData.getTag_name(), tagColor, feedTagLayout);
            // The parsed video is captured final, so the click handlers below keep the video from
            // this binding even though they read mixedData again at click time for tracking.
            final PlayVideoEntity playVideoEntity = UrlParser.parsePlayVideo(mixedData.getContent_video());
            // Two display paths: isYoukuVideo sources show a cover image that opens playback
            // through goVideoPlay, and all other sources use the inline SampleCoverVideo player.
            if (isYoukuVideo(playVideoEntity.getSrc())) {
                ImageLoader.getInstance().loadImage(mixedData.getContent_pic(), youkuVideoBG, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                youkuView.setVisibility(VISIBLE);
                gameAreaSampleVideoideo.setVisibility(GONE);
                youkuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVideoPlay(v, playVideoEntity);
                        FeedNavigator.trackClick(mixedData, "视频", "视频");

                    }
                });

                // The pause image forwards to the same goVideoPlay call, passing youkuView instead
                // of itself as the anchor view.
                youkuPauseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVideoPlay(youkuView, playVideoEntity);
                        FeedNavigator.trackClick(mixedData, "视频", "视频");
                    }
                });
            } else {
                gameAreaSampleVideoideo.setVisibility(VISIBLE);
                youkuView.setVisibility(GONE);
                VideoBackHandler.setVideoCover(gameAreaSampleVideoideo, mixedData.getContent_pic());
                if (gameAreaSampleVideoideo != null) {
                    // Gives the player this item's list position, taken from the base class, so
                    // inline playback can be matched to the right row.
                    gameAreaSampleVideoideo.setPlayPosition(position);//设置位置
                    gameAreaSampleVideoideo.getTitleTextView().setText(mixedData.getContent_title());
                    if (gameAreaSampleVideoideo.getStartButton() != null) {

                        gameAreaSampleVideoideo.getStartButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Playback is started only from the start button, passing this
                                // view so the videoStart and videoStop callbacks below can toggle
                                // the overlay.
                                VideoItemProvider.startPlay(mContext, gameAreaSampleVideoideo, playVideoEntity, mixedData.getFeed_id(), GameAreaVideo.this, gameId);
                                FeedNavigator.trackClick(mixedData, "视频", "视频");
                            }
                        });
                    }
                }
            }


            // Each binding installs fresh listeners carrying the new user id, replacing the ones
            // from the previous entity.
            userName.setOnClickListener(new UserClickListener(mixedData.getUser_id()));
            userAvatar.setOnClickListener(new UserClickListener(mixedData.getUser_id()));
            likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads the field, not a captured copy, so it always acts on the
                    // entity bound at click time.
                    if (mixedData != null) {
                        praiseData = mixedData;
                        String feed_id = mixedData.getFeed_id();
                        String agree_type = mixedData.getAgree_type();
                        momentPraise(feed_id, agree_type);
                    }
                }
            });
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mixedData != null) {
                        String shareUrl = mixedData.getShare_url();
                        // Sharing happens only when the share URL is non-empty and UrlParser
                        // classifies it as a SHARE action; any other URL makes the click a no-op.
                        if (!StringUtils.isEmptyOrNullStr(shareUrl)) {
                            AppConstants.WEBVIEW_ACTION route = UrlParser.getWebViewAction(shareUrl);
                            if (route == AppConstants.WEBVIEW_ACTION.SHARE) {
                                ShareEntity shareEntity = ShareEntityParser.parse(shareUrl);
                                if (shareEntity != null) {
                                    // Marks the share as user-initiated and attaches the feed id,
                                    // with no callback passed to ShareHelper.
                                    shareEntity.setClick_type(1);
                                    shareEntity.setExt(mixedData.getFeed_id());
                                    shareEntity.setShareType("内容");
                                    ShareHelper.share(mContext, shareEntity, (ShareCallback) null);
                                }
                            }
                        }
                    }
                }
            });

            // A tap anywhere else on the item opens the feed detail page for the current entity.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mixedData != null) {

                        FeedNavigator.openFeedDetail(mContext, mixedData.getFeed_id(), 2, mixedData.getContent_pic(), "GameAreaMainFragment", mixedData, "视频", "文字");
                    }
                }
            });
        }
    }

    /**
     * agree_type "1" means the user already liked the item and selects the filled icon; any other
     * value, including null or empty, shows the plain icon.
     */
    private void momentPraiseView(String agreeType, String likeView) {
        likeText.setText(likeView);
        Drawable likeDrawable;
        if (!StringUtils.isEmptyOrNullStr(agreeType) && "1".equals(agreeType)) {
            likeDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.moment_praise_done);
        } else {
            likeDrawable = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.gamearea_praise);
        }
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be set
        // first or the icon would not appear.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeText.setCompoundDrawables(likeDrawable, null, null, null);
    }

    /**
     * One request object is reused for every like and unlike from this view; on success it toggles
     * the state held in praiseData rather than reading anything from the response.
     */
    ApiRequest praiseObserver = new ApiRequest<>(null, new ApiRequest.SuccessCallback<Object>() {
        @Override
        public void onSuccess(Object o) {
            ToastUtil.show(getContext(), R.string.a_1389);
            MixedFlowEntity data = praiseData;
            if (data != null) {
                String praiseStatus = "";
                int likeTimes = -1;
                String agree_type = data.getAgree_type();
                String like_view = data.getLike_view();
                // A count that does not parse as an integer leaves likeTimes at -1, so the text is
                // kept unchanged and only the like state flips.
                if (!StringUtils.isEmptyOrNullStr(like_view)) {
                    try {
                        likeTimes = Integer.parseInt(like_view);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmptyOrNullStr(agree_type)) {
                    // Undoing a like: state becomes "2" and the count drops, but never below zero.
                    // For example, "12" becomes "11", and "0" stays "0".
                    if ("1".equals(agree_type)) {
                        praiseStatus = "2";
                        if (likeTimes > 0) {
                            likeTimes--;
                        }
                    } else {
                        // Any state other than "1", or a missing one, counts as not yet liked:
                        // state becomes "1" and the count rises, so "12" becomes "13".
                        praiseStatus = "1";
                        if (likeTimes >= 0) {
                            likeTimes++;
                        }
                    }
                } else {
                    praiseStatus = "1";
                    if (likeTimes >= 0) {
                        likeTimes++;
                    }
                }
                if (likeTimes >= 0) {
                    like_view = String.valueOf(likeTimes);
                }
                data.setAgree_type(praiseStatus);
                data.setLike_view(like_view);
                // The icon is redrawn only if this view still shows the same entity; a rebound
                // view keeps its new item's display while the old entity still receives the
                // updated fields.
                if (data == mixedData) {
                    momentPraiseView(data.getAgree_type(), data.getLike_view());
                }
            }
        }
    }, new ApiRequest.ErrorCallback() {
        @Override
        public void onError(ApiException e) {
            ToastUtil.showToast(getContext(), e.getErrorMsg());
        }
    });

    /**
     * Checks run in order: no network shows a toast, and a logged-out user is sent to login; in
     * both cases no request is sent.
     */
    private void momentPraise(String feedId, String agreeType) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.show(GameAreaVideo.this.getContext(), R.string.a_0210);
            return;
        }

        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.goLogin(mContext);
            return;
        }

        // The current state picks the call: "1" asks to cancel the like, and anything else asks to
        // add one, both reporting to praiseObserver.
        if (!StringUtils.isEmptyOrNullStr(agreeType) && ("1".equals(agreeType))) {
            YardApi.getInstance().cancelPraise(UserSession.getUserId(), UserSession.getToken(), feedId, praiseObserver);
        } else {
            YardApi.getInstance().praise(UserSession.getUserId(), UserSession.getToken(), feedId, "GameAreaVideo", praiseObserver);
        }
    }

    /**
     * Captures the user id when bound; an empty or null id makes the tap do nothing.
     */
    class UserClickListener implements View.OnClickListener {
        private String userId;

        public UserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            if (!StringUtils.isEmptyOrNullStr(userId)) {
                LoginHelper.openUserProfile(mContext, userId, false);
            }
        }
    }

    /**
     * Inline playback hides the author row, title and position label so they do not cover the
     * video.
     */
    @Override
    public void videoStart() {
        super.videoStart();
        userLayout.setVisibility(GONE);
        titleText.setVisibility(GONE);
        posText.setVisibility(GONE);
    }

    /**
     * Restores the overlays hidden by videoStart once playback stops.
     */
    @Override
    public void videoStop() {
        super.videoStop();
        userLayout.setVisibility(VISIBLE);
        titleText.setVisibility(VISIBLE);
        posText.setVisibility(VISIBLE);
    }
}
