package com.qualario.video.sdk.common;

/**
 * Names shared by the video SDK screens.
 */
public final class Constants {

    /** Directory under external storage that keeps the edited and recorded videos. */
    public static final String VIDEO_DIR = "lyg_video";

    private Constants() {
    }
}
