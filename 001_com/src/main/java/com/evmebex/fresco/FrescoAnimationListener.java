package com.evmebex.fresco;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

/**
 * Hears an animated image loaded with {@link FrescoInitializer}: the animation starting and
 * stopping (after its last loop), and the image failing to load or being released.
 */
public class FrescoAnimationListener extends BaseAnimationListener {

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
    }

    /** The image could not be loaded or decoded; id is its source string. */
    public void onFailure(String id) {
    }

    /** Same moment as {@link #onFailure(String)}, under its other name. */
    public void onLoadFailed(String url) {
    }

    /** The view's image was replaced or the request released. */
    public void onRelease(String id) {
    }
}
