package com.evmebex.android.replay.callback;

import android.view.View;

import com.evmebex.android.replay.entity.VideoEntity;

/**
 * What the image and video grids of the master application report: an action on a cell (0 pick
 * image, 1 delete image, 3 pick video, 4 delete video) and a tap on a video to play it.
 */
public interface ReplayActionCallback {

    void onAction(int type, int position);

    void onPlayVideo(String url, VideoEntity video, View view);
}
