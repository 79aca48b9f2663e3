package com.qualario.video.sdk.config;

import android.os.Environment;

import com.qualario.video.sdk.common.Constants;

import java.io.File;

/**
 * Settings of the recorder and the editor.
 */
public final class RecordDefaults {

    /** Frames per second of a recording. */
    public static final int FRAME_RATE = 30;

    /** Audio sample rate of a recording, in Hz. */
    public static final int SAMPLE_RATE = 44100;

    /** Where the editor writes its output before it is copied into {@link Constants#VIDEO_DIR}. */
    public static final String EDIT_OUTPUT_PATH = Environment.getExternalStorageDirectory() + File.separator
            + Constants.VIDEO_DIR + File.separator + "edited_output.mp4";

    private RecordDefaults() {
    }
}
