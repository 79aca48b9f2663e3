package com.evmebex.android.video.lygvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * The full-page short video player, with the switches its screen sets one by one.
 */
public class SamplePlayShortVideo extends SampleCoverVideo {

    private boolean needChangeBrightness;
    private boolean needChangeVolume;

    public SamplePlayShortVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SamplePlayShortVideo(Context context) {
        super(context);
    }

    public SamplePlayShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The title shown in the top bar. */
    public void setmTitle(String title) {
        mTitle = title;
        if (getTitleTextView() != null) {
            getTitleTextView().setText(title);
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Whether a vertical swipe on the left half changes the brightness. */
    public void setNeedChangeBrightness(boolean needChangeBrightness) {
        this.needChangeBrightness = needChangeBrightness;
    }

    public boolean isNeedChangeBrightness() {
        return needChangeBrightness;
    }

    /** Whether a vertical swipe on the right half changes the volume. */
    public void setNeedChangeVolume(boolean needChangeVolume) {
        this.needChangeVolume = needChangeVolume;
    }

    public boolean isNeedChangeVolume() {
        return needChangeVolume;
    }

    /** The callback told of preparing and full-screen changes; null for none. */
    public void setStandardVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }
}
