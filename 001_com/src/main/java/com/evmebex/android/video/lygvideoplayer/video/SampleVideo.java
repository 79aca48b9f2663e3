/*
 * SampleVideo is a player view built on StandardLYGVideoPlayer. It supplies its own layout and
 * overrides each changeUiTo* state hook to set the visibility of the shared control views: the top
 * and bottom containers, the progress bars, the fullscreen, dismiss and replay views, and the
 * small play layout. Most hooks read the inherited flags showFullscreenButton and hasNetworkDialog
 * to choose between VISIBLE and GONE. It also points textureHelper back at textureView when a
 * surface becomes available and when a copy of the player is cloned, but only once isTextureReady
 * is set.
 */
package com.evmebex.android.video.lygvideoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.video.lygvideoplayer.utils.VideoSettings;
import com.evmebex.android.video.lygvideoplayer.video.base.LYGBaseVideoPlayer;

public class SampleVideo extends StandardLYGVideoPlayer {

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The superclass init runs first, so the inherited views and fields exist before any
        // subclass setup touches them.
        super.init(context);
        initSampleVideo();
    }

    private void initSampleVideo(){
    }



    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    @Override
    public LYGBaseVideoPlayer cloneVideo(Context context, boolean full, boolean shrink) {
        // The cast throws ClassCastException if the superclass returns any player type other than
        // SampleVideo.
        SampleVideo sampleVideo = (SampleVideo) super.cloneVideo(context, full, shrink);
        // The mode is set through a static call, not on the clone, and it is set before the
        // clone's texture is refreshed.
        VideoSettings.setMode(0);
        // If the clone's isTextureReady is still false, this does nothing, and the clone is
        // re-attached later in onSurfaceTextureAvailable.
        sampleVideo.updateTextureState();
        return sampleVideo;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);

        // This runs after the superclass has handled the new surface, so whatever texture state
        // the superclass updates is in place before the helper is pointed at textureView.
        updateTextureState();

    }

    /**
     * Re-attaches the texture view to the helper once the texture is ready.
     */
    private void updateTextureState() {
        // When the texture is not ready, the helper is left untouched and keeps whatever view it
        // held before.
        if (isTextureReady) {
            textureHelper.setTextureView(textureView);
            // The refresh follows setTextureView so that the helper works against the view just
            // assigned.
            textureHelper.refresh();
        }
    }


    @Override
    protected void changeUiToInitial() {
        // In the initial state the chrome and both progress views are hidden, but startButton is
        // not touched here and keeps its current visibility.
        setViewVisibility(topContainer,  GONE);
        setViewVisibility(this.bottomContainer,  GONE);

        setViewVisibility(progressBar,  GONE);
        setViewVisibility(this.bottomProgress,  GONE);
        setViewVisibility(fullscreenButton,  GONE);

    }


    @Override
    protected void changeUiToNormal() {
        LogUtils.d("SampleVideo", "changeUiToNormal");
        setViewVisibility(startButton, GONE);
        setViewVisibility(bottomContainer, VISIBLE);

        setViewVisibility(topContainer, VISIBLE);

        // Every "show" state uses this same rule, so a false showFullscreenButton keeps the button
        // GONE in all of them.
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);

        setViewVisibility(bottomProgress, VISIBLE);
        setViewVisibility(dismissButton, INVISIBLE);

        setViewVisibility(replayView, VISIBLE);

        setViewVisibility(progressBar, GONE);
        // The small play layout appears only while hasNetworkDialog is true; for example, a false
        // flag leaves it GONE even in the normal state.
        setViewVisibility(smallPlayLayout, hasNetworkDialog ? VISIBLE : GONE);


        // The normal, pause and pause-show states show the pause drawable, while the preparing and
        // playing states switch to the playing drawable.
        smallPlayImage.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.video_player_small_pause));

        // refreshLayout is called after all the visibility changes, so the layout pass sees the
        // final set of views.
        refreshLayout();
    }

    @Override
    protected void changeUiToPreparingShow() {
        LogUtils.d("SampleVideo", "changeUiToPreparingShow");
        setViewVisibility(bottomContainer, VISIBLE);
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);
        // Preparing and buffering both hide the thin bottom progress and show the dismiss button,
        // unlike the playing and pause states.
        setViewVisibility(bottomProgress, GONE);
        setViewVisibility(dismissButton, VISIBLE);
        setViewVisibility(replayView, INVISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, GONE);

        smallPlayImage.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.video_small_playing));
    }

    @Override
    protected void changeUiToPlayingShow() {
        LogUtils.d("SampleVideo", "changeUiToPlayingShow");
        setViewVisibility(bottomContainer, VISIBLE);

        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);
        setViewVisibility(bottomProgress, GONE);
        setViewVisibility(dismissButton, INVISIBLE);
        setViewVisibility(replayView, INVISIBLE);

        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, hasNetworkDialog ? VISIBLE : GONE);
        smallPlayImage.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.video_small_playing));
        refreshLayout();
    }

    @Override
    protected void changeUiToPauseShow() {
        LogUtils.d("SampleVideo", "changeUiToPauseShow");
        setViewVisibility(bottomContainer, VISIBLE);
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);
        setViewVisibility(bottomProgress, VISIBLE);
        setViewVisibility(dismissButton, INVISIBLE);
        setViewVisibility(replayView, INVISIBLE);

        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, hasNetworkDialog ? VISIBLE : GONE);
        smallPlayImage.setImageDrawable(ResUtil.getDrawable(MyApplication.appContext, R.drawable.video_player_small_pause));
        refreshLayout();
        // Of the hooks here, only pause-show and pause-clear start the dismiss timer, and each
        // does so after its views are set.
        startDismissTimer();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        LogUtils.d("SampleVideo", "changeUiToPlayingBufferingShow");
        setViewVisibility(bottomContainer, VISIBLE);
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);
        setViewVisibility(bottomProgress, GONE);
        setViewVisibility(dismissButton, VISIBLE);
        setViewVisibility(replayView, INVISIBLE);
        setViewVisibility(progressBar, GONE);
        // smallPlayImage is not changed here, so it keeps the drawable set by the previous state.
        setViewVisibility(smallPlayLayout, GONE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        LogUtils.d("SampleVideo", "changeUiToCompleteShow");
        setViewVisibility(bottomContainer, VISIBLE);
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);
        setViewVisibility(bottomProgress, VISIBLE);
        setViewVisibility(dismissButton, INVISIBLE);
        // Complete-show is the only show state besides normal that leaves replayView VISIBLE.
        setViewVisibility(replayView, VISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, hasNetworkDialog ? VISIBLE : GONE);
        refreshLayout();
    }

    @Override
    protected void changeUiToError() {
        LogUtils.d("SampleVideo", "changeUiToError");
        setViewVisibility(bottomContainer, VISIBLE);
        setViewVisibility(fullscreenButton, showFullscreenButton ? VISIBLE : GONE);
        setViewVisibility(topContainer, VISIBLE);
        setViewVisibility(bottomProgress, VISIBLE);
        setViewVisibility(dismissButton, INVISIBLE);
        // The error state hides replayView but keeps the bottom progress visible alongside the
        // chrome.
        setViewVisibility(replayView, INVISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, hasNetworkDialog ? VISIBLE : GONE);
        refreshLayout();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        LogUtils.d("SampleVideo", "changeUiToPrepareingClear");
        setViewVisibility(bottomContainer, GONE);
        setViewVisibility(topContainer, GONE);
        setViewVisibility(fullscreenButton, GONE);
        setViewVisibility(startButton, GONE);
        // Prepare-clear also hides startButton and loadingView, which the show states leave as
        // they are.
        setViewVisibility(loadingView, GONE);

        setViewVisibility(bottomProgress, GONE);

        setViewVisibility(dismissButton, INVISIBLE);
        setViewVisibility(replayView, INVISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        LogUtils.d("SampleVideo", "changeUiToPlayingClear");
        // The playing-clear state reuses the shared clear layout rather than repeating each
        // visibility call.
        changeUiToClear();
        setViewVisibility(progressBar, GONE);
    }

    @Override
    protected void changeUiToPauseClear() {
        LogUtils.d("SampleVideo", "changeUiToPauseClear");
        // The views are cleared before the dismiss timer starts, matching the order used in
        // pause-show.
        changeUiToClear();
        setViewVisibility(progressBar, GONE);
        startDismissTimer();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        LogUtils.d("SampleVideo", "changeUiToPlayingBufferingClear");
        setViewVisibility(bottomContainer, GONE);
        setViewVisibility(topContainer, GONE);
        setViewVisibility(startButton, GONE);
        setViewVisibility(loadingView, GONE);

        setViewVisibility(fullscreenButton, GONE);
        setViewVisibility(bottomProgress, GONE);
        // Buffering-clear hides every control except the dismiss button, which stays VISIBLE while
        // the stream buffers.
        setViewVisibility(dismissButton, VISIBLE);
        setViewVisibility(replayView, INVISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, GONE);
        refreshLayout();
    }

    @Override
    protected void changeUiToClear() {
        LogUtils.d("SampleVideo", "changeUiToClear");
        setViewVisibility(bottomContainer, GONE);
        setViewVisibility(topContainer, GONE);
        setViewVisibility(startButton, GONE);
        setViewVisibility(loadingView, GONE);

        setViewVisibility(fullscreenButton, GONE);
        // INVISIBLE keeps the bottom progress's layout space, whereas the other clear states use
        // GONE and release it.
        setViewVisibility(bottomProgress, INVISIBLE);
        setViewVisibility(dismissButton, INVISIBLE);
        setViewVisibility(replayView, INVISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, GONE);
    }


    @Override
    protected void changeUiToCompleteClear() {
        LogUtils.d("SampleVideo", "changeUiToCompleteClear");
        setViewVisibility(bottomContainer, GONE);
        setViewVisibility(topContainer, GONE);
        setViewVisibility(startButton, GONE);
        setViewVisibility(loadingView, GONE);

        setViewVisibility(fullscreenButton, GONE);
        setViewVisibility(bottomProgress, GONE);
        setViewVisibility(dismissButton, INVISIBLE);
        // Complete-clear hides the chrome but keeps replayView VISIBLE, and shows the small play
        // layout when hasNetworkDialog is true.
        setViewVisibility(replayView, VISIBLE);
        setViewVisibility(progressBar, GONE);
        setViewVisibility(smallPlayLayout, hasNetworkDialog ? VISIBLE : GONE);
        refreshLayout();
    }
}
