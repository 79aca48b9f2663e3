package com.evmebex.android.video.feed.play;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * Starts the video of the game area video-with-text rows when their start button is tapped (AutoPlayPolicy.startPlay).
 */
public class VideoItemProvider extends AutoPlayPolicy {
}
