package com.evmebex.android.video.play.impl;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the yard feed lists play by themselves (see AutoPlayPolicy).
 */
public class VideoPlayStrategy extends AutoPlayPolicy {
}
