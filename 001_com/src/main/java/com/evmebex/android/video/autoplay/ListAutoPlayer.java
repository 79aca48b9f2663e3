package com.evmebex.android.video.autoplay;

import android.content.Context;
import android.view.View;

import com.evmebex.android.video.lygvideoplayer.video.SampleCoverVideo;
import com.evmebex.android.video.scroll_utils.ScrollHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a list's videos by themselves: when scrolling comes to rest, the first row on screen
 * whose player is shown enough starts (through the row's own start button, so the row plays its
 * own video); while scrolling, the playing video stops once it has mostly left the screen. The
 * policy decides when and what (see {@link AutoPlayPolicy}).
 *
 * @param <T> the list's items
 */
public class ListAutoPlayer<T> {

    protected final Context context;
    protected final AutoPlayPolicy policy;
    private List<T> items = Collections.emptyList();
    private WeakReference<SampleCoverVideo> active;

    public ListAutoPlayer(Context context, AutoPlayPolicy policy) {
        this.context = context;
        this.policy = policy != null ? policy : new AutoPlayPolicy();
    }

    // ---- data -----------------------------------------------------------------------------

    /** The list's items (kept for the rows' positions). */
    public void setData(List<? extends T> data) {
        items = data == null ? Collections.<T>emptyList() : new ArrayList<T>(data);
    }

    public void setDataList(List<? extends T> data) {
        setData(data);
    }

    public void setDatas(List<? extends T> data) {
        setData(data);
    }

    public void setItems(List<? extends T> data) {
        setData(data);
    }

    public void updateItems(List<? extends T> data) {
        setData(data);
    }

    public List<T> getData() {
        return items;
    }

    // ---- scrolling ------------------------------------------------------------------------

    /**
     * Scrolling came to rest with rows first..last on screen: the first shown player starts,
     * unless the playing one is still well on screen.
     */
    public void onScrollIdle(ScrollHelper helper, int first, int last) {
        if (helper == null || first < 0 || last < first) {
            return;
        }
        SampleCoverVideo current = getActivePlayer();
        if (current != null && isRunning(current) && helper.getVisibleRatio(current) >= policy.getStartRatio()) {
            return;
        }
        if (!policy.canAutoPlay(context)) {
            return;
        }
        for (int position = first; position <= last; position++) {
            View row = helper.findViewByPosition(position);
            SampleCoverVideo player = row == null ? null : policy.findPlayer(row);
            if (player == null || player.getVisibility() != View.VISIBLE || player.getStartButton() == null
                    || helper.getVisibleRatio(player) < policy.getStartRatio()) {
                continue;
            }
            if (player == current && isRunning(player)) {
                return;
            }
            if (player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PAUSE) {
                // paused by the user: left as it is
                return;
            }
            player.getStartButton().performClick();
            if (isRunning(player)) {
                active = new WeakReference<>(player);
            }
            return;
        }
    }

    public void playVisibleVideo(ScrollHelper helper, int first, int last) {
        onScrollIdle(helper, first, last);
    }

    public void playVisible(ScrollHelper helper, int first, int last) {
        onScrollIdle(helper, first, last);
    }

    /** The same as {@link #onScrollIdle}. */
    public void onScroll(ScrollHelper helper, int first, int last) {
        onScrollIdle(helper, first, last);
    }

    /**
     * The list scrolled (first row and count of rows on screen): the playing video stops once it
     * has mostly left the screen.
     */
    public void onScroll(ScrollHelper helper, int first, int visibleCount, int scrollState) {
        SampleCoverVideo current = getActivePlayer();
        if (current == null || helper == null) {
            return;
        }
        if (!isRunning(current)) {
            active = null;
            return;
        }
        if (helper.getVisibleRatio(current) < policy.getStopRatio()) {
            stop();
        }
    }

    public void onScrolled(ScrollHelper helper, int first, int visibleCount, int scrollState) {
        onScroll(helper, first, visibleCount, scrollState);
    }

    // ---- playing --------------------------------------------------------------------------

    /** The player this list started, while it exists. */
    public SampleCoverVideo getActivePlayer() {
        return active == null ? null : active.get();
    }

    /** Stops the video this list started (its row goes back to the cover). */
    public void stop() {
        SampleCoverVideo current = getActivePlayer();
        active = null;
        if (current != null) {
            if (GSYVideoManager.instance().listener() == current) {
                GSYVideoManager.releaseAllVideos();
            } else {
                current.onVideoPause();
            }
        }
    }

    public void release() {
        stop();
    }

    private static boolean isRunning(SampleCoverVideo player) {
        int state = player.getCurrentState();
        return state == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING
                || state == GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING
                || state == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START;
    }
}
