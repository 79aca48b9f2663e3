package com.qualario.video.sdk.common;

/**
 * Recording defaults of the video SDK.
 */
public final class VideoDefaults {

    /**
     * The record speeds offered, slowest first; index 2 is normal speed. The record screen scales
     * its maximum duration (15 s) by the chosen value.
     */
    public static final double[] DURATION_SCALES = {0.5, 0.75, 1.0, 1.5, 2.0};

    private VideoDefaults() {
    }
}
