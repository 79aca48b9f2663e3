/*
 * Abstract base for screens that host a video player and tie the Android lifecycle to it; each
 * subclass supplies the player through getVideoPlayer and sets playerAttached and playerHelper.
 * Back presses go first to the helper and then to the full-screen check. The paused flag, set in
 * onPause and cleared in onResume, keeps configuration changes from reaching a player that is not
 * in the foreground.
 */
package com.evmebex.android.video.lygvideoplayer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evmebex.android.video.lygvideoplayer.listener.VideoActivityCallback;
import com.evmebex.android.video.lygvideoplayer.utils.PlayerHelper;
import com.evmebex.android.video.lygvideoplayer.video.StandardLYGVideoPlayer;
import com.evmebex.android.video.lygvideoplayer.video.base.LYGBaseVideoPlayer;

public abstract class LYGBaseActivityDetail extends AppCompatActivity implements VideoActivityCallback{

    protected boolean playerAttached;
    protected boolean paused;
    protected PlayerHelper playerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called unconditionally in onPause and onResume, so it must return a non-null player from the
     * first onResume onward.
     */
    public abstract LYGBaseVideoPlayer getVideoPlayer();

    @Override
    public void onBackPressed() {
        if (playerHelper != null)
            playerHelper.handleBack();
        // The default back action runs only when backFromFullScreen returns false.
        if (!StandardLYGVideoPlayer.backFromFullScreen(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getVideoPlayer().getCurrentPlayer().onVideoPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getVideoPlayer().getCurrentPlayer().onVideoResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current player is released only when the subclass marked it attached; the helper is
        // released whenever it exists.
        if (playerAttached) {
            getVideoPlayer().getCurrentPlayer().release();
        }
        if (playerHelper != null) {
            playerHelper.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerAttached && !paused) {
            getVideoPlayer().onConfigurationChanged(this, newConfig, playerHelper);
        }
    }
}
