package com.evmebex.android.video.widget.remedia;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video player screen's video view (the same as the media package's).
 */
public class IjkVideoView extends com.evmebex.android.video.widget.media.IjkVideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
