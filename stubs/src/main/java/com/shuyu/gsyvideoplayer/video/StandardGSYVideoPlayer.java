/*
 * Stand-in for StandardGSYVideoPlayer of GSYVideoPlayer (not served): shows and hides the
 * standard controls for each play state. It has no layout of its own; subclasses give one.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /** Sets the visibility of top bar, bottom bar, start button, loading, thumb and bottom progress. */
    private void show(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
    }

    private int lockState() {
        return mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE;
    }

    @Override
    protected void changeUiToNormal() {
        show(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, lockState());
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, lockState());
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, lockState());
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        show(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, lockState());
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        show(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, lockState());
        updateStartImage();
    }

    protected void changeUiToPrepareingClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToClear() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToCompleteClear() {
        show(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
        setViewShowState(mLockScreen, lockState());
        updateStartImage();
    }

    @Override
    protected void hideAllWidget() {
        show(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /** A tap on the video: shows the controls of the current state, or clears them. */
    @Override
    protected void onClickUiToggle() {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }
}
