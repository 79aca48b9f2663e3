package com.evmebex.android.video.autoplay.manager;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the news and review lists play by themselves (see AutoPlayPolicy).
 */
public class VideoPlayHelper extends AutoPlayPolicy {
}
