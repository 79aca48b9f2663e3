package com.evmebex.android.video.lygvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a master's short video page (the master video pager).
 */
public class ShortVideo extends SampleCoverVideo {

    public ShortVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ShortVideo(Context context) {
        super(context);
    }

    public ShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
