package com.evmebex.audio;

import android.content.Context;

/**
 * The shared voice-clip player of the master pages; a front for
 * {@link com.evmebex.media.AudioPlayer} whose callback also reports
 * {@link AudioPlayerCallback#onStateChanged(boolean)} (the same moment as onPlayStateChanged).
 */
public final class AudioPlayer {

    /** Hears a clip load, play, pause, end or fail; every method has an empty default. */
    public interface AudioPlayerCallback extends com.evmebex.media.AudioPlayer.AudioPlayerCallback {

        /** Playback started (true) or stopped, ended or failed (false). */
        default void onStateChanged(boolean playing) {
        }
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private final com.evmebex.media.AudioPlayer player = com.evmebex.media.AudioPlayer.getInstance();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void setCallback(final AudioPlayerCallback callback) {
        if (callback == null) {
            player.setCallback(null);
            return;
        }
        player.setCallback(new com.evmebex.media.AudioPlayer.AudioPlayerCallback() {
            @Override
            public void onLoadingChanged(boolean loading) {
                callback.onLoadingChanged(loading);
            }

            @Override
            public void onPlayStateChanged(boolean playing) {
                callback.onPlayStateChanged(playing);
                callback.onStateChanged(playing);
            }

            @Override
            public void onPlaying(boolean playing) {
                callback.onPlaying(playing);
            }

            @Override
            public void onPaused(boolean paused) {
                callback.onPaused(paused);
            }

            @Override
            public void onPlayResult(boolean success) {
                callback.onPlayResult(success);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public String getCurrentId() {
        return player.getCurrentId();
    }

    public void play(Context context, String aacUrl, String url, String id) {
        player.play(context, aacUrl, url, id);
    }

    public void play(Context context, String aacUrl, String url, String id, boolean looping) {
        player.play(context, aacUrl, url, id, looping);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }
}
