package com.evmebex.android.video.list.player;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * Starts the video of the game area video-with-title rows when their start button is tapped (AutoPlayPolicy.startPlay).
 */
public class VideoItemProvider extends AutoPlayPolicy {
}
