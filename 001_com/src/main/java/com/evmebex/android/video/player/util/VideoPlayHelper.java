package com.evmebex.android.video.player.util;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * Starts the video of the game library rows when their start button is tapped (AutoPlayPolicy.play).
 */
public class VideoPlayHelper extends AutoPlayPolicy {
}
