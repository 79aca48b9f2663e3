package com.evmebex.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.TengXunYunPlayAddr;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.cp.CPConfig;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * The screens' shared video chores: the back key leaves a full-screen player first; players are
 * set up with a cover, options and listeners, started and paused; a video link opens its player
 * screen; a video is shared.
 */
public final class VideoBackHandler {

    /** The player started last through this class. */
    private static WeakReference<SampleCoverVideo> lastPlayer;

    private VideoBackHandler() {
    }

    // ---- back key -------------------------------------------------------------------------

    /**
     * Leaves full screen if a player of the activity shows full screen; true when it did, and the
     * back key is then used up.
     */
    public static boolean handleBack(Activity activity) {
        if (activity == null) {
            return false;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) content;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof SampleCoverVideo && ((SampleCoverVideo) child).backFromWindowFull()) {
                return true;
            }
        }
        return false;
    }

    public static boolean handleBackPressed(Activity activity) {
        return handleBack(activity);
    }

    public static boolean onBackPressed(Activity activity) {
        return handleBack(activity);
    }

    /** Forgets the player started last (a screen coming back starts afresh). */
    public static void reset() {
        lastPlayer = null;
    }

    /** The player started last through this class, or null. */
    public static SampleCoverVideo getLastPlayer() {
        return lastPlayer == null ? null : lastPlayer.get();
    }

    // ---- covers ---------------------------------------------------------------------------

    /** Shows the picture at url as the player's cover. */
    public static void setCoverImage(SampleCoverVideo player, String url) {
        if (player != null) {
            player.loadCoverImage(url);
        }
    }

    public static void setVideoCover(SampleCoverVideo player, String url) {
        setCoverImage(player, url);
    }

    public static void loadCover(SampleCoverVideo player, String url) {
        setCoverImage(player, url);
    }

    // ---- options and set-up ---------------------------------------------------------------

    /**
     * The options of an inline player: a tap on the cover plays, the video is set up lazily and
     * cached while it plays, a Wi-Fi tip is shown off Wi-Fi.
     *
     * @param thumb        a cover view to use instead of the player's own (may be null)
     * @param callBack     told of preparing and full-screen changes (may be null)
     * @param playPosition the row the player sits in
     */
    public static GSYVideoOptionBuilder createOptionBuilder(Context context, SampleCoverVideo player, PlayVideoEntity entity,
                                                            ImageView thumb, GSYSampleCallBack callBack, int playPosition) {
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setThumbPlay(true)
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setNeedShowWifiTip(true)
                .setNeedLockFull(true)
                .setPlayPosition(playPosition)
                .setVideoAllCallBack(callBack);
        if (thumb != null) {
            builder.setThumbImageView(thumb);
        }
        if (player != null && entity != null && entity.getVideoInfo() != null
                && !TextUtils.isEmpty(entity.getVideoInfo().getCoverUrl())) {
            player.loadCoverImage(entity.getVideoInfo().getCoverUrl());
        }
        return builder;
    }

    /**
     * Sets the entity's video up in the player with its cover; listener hears of its state
     * changes. A video without a playable url leaves the player as it was.
     */
    public static void initVideo(Context context, SampleCoverVideo player, PlayVideoEntity entity, VideoEventListener listener) {
        if (player == null) {
            return;
        }
        player.setListener(listener);
        new VideoPlayHelper(createOptionBuilder(context, player, entity, null, null, 0), player, listener).bindVideo(entity);
    }

    /** Plays the entity's video in the player (setting it up first when needed). */
    public static void startPlay(SampleCoverVideo player, PlayVideoEntity entity) {
        if (player == null || entity == null) {
            return;
        }
        GSYVideoOptionBuilder builder = player.getLYGVideoOptionBuilder();
        if (new VideoPlayHelper(builder, player, null).startPlay(entity)) {
            lastPlayer = new WeakReference<>(player);
        }
    }

    /**
     * Sets an event page's video up: the file dir + src, with the cover dir + cover; a looping
     * video starts again at its end.
     */
    public static void initVideo(Context context, SampleCoverVideo player, CPConfig.BannerBean banner, String dir, boolean looping) {
        if (player == null || banner == null || TextUtils.isEmpty(banner.getSrc())) {
            return;
        }
        String base = dir == null ? "" : dir;
        player.setLooping(looping);
        if (!TextUtils.isEmpty(banner.getCover())) {
            File cover = new File(base + banner.getCover());
            player.loadCoverImage(cover.exists() ? cover.getAbsolutePath() : banner.getCover());
        }
        String src = banner.getSrc();
        String url = VideoPlayHelper.isUrl(src) && !src.startsWith("/") ? src : new File(base + src).getAbsolutePath();
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setThumbPlay(true)
                .setCacheWithPlay(false)
                .setNeedShowWifiTip(false)
                .setRotateViewAuto(false);
        player.initVideoView(url, builder);
    }

    public static void setupVideo(Activity activity, SampleCoverVideo player, CPConfig.BannerBean banner, String dir, boolean looping) {
        initVideo(activity, player, banner, dir, looping);
    }

    /** Starts an event page's video that was set up. */
    public static void startVideo(SampleCoverVideo player, CPConfig.BannerBean banner) {
        if (player != null && player.getRichEditData() != null) {
            player.startPlayLogic();
            lastPlayer = new WeakReference<>(player);
        }
    }

    /** An event page left the screen: its video pauses. */
    public static void handleVideo(SampleCoverVideo player, CPConfig.BannerBean banner) {
        if (player != null) {
            player.onVideoPause();
        }
    }

    // ---- opening and sharing --------------------------------------------------------------

    /**
     * Opens the player screen for a video link (or a plain video url): Youku videos in the
     * Youku player, others in the short video player, growing from view when given.
     */
    public static void playVideo(Activity activity, View view, String code) {
        if (activity == null || TextUtils.isEmpty(code)) {
            return;
        }
        PlayVideoEntity entity = UrlParser.parsePlayVideo(code);
        if (entity == null) {
            if (!VideoPlayHelper.isUrl(code)) {
                return;
            }
            entity = new PlayVideoEntity();
            TengXunYunPlayAddr info = new TengXunYunPlayAddr();
            info.setUrl(code);
            entity.setVideoInfo(info);
        }
        if (VideoPlayHelper.SRC_YOUKU.equals(entity.getSrc())) {
            Intent intent = new Intent(activity, YoukuPlayerActivity.class);
            intent.putExtra("video_entity", entity);
            activity.startActivity(intent);
        } else if (view != null) {
            PlayShortVideoActivity.start(view, activity, entity);
        } else {
            PlayActivity.start(activity, entity);
        }
    }

    /** Opens the share panel for a video. */
    public static void share(Activity activity, ShareEntity entity) {
        ShareHelper.share(activity, entity, null);
    }
}
