/*
 * Stand-in for GSYVideoManager, the GSYVideoPlayer video manager (not served). Keeps the one
 * current player and the shared play and mute state; there is no decoder behind it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private GSYMediaPlayerListener listener;
    private boolean playing;
    private boolean needMute;

    protected GSYVideoManager() {
    }

    /** The shared manager. */
    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Releases every video: the current player completes and is forgotten. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener current = manager.listener;
        manager.listener = null;
        manager.playing = false;
        if (current != null) {
            current.onCompletion();
        }
    }

    /** Pauses the current player. */
    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    /** Resumes the current player. */
    public static void onResume() {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Starts (or resumes) the media without touching any player's UI. */
    public void start() {
        playing = true;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The media player behind the manager; this stand-in is its own player. */
    public GSYVideoManager getPlayer() {
        return this;
    }

    /** Whether sound is muted. */
    public boolean isNeedMute() {
        return needMute;
    }

    /** Mutes or unmutes the sound. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
