package com.evmebex.android.replay.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * Plays one master's voice sample at a time. A new play stops the one before; the listener set
 * last hears the state changes of the current playback.
 */
public class PlayStateManager {

    /**
     * What a screen hears of the voice sample it started.
     */
    public interface OnPlayStateListener {
        /**
         * Playing started (true) or ended (false).
         */
        void onPlayStateChanged(boolean playing);

        default void onBufferingChanged(boolean buffering) {
        }

        default void onCompletion() {
        }

        /**
         * Whether the sample could be prepared and started.
         */
        default void onPlayResult(boolean success) {
        }
    }

    private static PlayStateManager instance;

    public boolean isPlaying;

    private MediaPlayer player;
    private OnPlayStateListener listener;
    private String userId;

    private PlayStateManager() {
    }

    public static synchronized PlayStateManager getInstance() {
        if (instance == null) {
            instance = new PlayStateManager();
        }
        return instance;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the AAC sample, or the other form when there is no AAC one; userId names whose sample
     * it is.
     */
    public void play(Context context, String aacUrl, String voiceUrl, String userId) {
        stop();
        String url = !TextUtils.isEmpty(aacUrl) ? aacUrl : voiceUrl;
        this.userId = userId;
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onPlayResult(false);
            }
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(mp -> {
                if (player != mp) {
                    return;
                }
                mp.start();
                setPlaying(true);
                if (listener != null) {
                    listener.onBufferingChanged(false);
                    listener.onPlayResult(true);
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (player != mp) {
                    return;
                }
                releasePlayer();
                setPlaying(false);
                if (listener != null) {
                    listener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (player == mp) {
                    releasePlayer();
                    setPlaying(false);
                    if (listener != null) {
                        listener.onPlayResult(false);
                    }
                }
                return true;
            });
            if (listener != null) {
                listener.onBufferingChanged(true);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            if (listener != null) {
                listener.onPlayResult(false);
            }
        }
    }

    /**
     * The user whose sample plays (or played last).
     */
    public String getUserId() {
        return userId;
    }

    public void stop() {
        boolean wasPlaying = isPlaying;
        boolean wasPreparing = player != null && !isPlaying;
        releasePlayer();
        if (wasPreparing && listener != null) {
            listener.onBufferingChanged(false);
        }
        if (wasPlaying) {
            setPlaying(false);
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    /**
     * Stops and forgets the listener, for a screen that goes away.
     */
    public void release() {
        stop();
        listener = null;
    }

    public void reset() {
        release();
        userId = null;
    }

    private void setPlaying(boolean playing) {
        isPlaying = playing;
        if (listener != null) {
            listener.onPlayStateChanged(playing);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }
}
