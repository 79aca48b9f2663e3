package com.evmebex.android.video.autoplay.core;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the game inside page plays by itself (see AutoPlayPolicy).
 */
public class VideoItemProvider extends AutoPlayPolicy {
}
