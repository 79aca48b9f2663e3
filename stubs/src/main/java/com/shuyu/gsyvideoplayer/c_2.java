/*
 * Stand-in for the GSYVideoPlayer video manager (obfuscated name c_2; not served). Keeps the one
 * current player and the shared play and mute state; there is no decoder behind it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class c_2 {

    private static c_2 instance;

    private GSYMediaPlayerListener listener;
    private boolean playing;
    private boolean needMute;

    protected c_2() {
    }

    /** The shared manager. */
    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Releases every video: the current player completes and is forgotten. */
    public static void b() {
        c_2 manager = a();
        GSYMediaPlayerListener current = manager.listener;
        manager.listener = null;
        manager.playing = false;
        if (current != null) {
            current.onCompletion();
        }
    }

    /** Pauses the current player. */
    public static void c() {
        if (a().listener != null) {
            a().listener.onVideoPause();
        }
    }

    /** Resumes the current player. */
    public static void d() {
        if (a().listener != null) {
            a().listener.onVideoResume();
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
    public c_2 getPlayer() {
        return this;
    }

    /** Starts the media (same as start()). */
    public void g() {
        start();
    }

    /** Whether sound is muted. */
    public boolean j() {
        return needMute;
    }

    /** Mutes or unmutes the sound. */
    public void a(boolean needMute) {
        this.needMute = needMute;
    }
}
