package com.evmebex.android.video.list.autoplay;

import com.evmebex.android.video.autoplay.AutoPlayPolicy;

/**
 * What the news column plays by itself (see AutoPlayPolicy).
 */
public class VideoItemProvider extends AutoPlayPolicy {
}
