package com.evmebex.services;

/**
 * The voice call line. While a call is on, voice clips are not played (the screens show a toast).
 */
public interface VoiceProvider {

    /** Whether a voice call (ringing or connected) exists. */
    boolean isBusy();

    default boolean isPlaying() {
        return isBusy();
    }
}
