/*
 * Stand-in for YoukuPlayerView of the Youku cloud player SDK (not served): a FrameLayout that
 * keeps the requested video, the play state and the position. No Youku video is fetched or
 * decoded, so no playback callbacks are sent.
 */
package com.youku.cloud.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {

    private Activity activity;
    private VideoDefinition preferDefinition;
    private boolean showBackBtn = true;
    private boolean showFullBtn = true;
    private boolean controllerVisible = true;
    private YoukuUIListener uiListener;
    private PlayerListener playerListener;
    private String vid;
    private boolean playing;
    private int position;
    private int duration;

    public YoukuPlayerView(Context context) {
        super(context);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPreferVideoDefinition(VideoDefinition definition) {
        this.preferDefinition = definition;
    }

    public void setShowBackBtn(boolean show) {
        this.showBackBtn = show;
    }

    public void setShowFullBtn(boolean show) {
        this.showFullBtn = show;
    }

    public boolean isControllerViewVisible() {
        return controllerVisible;
    }

    public void hideControllerView() {
        controllerVisible = false;
    }

    public void setUIListener(YoukuUIListener listener) {
        this.uiListener = listener;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void playYoukuVideo(String vid) {
        startVideo(vid);
    }

    public void playYoukuPrivateVideo(String vid, String password) {
        startVideo(vid);
    }

    public void playLocalVideo(String vid) {
        startVideo(vid);
    }

    private void startVideo(String vid) {
        this.vid = vid;
        this.position = 0;
        this.playing = true;
    }

    public void play() {
        if (vid != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void release() {
        stop();
        vid = null;
    }

    public void onDestroy() {
        release();
        playerListener = null;
        uiListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
