/*
 * Displays one mixed-flow feed entry that carries a video, with its author, tags, like, comment
 * and share counts, and a player area. The player area has two modes chosen by isYoukuVideo on the
 * parsed video source: a static cover panel whose taps go to goVideoPlay, or the inline
 * SampleCoverVideo player started through VideoPlayHelper. initView must run before setFlowData,
 * because initData uses the found views without checking them. A like tap records praiseData and
 * sends a praise or cancel request. praiseObserver then flips the like state and count on that
 * entity, and redraws only if the view still shows it. videoStart and videoStop hide and restore
 * the author header while the inline video plays.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.bind.UrlUtil;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.reyard.manager.PraiseManager;
import com.evmebex.android.reyard.util.ScrollUtils;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.video.VideoCoverLoader;
import com.evmebex.android.video.player.util.VideoPlayHelper;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.base.AppConfig;
import com.evmebex.base.net.ResponseObserver;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

public class GameLibraryVideo extends BaseGameAreaView {

    private TextView userName;
    private TextView likeText, commentText, shareText;
    private ImageView avatarFlag;
    private LinearLayout feedTagLayout, userLayout;
    /**
     * Passed to showUserMarkIcons as the colour for the tag labels drawn into feedTagLayout.
     */
    protected int tagColor;

    protected int titleReadColor;
    protected int titleUnReadColor;

    private TextView recommendText;

    //上方用户信息区域
    private CircleImageView userAvatar;

    private RCRelativeLayout videoLayout;
    protected RelativeLayout youkuView;//优酷视频布局
    private ImageView youkuVideoBG, youkuPauseImg;
    /**
     * Entity captured at the moment of a like tap; praiseObserver updates this one, not the
     * current mixedData, because the view may be rebound to another item before the response
     * arrives.
     */
    private MixedFlowEntity praiseData;

    public GameLibraryVideo(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_game_library_video;
    }

    @Override
    protected void initView(View view) {
        // Colours are resolved once from the application context, not from the view's own context.
        titleReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20);
        titleUnReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2);
        tagColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_6195ff);
        userAvatar = (CircleImageView) view.findViewById(R.id.user_avatar);
        userName = (TextView) view.findViewById(R.id.user_name);
        userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
        feedTagLayout = (LinearLayout) view.findViewById(R.id.game_area_tag);
        shareText = (TextView) view.findViewById(R.id.game_share_text);
        likeText = (TextView) view.findViewById(R.id.game_like_text);
        commentText = (TextView) view.findViewById(R.id.game_comment_text);
        recommendText = (TextView) view.findViewById(R.id.recommend_text);
        videoLayout = (RCRelativeLayout) view.findViewById(R.id.video_parent_view);
        youkuView = (RelativeLayout) view.findViewById(R.id.youku_video_view);
        youkuVideoBG = (ImageView) view.findViewById(R.id.youku_video_bg);
        youkuPauseImg = (ImageView) view.findViewById(R.id.youku_pause_img);
        // Assigns the player field that initData and the start-button callback rely on; it stays
        // bound to this layout for the life of the view.
        gameAreaSampleVideoideo = (SampleCoverVideo) view.findViewById(R.id.gamearea_video_layout);
        avatarFlag = (ImageView) view.findViewById(R.id.avatar_flag);
    }

    /**
     * Replaces the bound entity and rebinds every text, image and listener; calling it again with
     * another entity overwrites all listeners, so a recycled view never keeps the previous item's
     * handlers.
     */
    public void setFlowData(MixedFlowEntity mixedData) {
        this.mixedData = mixedData;
        initData();
    }

    /**
     * Only changes the height stored in the existing layout params and does not request a layout,
     * so the new height shows on the next layout pass; nothing happens if the container or its
     * params are null.
     */
    public void setVideoHeight(int height) {
        if (videoLayout != null && videoLayout.getLayoutParams() != null) {
            videoLayout.getLayoutParams().height = height;
        }
    }

    private void initData() {
        // With a null entity nothing is rebound, so the view keeps whatever content and listeners
        // it had before.
        if (mixedData != null) {

            userName.setText(mixedData.getNick_name());

            // The badge is hidden when the icon URL is empty, so a badge from a previously bound
            // user never lingers.
            if (StringUtils.isEmpty(mixedData.getUser_v_icon())) {
                avatarFlag.setVisibility(View.GONE);
            } else {
                avatarFlag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadIcon(mixedData.getUser_v_icon(), avatarFlag, 0, 0);
            }

            // The fallback avatar depends on the user id and serves as both the placeholder and
            // the error image.
            int defaultAvatarRes = ImageLoader.getInstance().getDefaultAvatar(mixedData.getUser_id());
            ImageLoader.getInstance().loadImage(mixedData.getUser_pic(), userAvatar, defaultAvatarRes, defaultAvatarRes);
             commentText.setText(mixedData.getComment_view());
             recommendText.setText(mixedData.getRecommend_text());
            momentPraiseView(mixedData.getAgree_type(), mixedData.getLike_view());
            showUserMarkIcons(mContext, mixedData.getTag_name(), tagColor, feedTagLayout);

            // Declared final so the click listeners below can capture the parsed video for later
            // playback.
            final PlayVideoEntity videoEntity = UrlUtil.parseVideo(mixedData.getContent_video());

            // Cover-panel mode shows the static background and hides the inline player; the other
            // branch does the reverse, so exactly one of the two is visible per bind.
            if (isYoukuVideo(videoEntity.getSrc())) {
                ImageLoader.getInstance().loadImage(mixedData.getContent_pic(), youkuVideoBG,
                        R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
                youkuView.setVisibility(View.VISIBLE);
                gameAreaSampleVideoideo.setVisibility(View.GONE);
                youkuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVideoPlay(v,videoEntity);
                    }
                });
                // The pause icon passes youkuView rather than itself, so goVideoPlay receives the
                // same view whether the panel or the icon was tapped.
                youkuPauseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVideoPlay(youkuView,videoEntity);
                    }
                });
            } else {
                gameAreaSampleVideoideo.setVisibility(View.VISIBLE);
                youkuView.setVisibility(View.GONE);
                if (mixedData != null) {
                    VideoCoverLoader.loadCover(gameAreaSampleVideoideo, mixedData.getContent_pic());
                }
                if (gameAreaSampleVideoideo != null) {
                    // Tells the player which list position it belongs to, using the position held
                    // by this view.
                    gameAreaSampleVideoideo.setPlayPosition(position);
                    gameAreaSampleVideoideo.getTitleTextView().setText(mixedData.getContent_title());
                    if (gameAreaSampleVideoideo.getStartButton() != null) {
                        // Overrides the player's own start behaviour; playback goes through
                        // VideoPlayHelper with the feed id, this view and gameId.
                        gameAreaSampleVideoideo.getStartButton().setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                VideoPlayHelper.play(mContext,
                                        GameLibraryVideo.this.gameAreaSampleVideoideo, videoEntity, mixedData.getFeed_id(),GameLibraryVideo.this,GameLibraryVideo.this.gameId);
                            }
                        });
                    }
                }
            }

            // Each listener keeps the user id captured at bind time, so a later rebind replaces
            // these listeners rather than mutating them.
            userName.setOnClickListener(new UserClickListener(mixedData.getUser_id()));
            userAvatar.setOnClickListener(new UserClickListener(mixedData.getUser_id()));

            likeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mixedData is read at tap time, not bind time, so the request always targets
                    // the entity currently shown.
                    if (mixedData != null) {
                        praiseData = mixedData;
                        String feedId = mixedData.getFeed_id();
                        String agreeType = mixedData.getAgree_type();
                        momentPraise(feedId, agreeType);
                    }
                }
            });

            // Sharing happens only when share_url is non-empty and UrlUtil classifies it as a
            // SHARE action; the parsed entity is tagged with click type 1, the feed id as ext and
            // the "内容" share type, and no callback is registered, so the result is not observed
            // here.
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mixedData != null) {
                        String gatherShareUrl = mixedData.getShare_url();
                        if (!StringUtils.isEmptyOrNullStr(gatherShareUrl)) {
                            AppConstants.WEBVIEW_ACTION action = UrlUtil.getWebViewAction(gatherShareUrl);
                            if (action == AppConstants.WEBVIEW_ACTION.SHARE) {
                                ShareEntity entity = ShareEntityParser.parse(gatherShareUrl);
                                if (entity != null) {
                                    entity.setClick_type(1);
                                    entity.setExt(mixedData.getFeed_id());
                                    entity.setShareType("内容");
                                    ShareHelper.share(mContext, entity, (ShareCallback) null);
                                }
                            }
                        }
                    }
                }

            });

            // A tap anywhere else on the item opens the feed detail and logs an "areabanner" event
            // with fixed first- and second-level tab names.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mixedData != null) {

                        ScrollUtils.openFeedDetail(mContext, mixedData.getFeed_id(), 2,
                                mixedData.getContent_pic(),
                                "GameAreaMainFragment", mixedData, "视频", "文字");

                        //自定义事件: 1.gameID 游戏Id; 2.onetabName 一级来源icon名称; 3.twotabName 二级来源tab名称
                        //bannerID 广告ID; bannerName 广告名称
                        new EventTracker().event("areabanner")
                                .put("gameID", gameId).put("onetabName", "游戏库")
                                .put("twotabName", "推荐").put("bannerID", mixedData.getFeed_id())
                                .put("bannerName", mixedData.getContent_title()).track();
                    }
                }
            });
        }
    }

    /**
     * Agree type "1" means already liked and shows the praise_down icon; null, empty or any other
     * value shows praise_up; for example "2" with like_view "12" shows "12" with the praise_up
     * icon.
     */
    private void momentPraiseView(String type, String like_view){
        likeText.setText(like_view);
        if (StringUtils.isEmptyOrNullStr(type) || !"1".equals(type)) {
            Drawable icon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_up);
            likeText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            Drawable icon = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_gamearea_praise_down);
            likeText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    private void momentPraise(String id, String type) {
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.show(getContext(), R.string.a_0210);
            return;
        }
        if (!BindResultHelper.isLogin()) {
            BindResultHelper.toLogin(mContext);
            return;
        }
        // Uses the same "1" rule as momentPraiseView: an unliked item sends praise tagged
        // "GameAreaVideo", a liked one sends cancelPraise; both requests report to the single
        // praiseObserver.
        if (StringUtils.isEmptyOrNullStr(type) || !"1".equals(type)) {
            PraiseManager.getInstance().praise(AppConfig.getUserId(),
                    AppConfig.getToken(),
                    id, "GameAreaVideo",
                    praiseObserver);
        } else
            PraiseManager.getInstance().cancelPraise(AppConfig.getUserId(),
                    AppConfig.getToken(),
                    id,
                    praiseObserver);
    }

    /**
     * One observer serves both praise and cancel requests and derives the direction from
     * praiseData's current agree type, not from which request was sent.
     */
    ResponseObserver<Object> praiseObserver = new ResponseObserver<Object>(null, new ResponseObserver.ResultCallback<Object>() {
        @Override
        public void onResult(Object data) {
            ToastUtil.show(getContext(), R.string.a_1389);
            MixedFlowEntity praised = praiseData;
            if (praised != null) {
                // -1 marks a count that is missing or not an integer; in that case like_view is
                // left as it was and only the agree type flips.
                int likeCount = -1;
                String agreeType = praised.getAgree_type();
                String like_view = praised.getLike_view();
                if(!StringUtils.isEmptyOrNullStr(like_view)){
                    try {
                        likeCount = Integer.parseInt(like_view);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Example: type "1" with "5" becomes "2" with "4"; type "2" with "0" becomes "1"
                // with "1"; type "1" with "0" becomes "2" and stays "0", because the count is
                // never decremented below zero.
                if (!StringUtils.isEmptyOrNullStr(agreeType) && "1".equals(agreeType)) {
                    agreeType = "2";
                    if(likeCount > 0){
                        likeCount--;
                    }
                } else {
                    agreeType = "1";
                    if(likeCount >= 0){
                        likeCount++;
                    }
                }
                if(likeCount >= 0){
                    like_view = String.valueOf(likeCount);
                }
                praised.setAgree_type(agreeType);
                praised.setLike_view(like_view);
                // Redraws only when the praised entity is still the one bound; otherwise only the
                // entity is updated, and it shows correctly when it is bound again.
                if (praised == mixedData) {
                    momentPraiseView(praised.getAgree_type(), praised.getLike_view());
                }
            }
        }
    }, new ResponseObserver.ErrorCallback() {
        @Override
        public void onError(ApiException e) {
            // On failure nothing on the entity or the like button changes; only the server's error
            // message is shown.
            ToastUtil.showToast(getContext(), e.getErrorMsg());
        }
    });

    @Override
    public void videoStart() {
        // The author header is hidden while the inline video plays, and videoStop restores it
        // after calling the base implementation.
        super.videoStart();
        if (userLayout != null) {
            userLayout.setVisibility(GONE);
        }
    }

    @Override
    public void videoStop() {
        super.videoStop();
        if (userLayout != null) {
            userLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the user's home page for the captured id; an empty or null id makes the tap do
     * nothing.
     */
    class UserClickListener implements OnClickListener {
        private String userId;

        public UserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            if (!StringUtils.isEmptyOrNullStr(userId))
                BindResultHelper.openUserHome(mContext, userId, false);
        }
    }

}
