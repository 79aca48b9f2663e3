package com.evmebex.apng.task;

/**
 * One animated PNG to play on a view: where it comes from, how often it plays (and loops), how it
 * is scaled and aligned, and whether its last frame stays shown.
 */
public class ApngTask {

    /** Plays until stopped. */
    public static final int INFINITE_PLAY = 0;
    public static final int INFINITE_LOOP = INFINITE_PLAY;

    /** scaleType values: fit the width, fit the height, fit inside; others draw unscaled. */
    public static final int SCALE_FIT_WIDTH = 1;
    public static final int SCALE_FIT_HEIGHT = 16;
    public static final int SCALE_FIT_INSIDE = 256;

    /** alignX / alignY values. */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;

    /** The source, as SourceWapper writes it (an asset name or a file). */
    public String source;
    /** The path (or source) of the file; the surface view reads this one. */
    public String path;
    public int playCount = 1;
    public int loopCount = 1;
    public int scaleType = SCALE_FIT_INSIDE;
    public int alignX = ALIGN_CENTER;
    public int alignY = ALIGN_CENTER;
    public boolean stayAtEnd;

    public ApngTask() {
    }

    public ApngTask(String source) {
        this.source = source;
        this.path = source;
    }
}
