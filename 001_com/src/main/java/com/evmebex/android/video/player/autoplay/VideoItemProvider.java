package com.evmebex.android.video.player.autoplay;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the label content lists plays by itself (see AutoPlayPolicy).
 */
public class VideoItemProvider extends AutoPlayPolicy {
}
