/*
 * A Glide model loader factory that maps CustomImageSizeModel to an InputStream loader. Each build
 * call creates a new CustomImageSizeUrlLoader for the given context, and teardown has nothing to
 * release.
 */
package com.evmebex.android.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class CustomImageSizeModelFactory implements ModelLoaderFactory<CustomImageSizeModel, InputStream> {

    @Override
    public ModelLoader<CustomImageSizeModel, InputStream> build(Context context, GenericLoaderFactory factories) {
        return new CustomImageSizeUrlLoader(context);
    }

    @Override
    public void teardown() {
    }

}
