package com.evmebex.apng;

/**
 * The animation control of an animated PNG: the number of frames and of plays (0: forever).
 */
public class ApngHeader {

    private final int frameCount;
    private final int playCount;

    ApngHeader(int frameCount, int playCount) {
        this.frameCount = frameCount;
        this.playCount = playCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /** The number of plays written in the file; 0 means forever. */
    public int getPlayCount() {
        return playCount;
    }

    public int getLoopCount() {
        return playCount;
    }
}
