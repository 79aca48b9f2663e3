/* Stand-in for the Qiniu short-video record setting (obfuscated name l; not served): a(long) maximum length in ms, a(int) frame rate, b(int) audio sample rate. */
package com.qiniu.pili.droid.shortvideo;

public class l {

    private long maxRecordDuration = Long.MAX_VALUE;
    private int frameRate;
    private int sampleRate;

    public l a(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
        return this;
    }

    public l a(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public l b(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }
}
