/*
 * Holds a read-only set of image-loading settings that are built step by step through the nested
 * Builder. A caller creates a Builder with a source: a URL alone, or a target View paired with a
 * File or a URL. It then chains setters, each of which returns the same Builder, and calls
 * build(). build() runs the private constructor, which copies the Builder's fields into the new
 * object. The outer class has no setters, so the getters expose the values exactly as they stood
 * at build time. ImageSize, ThumbnailScale and DiskCacheStrategy are small value types carried
 * inside the options.
 */
package com.evmebex.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.BaseTarget;

import java.io.File;

public class ImageLoaderOptions {
    private int placeholderRes;
    private int errorRes;
    private Drawable errorDrawable;
    private Drawable placeholder;
    private ImageSize size;
    /**
     * The constructor overwrites these true initializers, and those of animate, with the Builder's
     * values. The Builder's own defaults are also true, so a default can only be changed on the
     * Builder field.
     */
    private boolean crossFade = true;
    private boolean skipMemoryCache;
    private boolean dontAnimate;
    private boolean centerCrop;
    private boolean circleCrop;
    private String url;
    private DiskCacheStrategy diskCacheStrategy;
    private Integer resId;
    private View view;
    private File file;
    /**
     * Java stores the array reference as given, so later writes to the caller's array show through
     * getData().
     */
    private byte[] data;
    private boolean thumbnailEnabled;
    private boolean animate = true;
    private BaseTarget target;

    private ThumbnailScale thumbnailScale;

    private boolean dontTransform;

    private boolean dontCacheDisk;

    private DecodeFormat decodeFormat;


    /**
     * Copies the Builder field by field. A field added to Builder keeps its Java default here
     * unless a matching assignment is added. Building twice from one Builder gives two options
     * objects that hold the same object references.
     */
    private ImageLoaderOptions(Builder builder){
        this.centerCrop = builder.centerCrop;
        this.circleCrop=builder.circleCrop;
        this.errorRes = builder.errorRes;
        this.errorDrawable = builder.errorDrawable;
        this.placeholderRes = builder.placeholderRes;
        this.placeholder = builder.placeholder;
        this.size=builder.size;
        this.crossFade = builder.crossFade;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.dontAnimate = builder.dontAnimate;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.url = builder.url;
        this.resId = builder.resId;
        this.file = builder.file;
        this.data = builder.data;
        this.view = builder.view;
        this.thumbnailEnabled = builder.thumbnailEnabled;
        this.animate = builder.animate;
        this.target = builder.target;
        this.thumbnailScale = builder.thumbnailScale;
        this.dontTransform = builder.dontTransform;
        this.dontCacheDisk = builder.dontCacheDisk;
        this.decodeFormat = builder.decodeFormat;
    }

    public BaseTarget getTarget() {
        return target;
    }

    public Integer getResId() {
        return resId;
    }

    public View getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    /**
     * Null unless setSize was called on the Builder.
     */
    public ImageSize getSize() {
        return size;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public File getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Null unless setDiskCacheStrategy was called; no default strategy is chosen here.
     */
    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public ThumbnailScale getThumbnailScale() {
        return thumbnailScale;
    }

    public boolean isDontTransform() {
        return dontTransform;
    }

    public boolean isDontCacheDisk() {
        return dontCacheDisk;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public static final class Builder{
        /**
         * Starts at -1, so getPlaceholderRes returns -1 when no resource was set. errorRes has no
         * such marker and returns 0 when unset.
         */
        private int placeholderRes = -1;
        private Drawable placeholder;
        private int errorRes;
        private Drawable errorDrawable;
        private boolean crossFade = true;
        private boolean skipMemoryCache;
        private boolean centerCrop;
        private boolean circleCrop;
        private boolean dontAnimate;
        private String url;
        private Integer resId;
        private ImageSize size;
        private File file;
        private byte[] data;
        private View view;
        private DiskCacheStrategy diskCacheStrategy;
        private BaseTarget target;
        private boolean thumbnailEnabled;
        private boolean animate = true;
        private ThumbnailScale thumbnailScale;
        private boolean dontTransform;
        private boolean dontCacheDisk;
        private DecodeFormat decodeFormat;

        /**
         * The URL-only form leaves both view and file null.
         */
        public Builder(@NonNull String url){
            this.url = url;
        }
        /**
         * The File form leaves url null. Both View forms set the view that getView() returns.
         */
        public Builder(@NonNull View view,@NonNull File file) {
            this.file = file;
            this.view = view;
        }

        public Builder(@NonNull View view,@NonNull String url) {
            this.url = url;
            this.view = view;
        }

        public Builder setPlaceholderRes(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        /**
         * Each call replaces the stored ImageSize with a new instance. No range check is made, so
         * zero or negative sizes pass through unchanged.
         */
        public Builder setSize(int width,int height){
            size=new ImageSize(width,height);
            return this;
        }

        public Builder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public Builder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public Builder setErrorRes(@DrawableRes int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public Builder setThumbnailScale(ThumbnailScale thumbnailScale) {
            this.thumbnailScale = thumbnailScale;
            return this;
        }

        /**
         * The BaseTarget is a Glide type and is stored as given.
         */
        public Builder setTarget(BaseTarget target) {
            this.target = target;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy){
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * Can be called more than once. Each call returns a separate options object that reflects
         * the Builder's values at that moment.
         */
        public ImageLoaderOptions build(){
            return new ImageLoaderOptions(this);
        }

    }

    /**
     * Plain width and height pair. The only constructor always overwrites the zero initializers.
     */
    public static final class ImageSize{
        private int width=0;
        private int height=0;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Wraps a thumbnail scale factor taken as given, with no range check.
     */
    public static final class ThumbnailScale{
        private float scale = 0f;
        private String tag = null;

        public ThumbnailScale(float scale) {
            this.scale = scale;
        }

        public float getScale() {
            return scale;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Disk caching choices carried to the loader. A null value from the Builder means no choice
     * was made.
     */
    public enum DiskCacheStrategy{
        All,NONE,DATA,RESOURCE,AUTOMATIC
    }

}
