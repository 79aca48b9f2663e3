package com.evmebex.android.widgets.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The app's single player of voice messages. It remembers which list row is playing
 * ({@link #getPlayingPosition()} within the list tagged {@link #getPlayingTag()}) so lists can
 * stop it when that row scrolls away, and it can route the sound to the earpiece or the
 * loudspeaker ({@link #setEarpieceMode(boolean, boolean)}).
 */
public final class VoicePlayer {

    /** Play mode: nothing playing. */
    public static final int MODE_NONE = 0;
    /** Play mode: through the earpiece. */
    public static final int MODE_EARPIECE = 1;
    /** Play mode: through the loudspeaker. */
    public static final int MODE_SPEAKER = 2;

    /** Hears playback of one clip. */
    public interface OnPlayListener {
        void onStart();

        void onComplete();

        void onError();
    }

    private static final VoicePlayer INSTANCE = new VoicePlayer();

    /** True while a clip is playing. */
    public boolean isPlaying;

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private String playingPath;
    private String playingTag = "";
    private int playingPosition = -1;
    private boolean earpiece;
    private OnPlayListener listener;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public String getPlayingTag() {
        return playingTag;
    }

    public String getPlayingPath() {
        return playingPath;
    }

    /** {@link #MODE_NONE} when idle, else whether the earpiece or the speaker is used. */
    public int getPlayMode() {
        if (!isPlaying) {
            return MODE_NONE;
        }
        return earpiece ? MODE_EARPIECE : MODE_SPEAKER;
    }

    /**
     * Plays a local file or URL, stopping any clip already playing.
     *
     * @param position row of the clip in its list, or -1
     * @param tag      which list the row belongs to
     */
    public void play(Context context, String path, int position, String tag, OnPlayListener playListener) {
        stop();
        if (path == null) {
            return;
        }
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        playingPath = path;
        playingPosition = position;
        playingTag = tag == null ? "" : tag;
        listener = playListener;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        try {
            applyRoute();
            mp.setAudioStreamType(earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mp.setDataSource(path);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    OnPlayListener l = listener;
                    stop();
                    if (l != null) {
                        l.onComplete();
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer p, int what, int extra) {
                    OnPlayListener l = listener;
                    stop();
                    if (l != null) {
                        l.onError();
                    }
                    return true;
                }
            });
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    if (mediaPlayer != p) {
                        return;
                    }
                    p.start();
                    isPlaying = true;
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            OnPlayListener l = listener;
            stop();
            if (l != null) {
                l.onError();
            }
        }
    }

    /**
     * Routes the sound to the earpiece (true) or the loudspeaker.
     *
     * @param restart whether the playing clip starts again from the beginning
     */
    public void setEarpieceMode(boolean earpiece, boolean restart) {
        this.earpiece = earpiece;
        applyRoute();
        if (restart && mediaPlayer != null && isPlaying) {
            try {
                mediaPlayer.seekTo(0);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public boolean isEarpieceMode() {
        return earpiece;
    }

    private void applyRoute() {
        if (audioManager == null) {
            return;
        }
        if (earpiece) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /** Stops the clip playing, if any. */
    public void stop() {
        isPlaying = false;
        playingPosition = -1;
        playingPath = null;
        listener = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /** Stops playback and forgets the audio routing. */
    public void release() {
        stop();
        audioManager = null;
    }
}
