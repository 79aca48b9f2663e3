package com.evmebex.android.video.autoplay.helper;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the video match list plays by itself (see AutoPlayPolicy).
 */
public class VideoItemProvider extends AutoPlayPolicy {
}
