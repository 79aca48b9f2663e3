package com.evmebex.android.widgets.voice;

/**
 * Switches of voice recording: whether a finished recording is sent with the device's extra
 * information (hardware and Wi-Fi), which {@link VoiceRecorder#loadExtraInfo} gathers first.
 */
public final class RecordConfig {

    private static volatile boolean extraInfoEnabled;

    private RecordConfig() {
    }

    public static boolean isExtraInfoEnabled() {
        return extraInfoEnabled;
    }

    public static void setExtraInfoEnabled(boolean enabled) {
        extraInfoEnabled = enabled;
    }
}
