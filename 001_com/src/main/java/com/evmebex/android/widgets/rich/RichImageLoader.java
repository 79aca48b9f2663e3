package com.evmebex.android.widgets.rich;

import android.widget.ImageView;

import com.evmebex.image.ImageLoader;

/**
 * Loads the pictures of rich posts (images, GIFs, avatars, video covers) with the app's
 * {@link ImageLoader}; GIF addresses are played as animations.
 */
public final class RichImageLoader {

    private static final RichImageLoader INSTANCE = new RichImageLoader();

    private RichImageLoader() {
    }

    public static RichImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView view, int placeholder, int error) {
        if (view == null) {
            return;
        }
        if (url != null && ImageLoader.isGif(url)) {
            ImageLoader.getInstance().displayGif(url, view, true, placeholder, error);
        } else {
            ImageLoader.getInstance().displayImage(url, view, placeholder, error);
        }
    }
}
