package com.evmebex.android.video.autoplay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.video.VideoPlayHelper;
import com.evmebex.android.video.VideoStateListener;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * When and what a list plays by itself: only on Wi-Fi, the first row whose player is at least
 * {@link #getStartRatio()} on screen; a playing video stops once less than
 * {@link #getStopRatio()} of it is on screen. Also starts a row's video when its start button is
 * tapped ({@link #startPlay}).
 */
public class AutoPlayPolicy {

    /** Whether lists may start videos by themselves now. */
    public boolean canAutoPlay(Context context) {
        return context != null && NetworkUtils.isWifiConnected(context);
    }

    /** The share of a player that must be on screen for it to start by itself. */
    public float getStartRatio() {
        return 0.6f;
    }

    /** Below this share on screen a playing video stops. */
    public float getStopRatio() {
        return 0.25f;
    }

    /** The first cover player in a row view, or null. */
    public SampleCoverVideo findPlayer(View itemView) {
        if (itemView instanceof SampleCoverVideo) {
            return (SampleCoverVideo) itemView;
        }
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            for (int i = 0; i < group.getChildCount(); i++) {
                SampleCoverVideo found = findPlayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A row's start button: pauses a playing video, resumes a paused one, else sets the entity's
     * video up (with the row's options, or the inline defaults) and plays it; row hears when it
     * starts and stops.
     *
     * @param feedId the row's feed (the rows track their clicks themselves)
     * @param gameId the game the list shows
     */
    public static void startPlay(Context context, SampleCoverVideo player, PlayVideoEntity entity, String feedId,
                                 VideoStateListener row, String gameId) {
        if (player == null || entity == null) {
            return;
        }
        if (row != null) {
            player.setStateListener(row);
        }
        int state = player.getCurrentState();
        if (state == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
            player.onVideoPause();
            return;
        }
        if (state == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE) {
            player.onVideoResume();
            return;
        }
        GSYVideoOptionBuilder builder = player.getLYGVideoOptionBuilder();
        if (builder == null) {
            builder = VideoBackHandler.createOptionBuilder(context, player, entity, null, null, player.getPlayPosition());
        }
        new VideoPlayHelper(builder, player, null).startPlay(entity);
    }

    /** The same as {@link #startPlay}. */
    public static void play(Context context, SampleCoverVideo player, PlayVideoEntity entity, String feedId,
                            VideoStateListener row, String gameId) {
        startPlay(context, player, entity, feedId, row, gameId);
    }
}
