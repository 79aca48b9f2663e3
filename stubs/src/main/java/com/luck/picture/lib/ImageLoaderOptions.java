/*
 * Stand-in for ImageLoaderOptions of PictureSelector (not served): thumbnail options for Glide
 * 3.7.0. apply(request) puts the size, disk cache, placeholder and centre crop on a Glide bitmap
 * request and returns it.
 */
package com.luck.picture.lib;

import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoaderOptions {

    private final ImageSize size;
    private final DiskCacheStrategy diskCacheStrategy;
    private final int placeholder;
    private final boolean centerCrop;

    private ImageLoaderOptions(Builder builder) {
        this.size = builder.size;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.placeholder = builder.placeholder;
        this.centerCrop = builder.centerCrop;
    }

    public <M> BitmapRequestBuilder<M, Bitmap> apply(BitmapRequestBuilder<M, Bitmap> request) {
        if (size != null) {
            request = request.override(size.width, size.height);
        }
        if (diskCacheStrategy != null) {
            request = request.diskCacheStrategy(diskCacheStrategy);
        }
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (centerCrop) {
            request = request.centerCrop();
        }
        return request;
    }

    public static class Builder {

        private ImageSize size;
        private DiskCacheStrategy diskCacheStrategy;
        private int placeholder;
        private boolean centerCrop;

        public Builder override(ImageSize size) {
            this.size = size;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }

    public static class ImageSize {

        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
