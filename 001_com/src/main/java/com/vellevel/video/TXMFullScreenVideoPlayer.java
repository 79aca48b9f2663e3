/*
 * Fullscreen variant of TXMStandardVideoPlayer, with constructors that only pass their arguments
 * to the parent. Each overridden UI-state handler first runs the parent's handler and then adjusts
 * three views. It always hides the mute icon and the remaining-time label. It shows the bottom
 * controls in the preparing, playing, paused, buffering and complete states, and makes them
 * invisible in the normal and error states.
 */
package com.vellevel.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 全屏
 */
public class TXMFullScreenVideoPlayer extends TXMStandardVideoPlayer {
    public TXMFullScreenVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TXMFullScreenVideoPlayer(Context context) {
        super(context);
    }

    public TXMFullScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void changeUiToNormal() {
        // The parent's settings run first, so the three calls after it override whatever the
        // parent chose for these views.
        super.changeUiToNormal();

        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout, so nothing shifts
        // when a later state shows it again.
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();

        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();

        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();

        setViewShowState(txmImgMute, GONE);
        setViewShowState(txmCalculateTime, GONE);
        // As in the normal state, the bottom controls stay hidden but still take up space after an
        // error.
        setViewShowState(mBottomContainer, INVISIBLE);
    }


}
