package com.evmebex.android.video;

/**
 * Hears what a player does. Every method has an empty default, so a screen overrides only what it
 * needs; the players call the onPlay* names, which also reach the older onVideo* names.
 */
public interface VideoEventListener {

    /** Playback started (or restarted). */
    default void onPlayStart() {
        onVideoPlay();
    }

    default void onPlayPause() {
        onVideoPause();
    }

    default void onPlayResume() {
    }

    default void onPlayComplete() {
        onVideoComplete();
    }

    default void onPlayError() {
        onVideoError();
    }

    /** The user tapped the start button. */
    default void onClickStart() {
    }

    /** The user tapped the player's back button. */
    default void onBackClick() {
    }

    /** The player was released (another video took over, or the screen left). */
    default void onPlayRelease() {
        onVideoRelease();
    }

    default void onVideoPlay() {
    }

    default void onVideoPause() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError() {
    }

    default void onVideoRelease() {
    }
}
