package com.evmebex.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * The one player of short voice clips (a master's voice sample and the like): play a clip, stop
 * it, and hear how it goes through the callback. Starting a clip stops the one before.
 */
public final class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    /** Hears a clip load, play, pause, end or fail; every method has an empty default. */
    public interface AudioPlayerCallback {

        /** Loading started (true) or ended (false). */
        default void onLoadingChanged(boolean loading) {
        }

        /** The clip started (true) or stopped, ended or failed (false). */
        default void onPlayStateChanged(boolean playing) {
        }

        default void onPlaying(boolean playing) {
        }

        default void onPaused(boolean paused) {
        }

        /** Whether the clip could be played. */
        default void onPlayResult(boolean success) {
        }

        default void onError(String message) {
        }
    }

    /** Shown when a clip cannot be played. */
    static final String PLAY_ERROR = "语音播放失败";

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioPlayerCallback callback;
    private String currentId;
    private boolean playing;
    private boolean paused;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /** The callback of the clip playing now (replaces the one before). */
    public void setCallback(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The id given with the clip playing now, or null. */
    public String getCurrentId() {
        return currentId;
    }

    /** Plays the clip at aacUrl (or, without it, at url) once; id names it. */
    public void play(Context context, String aacUrl, String url, String id) {
        play(context, aacUrl, url, id, false);
    }

    /** Plays the clip at aacUrl (or, without it, at url); looping repeats it until stopped. */
    public void play(Context context, String aacUrl, String url, String id, boolean looping) {
        stop();
        String source = !TextUtils.isEmpty(aacUrl) ? aacUrl : url;
        if (TextUtils.isEmpty(source)) {
            fail();
            return;
        }
        currentId = id;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setLooping(looping);
            mp.setOnPreparedListener(p -> {
                if (player != p) {
                    return;
                }
                p.start();
                playing = true;
                paused = false;
                AudioPlayerCallback cb = callback;
                if (cb != null) {
                    cb.onLoadingChanged(false);
                    cb.onPlayResult(true);
                    cb.onPlaying(true);
                    cb.onPlayStateChanged(true);
                }
            });
            mp.setOnCompletionListener(p -> {
                if (player == p) {
                    finish(false);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (player == p) {
                    release();
                    fail();
                }
                return true;
            });
            if (context != null && !source.startsWith("http") && !source.startsWith("/")) {
                mp.setDataSource(context, android.net.Uri.parse(source));
            } else {
                mp.setDataSource(source);
            }
            mp.prepareAsync();
            final AudioPlayerCallback cb = callback;
            if (cb != null) {
                main.post(() -> cb.onLoadingChanged(true));
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + source, e);
            release();
            fail();
        }
    }

    private void fail() {
        playing = false;
        final AudioPlayerCallback cb = callback;
        if (cb != null) {
            main.post(() -> {
                cb.onLoadingChanged(false);
                cb.onPlayResult(false);
                cb.onPlayStateChanged(false);
                cb.onError(PLAY_ERROR);
            });
        }
    }

    /** Pauses the clip playing now. */
    public void pause() {
        if (player != null && playing && !paused) {
            try {
                player.pause();
                paused = true;
                if (callback != null) {
                    callback.onPaused(true);
                }
            } catch (IllegalStateException ignored) {
                // not started
            }
        }
    }

    public void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
            if (callback != null) {
                callback.onPaused(false);
            }
        }
    }

    /** Stops the clip (the callback hears it stopped). */
    public void stop() {
        if (player != null) {
            finish(true);
        }
    }

    private void finish(boolean stopped) {
        boolean wasPlaying = playing;
        release();
        AudioPlayerCallback cb = callback;
        if (cb != null && (wasPlaying || stopped)) {
            cb.onPlaying(false);
            cb.onPlayStateChanged(false);
        }
    }

    /** Lets the player go. */
    public void release() {
        MediaPlayer mp = player;
        player = null;
        playing = false;
        paused = false;
        currentId = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            mp.release();
        }
    }
}
