/* Stand-in for PLVideoEncodeSetting of the Qiniu short-video SDK (not served): a: size level and hardware encoding, b: bitrate. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLVideoEncodeSetting {

    public enum VIDEO_ENCODING_SIZE_LEVEL { VIDEO_ENCODING_SIZE_LEVEL_720P_3 }

    private VIDEO_ENCODING_SIZE_LEVEL sizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3;
    private int bitrate;
    private boolean hwEncoding;

    public PLVideoEncodeSetting(Context context) {
    }

    public PLVideoEncodeSetting a(VIDEO_ENCODING_SIZE_LEVEL sizeLevel) {
        this.sizeLevel = sizeLevel;
        return this;
    }

    public PLVideoEncodeSetting b(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting a(boolean hwEncoding) {
        this.hwEncoding = hwEncoding;
        return this;
    }
}
