package com.evmebex.image.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Told when a picture has been decoded, or that it could not be loaded.
 */
public interface ImageLoadCallback {

    void onLoadSuccess(@NonNull Bitmap bitmap);

    void onLoadFailed(@Nullable Drawable errorDrawable);
}
