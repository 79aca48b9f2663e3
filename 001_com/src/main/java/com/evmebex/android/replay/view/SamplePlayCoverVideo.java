/*
 * Cover-video player that keeps SampleCoverVideo's behaviour but supplies its own layout and keeps
 * txmCalculateTime hidden in every UI state. Each changeUiTo* override lets the parent apply its
 * state first and then sets that view to GONE, so whatever visibility the parent gives it never
 * lasts.
 */
package com.evmebex.android.replay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evmebex.android.R;
import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;

/**
 * 需要封面播放
 */
public class SamplePlayCoverVideo extends SampleCoverVideo {

    /**
     * The constructors pass straight through to SampleCoverVideo; the flag is handed on unchanged.
     */
    public SamplePlayCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SamplePlayCoverVideo(Context context) {
        super(context);
    }

    public SamplePlayCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Supplies this player's layout resource in place of the parent's.
        return R.layout.txm_sample_layout_video_player;
    }


    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // super has to run first; if the order were swapped, the parent's state change could make
        // the view visible again.
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        // The clear variants follow the same rule as the show variants, so the view stays hidden
        // in every state.
        super.changeUiToPrepareingClear();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(txmCalculateTime, GONE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(txmCalculateTime, GONE);
    }
}
