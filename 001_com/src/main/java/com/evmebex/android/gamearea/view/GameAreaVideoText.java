/*
 * Renders one video feed card in the game area, with an author row, title, text body, tags, like
 * and comment counts, and a 16:9 video slot. initView inflates the layout and sizes the video slot
 * once. setFlowData then stores a MixedFlowEntity and rebinds every view from it, so it can be
 * called again when the card is reused. Depending on the parsed video source, the card shows
 * either a static cover with click-to-play or an inline SampleCoverVideo player. videoStart and
 * videoStop hide and restore the author row around playback, and a tap elsewhere on the card opens
 * the feed detail.
 */
package com.evmebex.android.gamearea.view;

import android.app.Activity;
import android.content.Context;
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
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.feed.play.VideoItemProvider;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.rc.RCRelativeLayout;

public class GameAreaVideoText extends BaseGameAreaView {
    private CircleImageView userAvatar;
    private TextView userName, userTag;
    private TextView titleText;
    private TextView contentText;
    private LinearLayout feedTagLayout;
    private RCRelativeLayout videoLayout;
    private RelativeLayout youkuView;
    private ImageView youkuVideoBG;
    private ImageView youkuPauseImg;
    private TextView lookText, likeText, commentText;
    /**
     * Title colors picked by setItemReadState for read and unread items; both are resolved once in
     * initView.
     */
    protected int titleReadColor;
    protected int titleUnReadColor;
    protected int tagColor;
    private LinearLayout userLayout;
    private ImageView avatarFlag;
    /**
     * Pixel height of the video area, computed in initView and written into videoLayout's layout
     * params.
     */
    private int imgHeight;

    public GameAreaVideoText(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        titleReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_20);
        titleUnReadColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_2);
        tagColor = ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_56a8f8);
        // 16:9 video area spanning the screen width minus the side margins
        int imgWidth = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        imgWidth -= ResUtil.getDimens(MyApplication.getAppInstance(), R.dimen.dp_30);
        // The division runs before the multiplication, so the remainder is dropped. With a 1080 px
        // screen and a 90 px margin, 990 / 16 = 61 and 61 * 9 = 549 px, not 556.
        imgHeight = imgWidth / 16 * 9;
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));
        setPadding(0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10), 0, ResUtil.getDimens(mContext, R.dimen.lyg_padding_20));
        View view = mInflater.inflate(R.layout.view_gamearea_videotext, this, true);
        userAvatar = view.findViewById(R.id.user_avatar);
        userName = view.findViewById(R.id.user_name);
        userTag = view.findViewById(R.id.user_tag);
        userLayout = view.findViewById(R.id.user_layout);
        titleText = view.findViewById(R.id.game_area_title);
        contentText = view.findViewById(R.id.game_area_content);
        feedTagLayout = view.findViewById(R.id.game_area_tag);
        lookText = view.findViewById(R.id.game_look_text);
        likeText = view.findViewById(R.id.game_like_text);
        commentText = view.findViewById(R.id.game_comment_text);
        videoLayout = view.findViewById(R.id.video_parent_view);
        youkuView = view.findViewById(R.id.youku_video_view);
        youkuVideoBG = view.findViewById(R.id.youku_video_bg);
        youkuPauseImg = view.findViewById(R.id.youku_pause_img);
        gameAreaSampleVideoideo = view.findViewById(R.id.gamearea_video_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // Only the height of the video container is set here, which fixes its 16:9 shape before
        // the first bind.
        layoutParams.height = imgHeight;
        avatarFlag = view.findViewById(R.id.avatar_flag);
        avatarFlag.setScaleType(ImageView.ScaleType.FIT_XY);
        youkuVideoBG.setScaleType(ImageView.ScaleType.FIT_XY);
        youkuPauseImg.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setFlowData(MixedFlowEntity entity) {
        mixedData = entity;
        initData();
    }

    private void initData() {
        // userName stays null until initView has run, so a bind before inflation returns here
        // instead of crashing. The entity passed to setFlowData is still kept in mixedData.
        if (mixedData == null || mContext == null || userName == null) return;
        userName.setText(mixedData.getNick_name());
        if (StringUtils.isEmpty(mixedData.getUser_v_icon())) {
            avatarFlag.setVisibility(View.GONE);
        } else {
            avatarFlag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayIcon(mixedData.getUser_v_icon(), avatarFlag, 0, 0);
        }
        // Both parse calls cast mContext to Activity, so the card must be built with an Activity
        // context or binding throws ClassCastException.
        titleText.setText(ChatTextUtil.parseText((Activity) mContext, stringToChat(mixedData.getContent_title())));
        contentText.setText(ChatTextUtil.parseSpannable((Activity) mContext, stringToChat(mixedData.getContent_text()), null), TextView.BufferType.SPANNABLE);

        int defImg = ImageLoader.getInstance().getDefaultAvatarRes(mixedData.getUser_id());
        ImageLoader.getInstance().displayImage(mixedData.getUser_pic(), userAvatar, defImg, defImg);
        // The view count is formatted, but its text is always hidden on the next line.
        lookText.setText(mContext.getString(R.string.feed_view_count, mixedData.getView_count()));
        lookText.setVisibility(View.GONE);
        likeText.setText(mContext.getString(R.string.feed_like_count, mixedData.getLike_view()));
        commentText.setText(mContext.getString(R.string.feed_comment_count, mixedData.getComment_view()));
        // With likes "3" and comments "0", the like text switches to its standalone format and the
        // comment text is hidden. With likes "0", the like text is hidden whatever the comment
        // count is.
        if(StringUtils.stringToInt(mixedData.getLike_view())<=0){
            likeText.setVisibility(View.GONE);
        }else{
            likeText.setVisibility(View.VISIBLE);
            // no comment count follows, so the like text uses its standalone format
            if(StringUtils.stringToInt(mixedData.getComment_view())<=0){
                likeText.setText(mContext.getString(R.string.feed_like_count_alone, mixedData.getLike_view()));
            }
        }
        if(StringUtils.stringToInt(mixedData.getComment_view())<=0){
            commentText.setVisibility(View.GONE);
        }else{
            commentText.setVisibility(View.VISIBLE);
        }
        showUserMarkIcons(mContext,mixedData.getTag_name(), tagColor, feedTagLayout);
        // playVideo is final so the click listeners below capture this bind's video. Each bind
        // replaces the listeners, so a reused card never plays an earlier entity's video.
        final PlayVideoEntity playVideo = UrlParser.parsePlayVideo(mixedData.getContent_video());
        // In this branch the cover image goes into youkuView and the inline player is hidden.
        // Tapping the container or the pause icon starts playback through goVideoPlay, always
        // anchored on youkuView.
        if (isYoukuVideo(playVideo.getSrc())) {
            if (mixedData != null)
                ImageLoader.getInstance().displayImage(mixedData.getContent_pic(), youkuVideoBG, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
            youkuView.setVisibility(View.VISIBLE);
            gameAreaSampleVideoideo.setVisibility(View.GONE);
            youkuView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVideoPlay(v, playVideo);
                    FeedNavigator.trackClick(mixedData, "视频", "视频");
                }
            });
            youkuPauseImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goVideoPlay(youkuView, playVideo);
                    FeedNavigator.trackClick(mixedData, "视频", "视频");
                }
            });
        } else {
            // In this branch the inline player is shown and receives the cover, the list position,
            // the title and a start-button handler.
            gameAreaSampleVideoideo.setVisibility(View.VISIBLE);
            youkuView.setVisibility(View.GONE);
            if (mixedData != null)
                VideoBackHandler.setCoverImage(gameAreaSampleVideoideo, mixedData.getContent_pic());
            if (gameAreaSampleVideoideo != null) {
                gameAreaSampleVideoideo.setPlayPosition(position);
                if (mixedData != null)
                    gameAreaSampleVideoideo.getTitleTextView().setText(mixedData.getContent_title());
                if (gameAreaSampleVideoideo.getStartButton() != null) {
                    gameAreaSampleVideoideo.getStartButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Does nothing if the entity has been cleared. Otherwise it starts
                            // inline playback through VideoItemProvider with this card, the feed
                            // id and gameId, then records the click with the same labels as the
                            // other video taps.
                            if (mixedData == null) return;
                            VideoItemProvider.startPlay(mContext, gameAreaSampleVideoideo, playVideo, mixedData.getFeed_id(), GameAreaVideoText.this, gameId);
                            FeedNavigator.trackClick(mixedData, "视频", "视频");
                        }
                    });
                }
            }
        }
        // A tap anywhere on the card that is not taken by a video control opens the feed detail.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMomentDetail();
            }
        });
    }

    private void gotoMomentDetail(){
        if (mixedData == null) return;
        // Opens the detail screen for this feed with type 2, the cover picture, the source screen
        // name and the same tracking labels used for video taps.
        FeedNavigator.openFeedDetail(mContext, mixedData.getFeed_id(), 2, mixedData.getContent_pic(), "GameAreaMainFragment", mixedData, "视频", "视频");
    }

    @Override
    public void setItemReadState(boolean isReaded) {
        // Read items show their title in the read color and unread items in the unread color, so a
        // scrolled list can mark visited posts.
        if (isReaded) {
            titleText.setTextColor(titleReadColor);
        } else {
            titleText.setTextColor(titleUnReadColor);
        }
    }

    @Override
    public void videoStart() {
        super.videoStart();
        // The author row is hidden while the video plays and shown again in videoStop. super runs
        // first in both methods, so the base handling happens before the row changes.
        userLayout.setVisibility(View.GONE);
    }

    @Override
    public void videoStop() {
        super.videoStop();
        userLayout.setVisibility(View.VISIBLE);
    }

}
