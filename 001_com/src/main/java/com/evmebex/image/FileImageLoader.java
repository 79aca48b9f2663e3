package com.evmebex.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Shows a local picture file (a still picture or a GIF) in a view.
 */
public class FileImageLoader {

    public static void load(ImageView view, File file) {
        if (file == null || !file.exists()) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view.getContext().getApplicationContext()).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }
}
