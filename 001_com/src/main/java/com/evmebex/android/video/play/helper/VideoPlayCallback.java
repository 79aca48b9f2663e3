package com.evmebex.android.video.play.helper;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the label child lists play by themselves (see AutoPlayPolicy).
 */
public class VideoPlayCallback extends AutoPlayPolicy {
}
