package com.evmebex.fresco.loader;

import com.facebook.drawee.view.SimpleDraweeView;

/** Plays animated images in SimpleDraweeViews; see {@link FrescoRequest}. */
public final class AnimPlayer {

    private AnimPlayer() {
    }

    /** Plays the animation once; the callback hears true at its end and false on failure. */
    public static void playOnce(SimpleDraweeView view, String url, FrescoRequest.OnResult callback) {
        FrescoRequest.loadAnim(view, url, callback);
    }
}
