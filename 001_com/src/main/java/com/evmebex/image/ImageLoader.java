package com.evmebex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.image.callback.ImageCallback;
import com.evmebex.image.download.callback.DownloadCallback;
import com.evmebex.image.download.callback.ImageDownloadCallback;
import com.evmebex.image.listener.BitmapLoadListener;
import com.evmebex.image.listener.ImageDownloadListener;
import com.evmebex.image.listener.ImageLoadCallback;
import com.evmebex.image.listener.ImageListeners;
import com.evmebex.image.listener.ImageLoadListener;
import com.evmebex.image.loader.ImageCallbacks;
import com.evmebex.oss.OssContants;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads pictures into views with Glide: network URLs, local paths and files. A placeholder or
 * error resource of 0 means none. Avatars of users, groups and chat rooms are addressed by id and
 * update time on the avatar host (see OssContants); the update time makes a changed avatar get a
 * new URL. The many method names are the names that the screens of the app use for the same few
 * operations.
 */
public class ImageLoader {

    /** The size of the small avatar thumbnails, in pixels. */
    private static final int AVATAR_SIZE = 140;

    /** Width and height written into an image file name as "_<width>x<height>". */
    private static final Pattern SIZE_IN_NAME = Pattern.compile("_(\\d+)x(\\d+)(?:\\.\\w+)?$");

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private static Context appContext() {
        return AppMaster.getInstance().getAppContext();
    }

    private static Context contextOf(View view) {
        return view.getContext().getApplicationContext();
    }

    // ------------------------------------------------------------------ core

    /**
     * Starts one load into the view. model is a URL or path (String), a File or a resource id
     * (Integer); an empty String shows the error image (or the placeholder when there is none).
     */
    private void into(Object model, ImageView view, int placeholder, int error, int width, int height, boolean animate) {
        if (view == null) {
            return;
        }
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            int res = error != 0 ? error : placeholder;
            if (res != 0) {
                view.setImageResource(res);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        DrawableRequestBuilder<Object> request = Glide.with(contextOf(view)).load(model)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            request = request.error(error);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(view);
    }

    private void into(Object model, ImageView view, Drawable placeholder, Drawable error) {
        if (view == null) {
            return;
        }
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            view.setImageDrawable(error != null ? error : placeholder);
            return;
        }
        Glide.with(contextOf(view)).load(model)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(error)
                .into(view);
    }

    /** Loads the picture cut to a circle. */
    private void circle(Object model, final ImageView view, int placeholder, int error) {
        if (view == null) {
            return;
        }
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            into(model, view, placeholder, error, 0, 0, true);
            return;
        }
        Glide.with(contextOf(view)).load(model).asBitmap().centerCrop()
                .placeholder(placeholder).error(error)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        drawable.setCircular(true);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /** Loads the picture with rounded corners of the given radius in pixels. */
    private void rounded(Object model, final ImageView view, int placeholder, int error, final float radius) {
        if (view == null) {
            return;
        }
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            into(model, view, placeholder, error, 0, 0, true);
            return;
        }
        Glide.with(contextOf(view)).load(model).asBitmap().centerCrop()
                .placeholder(placeholder).error(error)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        drawable.setCornerRadius(radius);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /** Loads an animated GIF (or a still picture when the source is not one). */
    private void gif(Object model, ImageView view, int placeholder, int error) {
        if (view == null) {
            return;
        }
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            into(model, view, placeholder, error, 0, 0, true);
            return;
        }
        Glide.with(contextOf(view)).load(model).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeholder).error(error)
                .into(view);
    }

    /** Loads the picture as a bitmap and hands it to the listener. */
    private void bitmap(String url, int width, int height, final BitmapResult result) {
        Glide.with(appContext()).load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        result.onBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        result.onFailed(errorDrawable);
                    }
                });
    }

    private interface BitmapResult {
        void onBitmap(Bitmap bitmap);

        void onFailed(Drawable errorDrawable);
    }

    /** Fetches the picture into Glide's disk cache and hands over the file, or null on failure. */
    private void file(final Context context, final String url, final FileResult result) {
        if (TextUtils.isEmpty(url)) {
            result.onFile(null);
            return;
        }
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                try {
                    return Glide.with(context.getApplicationContext()).load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                result.onFile(file);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private interface FileResult {
        void onFile(File file);
    }

    // ------------------------------------------------------------------ pictures by URL, path or file

    public void displayImage(String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, true);
    }

    /** The picture decoded at size x size. */
    public void displayImage(String url, ImageView view, int size) {
        displayResized(url, view, size);
    }

    public void displayImage(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void displayImage(File file, ImageView view, int placeholder, int error) {
        into(file, view, placeholder, error, 0, 0, true);
    }

    /** animate false shows the picture at once, without the cross fade. */
    public void displayImage(String url, ImageView view, int placeholder, int error, boolean animate) {
        into(url, view, placeholder, error, 0, 0, animate);
    }

    /** With gif true the picture plays when it is an animated GIF. */
    public void displayImage(String url, ImageView view, boolean gif, int placeholder, int error) {
        if (gif) {
            gif(url, view, placeholder, error);
        } else {
            into(url, view, placeholder, error, 0, 0, true);
        }
    }

    /** The picture decoded at width x height. */
    public void displayImage(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    /** The picture decoded at width x height; placeholder 0 shows none. */
    public void displayResizedImage(ImageView view, String url, int width, int height, int placeholder) {
        into(url, view, placeholder, placeholder, width, height, true);
    }

    public void displayImageWithOption(String url, ImageView view, int placeholder, int error, boolean animate) {
        into(url, view, placeholder, error, 0, 0, animate);
    }

    public void displayImageWithSize(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    public void displayImageWithBitmapPlaceholder(String url, ImageView view, Bitmap placeholder, Bitmap error) {
        into(url, view, toDrawable(view, placeholder), toDrawable(view, error));
    }

    /** The placeholder is a plain area of the colour. */
    public void displayImageWithColor(String url, ImageView view, int color, int error) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(new ColorDrawable(color));
            return;
        }
        Glide.with(contextOf(view)).load(url).placeholder(new ColorDrawable(color)).error(error).into(view);
    }

    /** A small version of the picture is shown first when thumbnail is true. */
    public void displayThumbnail(String url, ImageView view, int placeholder, int error, boolean thumbnail) {
        if (TextUtils.isEmpty(url) || !thumbnail) {
            into(url, view, placeholder, error, 0, 0, true);
            return;
        }
        Glide.with(contextOf(view)).load(url).thumbnail(0.1f).placeholder(placeholder).error(error).into(view);
    }

    /** The picture decoded at size x size. */
    public void displayResized(String url, ImageView view, int size) {
        into(url, view, 0, 0, size, size, true);
    }

    public void displayLocalImage(String path, ImageView view, int size) {
        into(localModel(path), view, 0, 0, size, size, true);
    }

    public void displayLargeImage(ImageView view, String path, int width, int height, int placeholder) {
        into(localModel(path), view, placeholder, placeholder, width, height, true);
    }

    public void displayFile(File file, ImageView view, int placeholder, int error) {
        into(file, view, placeholder, error, 0, 0, true);
    }

    public void displayGif(String url, ImageView view, boolean gif, int placeholder, int error) {
        displayImage(url, view, gif, placeholder, error);
    }

    /** An icon from a URL, with the app's context given by the caller. */
    public void displayIcon(Context context, String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, true);
    }

    public void displayIcon(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void displayIcon(String url, ImageView view, int placeholder, int error, boolean animate) {
        into(url, view, placeholder, error, 0, 0, animate);
    }

    /** A frame drawn over an avatar; nothing is shown without one. */
    public void displayFrame(String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, false);
    }

    public void loadFrame(String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, false);
    }

    public void display(String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, true);
    }

    public void display(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void display(File file, ImageView view, int placeholder, int error) {
        into(file, view, placeholder, error, 0, 0, true);
    }

    public void load(String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, true);
    }

    public void load(String url, ImageView view, int placeholder) {
        into(url, view, placeholder, placeholder, 0, 0, true);
    }

    public void load(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void load(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    public void loadImage(String url, ImageView view) {
        into(url, view, 0, 0, 0, 0, true);
    }

    /**
     * A picture shown as a square thumbnail of the given size in pixels.
     */
    public void loadImage(String url, ImageView view, int size) {
        into(url, view, 0, 0, size, size, true);
    }

    public void loadImage(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void loadImage(File file, ImageView view, int placeholder, int error) {
        into(file, view, placeholder, error, 0, 0, true);
    }

    public void loadImage(String url, ImageView view, int placeholder, int error, boolean animate) {
        into(url, view, placeholder, error, 0, 0, animate);
    }

    public void loadImage(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    /**
     * Loads an animated picture over the view's current one. typeIcon shows loadingRes while the
     * picture loads and is hidden once it is there; on failure it shows its former image again.
     */
    public void loadImage(String url, ImageView view, boolean gif, Drawable placeholder, Drawable error,
                          final ImageView typeIcon, int loadingRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(error);
            return;
        }
        final Drawable typeIconImage = typeIcon != null ? typeIcon.getDrawable() : null;
        if (typeIcon != null) {
            typeIcon.setImageResource(loadingRes);
        }
        com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.gif.GifDrawable> gifListener =
                new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                        if (typeIcon != null) {
                            typeIcon.setImageDrawable(typeIconImage);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, String model,
                                                   Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (typeIcon != null) {
                            typeIcon.setVisibility(View.GONE);
                        }
                        return false;
                    }
                };
        if (gif) {
            Glide.with(contextOf(view)).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(placeholder).error(error).listener(gifListener).into(view);
        } else {
            into(url, view, placeholder, error);
            if (typeIcon != null) {
                typeIcon.setVisibility(View.GONE);
            }
        }
    }

    public void loadImageWithPlaceholder(String url, ImageView view, int placeholder) {
        into(url, view, placeholder, placeholder, 0, 0, true);
    }

    public void loadImageWithPlaceholder(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void loadWithPlaceholder(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void loadWithSize(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    public void loadImageWithSize(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    public void loadResizedImage(String url, ImageView view, int placeholder, int error, int width, int height) {
        into(url, view, placeholder, error, width, height, true);
    }

    public void loadLocalImage(String path, ImageView view) {
        into(localModel(path), view, 0, 0, 0, 0, true);
    }

    public void loadFile(File file, ImageView view) {
        into(file, view, 0, 0, 0, 0, true);
    }

    public void loadFile(File file, ImageView view, int placeholder, int error) {
        into(file, view, placeholder, error, 0, 0, true);
    }

    public void loadIcon(String url, ImageView view, int placeholder) {
        into(url, view, placeholder, placeholder, 0, 0, true);
    }

    public void loadIcon(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    /** With round true the picture gets rounded corners. */
    public void loadRound(String url, ImageView view, int placeholder, int error, boolean round) {
        if (round) {
            rounded(url, view, placeholder, error, view.getResources().getDisplayMetrics().density * 6);
        } else {
            into(url, view, placeholder, error, 0, 0, true);
        }
    }

    public void loadRoundImage(String url, ImageView view, int placeholder, int error) {
        rounded(url, view, placeholder, error, view.getResources().getDisplayMetrics().density * 6);
    }

    public void loadCircle(String url, ImageView view, int placeholder, int error) {
        circle(url, view, placeholder, error);
    }

    public void loadCircleImage(String url, ImageView view, int placeholder, int error) {
        circle(url, view, placeholder, error);
    }

    public void loadHeadImage(ImageView view, String url, int placeholder) {
        into(url, view, placeholder, placeholder, 0, 0, true);
    }

    public void loadHeadImage(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void showImage(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void showAvatar(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    /** An avatar from its URL, decoded at size x size. */
    public void displayHead(String url, ImageView view, int size, int width, int placeholder, int error) {
        into(url, view, placeholder, error, width > 0 ? width : size, width > 0 ? width : size, true);
    }

    /** Loads the resource picture; tag only names the caller. */
    public void loadImageResource(String tag, ImageView view, int placeholder, int error) {
        into(error != 0 ? error : placeholder, view, placeholder, error, 0, 0, false);
    }

    /** Shows the picture as a bitmap and tells the callback how it went. */
    public void loadImageWithCallback(String url, final ImageView view, int placeholder, final ImageLoadCallback callback) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        bitmap(url, 0, 0, new BitmapResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onLoadSuccess(bitmap);
                }
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed(errorDrawable);
                }
            }
        });
    }

    /**
     * A large picture: decoded at full size and handed to the callback, which puts it into the
     * view. fallbackRes is shown while it loads.
     */
    public void loadLargeImage(String url, ImageView view, int fallbackRes, final ImageLoadCallback callback) {
        if (fallbackRes != 0) {
            view.setImageResource(fallbackRes);
        }
        bitmap(localModelString(url), 0, 0, new BitmapResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (callback != null) {
                    callback.onLoadSuccess(bitmap);
                }
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed(errorDrawable);
                }
            }
        });
    }

    /**
     * Same as {@link #loadLargeImage(String, ImageView, int, ImageLoadCallback)}, with a progress
     * view that is shown while the picture loads and hidden when it has loaded or failed.
     */
    public void loadLargeImage(String url, ImageView view, int fallbackRes, final ImageLoadCallback callback,
                               final android.view.View progressView) {
        if (progressView != null) {
            progressView.setVisibility(android.view.View.VISIBLE);
        }
        loadLargeImage(url, view, fallbackRes, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                if (progressView != null) {
                    progressView.setVisibility(android.view.View.GONE);
                }
                if (callback != null) {
                    callback.onLoadSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (progressView != null) {
                    progressView.setVisibility(android.view.View.GONE);
                }
                if (callback != null) {
                    callback.onLoadFailed(errorDrawable);
                }
            }
        });
    }

    /**
     * Loads a picture (a GIF plays when gif is true) with a progress view shown until the picture
     * is there or has failed.
     */
    public void loadImage(String url, ImageView view, boolean gif, int placeholder, int error,
                          final android.view.View progressView) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            into(url, view, placeholder, error, 0, 0, true);
            if (progressView != null) {
                progressView.setVisibility(android.view.View.GONE);
            }
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(android.view.View.VISIBLE);
        }
        com.bumptech.glide.request.RequestListener<Object, com.bumptech.glide.load.resource.drawable.GlideDrawable> listener =
                new com.bumptech.glide.request.RequestListener<Object, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Object model,
                                               Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(android.view.View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Object model,
                                                   Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (progressView != null) {
                            progressView.setVisibility(android.view.View.GONE);
                        }
                        return false;
                    }
                };
        DrawableRequestBuilder<Object> request = Glide.with(contextOf(view)).load((Object) url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(listener);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            request = request.error(error);
        }
        if (!gif) {
            request = request.dontAnimate();
        }
        request.into(view);
    }

    public void loadBitmap(String url, final BitmapLoadListener listener) {
        bitmap(url, 0, 0, new BitmapResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                listener.onLoaded(bitmap);
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                listener.onFailed(errorDrawable);
            }
        });
    }

    public void loadBitmap(String url, final ImageLoadListener listener) {
        bitmap(url, 0, 0, new BitmapResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                listener.onLoadSuccess(bitmap);
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
                listener.onLoadFailed(errorDrawable);
            }
        });
    }

    /** The picture as a bitmap into the target; the error resource is handed on when it fails. */
    public void loadBitmap(String url, int placeholder, int error, SimpleTarget<Bitmap> target) {
        Glide.with(appContext()).load(url).asBitmap().placeholder(placeholder).error(error).into(target);
    }

    /**
     * The picture decoded synchronously, or null. It must not be called on the main thread; an
     * interrupted or failed load is handed on to the caller.
     */
    public static Bitmap getBitmap(Context context, String url) throws InterruptedException, ExecutionException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context.getApplicationContext()).load(localModelString(url)).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (InterruptedException | ExecutionException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ gifts

    /**
     * A gift picture: the downloaded file when it is there, else its URL (with the update time,
     * so a changed gift is fetched again). With gif true it plays as an animation.
     */
    public void loadGiftImage(File file, String url, boolean gif, ImageView view, String updateTime, int placeholder, int error) {
        Object model = file != null && file.exists() ? file : timedUrl(url, updateTime);
        if (gif) {
            gif(model, view, placeholder, error);
        } else {
            into(model, view, placeholder, error, 0, 0, true);
        }
    }

    public void loadGiftImage(String path, String url, boolean gif, ImageView view, String updateTime, int placeholder, int error) {
        loadGiftImage(TextUtils.isEmpty(path) ? null : new File(path), url, gif, view, updateTime, placeholder, error);
    }

    public void displayGift(String path, String url, boolean gif, ImageView view, String updateTime, int placeholder, int error) {
        loadGiftImage(path, url, gif, view, updateTime, placeholder, error);
    }

    // ------------------------------------------------------------------ avatars

    /** The avatar thumbnail of the user; the update time makes a new avatar get a new URL. */
    public String getAvatarUrl(String userId, String updateTime) {
        return OssContants.getUHeadEtagT(appContext(), "u_", userId, updateTime);
    }

    /** The avatar thumbnail of userId as myUserId sees it. */
    public String getAvatarUrl(String userId, String myUserId, String updateTime) {
        return getAvatarUrl(userId, updateTime);
    }

    public String getAvatarKey(String userId, String updateTime) {
        return getAvatarUrl(userId, updateTime);
    }

    public String getAvatarPath(String userId, String myUserId, String updateTime) {
        return getAvatarUrl(userId, updateTime);
    }

    public String getGroupAvatarUrl(String groupId, String updateTime) {
        return OssContants.getGHeadEtagT(appContext(), "g_", groupId, updateTime);
    }

    public String getGroupAvatarKey(String groupId, String updateTime) {
        return getGroupAvatarUrl(groupId, updateTime);
    }

    /** The avatar of a chat room, under the key that the room editor uploads it to (the work environment, "r_", the id). */
    public String getRoomAvatarUrl(String roomId, String updateTime) {
        return OssContants.getChatRoomUHeadEtagT(appContext(), AppMaster.getInstance().getWorkEnvironment() + "r_", roomId, updateTime);
    }

    /** The default avatar shown for a user without one (or while it loads). */
    public int getDefaultAvatarRes(String userId) {
        return R.drawable.img_default_avatar;
    }

    /** Default avatar of a user object (a UserInfoBean or any object with getUser_id()). */
    public int getDefaultAvatarRes(Object user) {
        String userId = null;
        if (user instanceof String) {
            userId = (String) user;
        } else if (user != null) {
            try {
                Object id = user.getClass().getMethod("getUser_id").invoke(user);
                userId = id == null ? null : String.valueOf(id);
            } catch (Exception ignored) {
            }
        }
        return getDefaultAvatarRes(userId);
    }

    public int getDefaultAvatar(String userId) {
        return R.drawable.img_default_avatar;
    }

    public int getAvatarSize(String userId) {
        return AVATAR_SIZE;
    }

    public int getAvatarPlaceholder(String userId) {
        return R.drawable.img_default_avatar;
    }

    public int getImageSize(String userId) {
        return R.drawable.img_default_avatar;
    }

    public int getDefaultHeaderResId(String userId) {
        return R.drawable.img_default_avatar;
    }

    public int getPlaceholderRes(String id) {
        return R.drawable.img_default_avatar;
    }

    public int getPlaceholderColor(String userId) {
        return R.drawable.img_default_avatar;
    }

    public int toResourceId(String userId) {
        return R.drawable.img_default_avatar;
    }

    /** The default picture of a game role. */
    public int getHeroIconRes(String heroId) {
        return R.drawable.img_default_role_avatar;
    }

    /**
     * The avatar of a user. The two strings are the user id and the avatar's update time; when
     * the first one is already a URL, it is loaded as it is.
     */
    public void displayAvatar(ImageView view, String userIdOrUrl, String updateTime) {
        int res = R.drawable.img_default_avatar;
        into(isUrl(userIdOrUrl) ? userIdOrUrl : getAvatarUrl(userIdOrUrl, updateTime), view, res, res, 0, 0, true);
    }

    public void displayAvatar(ImageView view, String userId, String myUserId, String updateTime) {
        displayAvatar(view, userId, updateTime);
    }

    public void displayAvatar(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void displayAvatar(ImageView view, String userId, String updateTime, int placeholder, int error) {
        displayUserAvatar(view, userId, updateTime, placeholder, error);
    }

    public void loadAvatar(ImageView view, String userIdOrUrl, String updateTime) {
        displayAvatar(view, userIdOrUrl, updateTime);
    }

    public void loadAvatar(ImageView view, String userId, String myUserId, String updateTime) {
        displayAvatar(view, userId, updateTime);
    }

    public void loadAvatar(String url, ImageView view, int placeholder, int error) {
        into(url, view, placeholder, error, 0, 0, true);
    }

    public void loadAvatar(ImageView view, String userId, String updateTime, int placeholder, int error) {
        displayUserAvatar(view, userId, updateTime, placeholder, error);
    }

    public void loadUserAvatar(ImageView view, String userId, String updateTime) {
        displayAvatar(view, userId, updateTime);
    }

    public void loadUserAvatar(ImageView view, String userId, String myUserId, String updateTime) {
        displayAvatar(view, userId, updateTime);
    }

    public void loadUserAvatar(ImageView view, String userId, String updateTime, int placeholder, int error) {
        displayUserAvatar(view, userId, updateTime, placeholder, error);
    }

    public void displayUserAvatar(ImageView view, String userId, String myUserId, String updateTime) {
        displayAvatar(view, userId, updateTime);
    }

    public void displayUserAvatar(ImageView view, String userId, String updateTime, int placeholder, int error) {
        into(getAvatarUrl(userId, updateTime), view, placeholder, error, 0, 0, true);
    }

    public void displayDefaultAvatar(ImageView view, String userId, String updateTime) {
        displayAvatar(view, userId, updateTime);
    }

    /** The avatar cut to a circle. */
    public void loadCircleAvatar(ImageView view, String userId, String updateTime) {
        int res = R.drawable.img_default_avatar;
        circle(getAvatarUrl(userId, updateTime), view, res, res);
    }

    /** The avatar from one of two URLs (the first one that is set), cut to a circle. */
    public void displayCircle(ImageView view, String url, String fallbackUrl, int placeholder) {
        circle(!TextUtils.isEmpty(url) ? url : fallbackUrl, view, placeholder, placeholder);
    }

    /** An avatar from its URL; name only labels the view for accessibility. */
    public void displayHeadWithUrl(ImageView view, String url, String name) {
        view.setContentDescription(name);
        int res = R.drawable.img_default_avatar;
        into(url, view, res, res, 0, 0, true);
    }

    public void displayGroupAvatar(ImageView view, String groupId, String updateTime, int placeholder, int error) {
        into(getGroupAvatarUrl(groupId, updateTime), view, placeholder, error, 0, 0, true);
    }

    /** The group avatar into avatarView and, blurred by scaling, as the header background. */
    public void loadGroupAvatar(String url, ImageView avatarView, ImageView backgroundView, int placeholder, int error) {
        loadGroupImages(url, avatarView, backgroundView, placeholder, error, 0, 0);
    }

    public void loadGroupAvatar(String url, ImageView avatarView, ImageView backgroundView, int placeholder, int error,
                                int backgroundPlaceholder, int backgroundError) {
        loadGroupImages(url, avatarView, backgroundView, placeholder, error, backgroundPlaceholder, backgroundError);
    }

    public void loadGroupImages(String url, ImageView avatarView, ImageView backgroundView, int placeholder, int error,
                                int backgroundPlaceholder, int backgroundError) {
        into(url, avatarView, placeholder, error, 0, 0, true);
        if (backgroundView != null) {
            into(url, backgroundView, backgroundPlaceholder, backgroundError, 0, 0, true);
        }
    }

    public void displayGroupImage(String url, ImageView avatarView, ImageView backgroundView, int placeholder, int error,
                                  int backgroundPlaceholder, int backgroundError) {
        loadGroupImages(url, avatarView, backgroundView, placeholder, error, backgroundPlaceholder, backgroundError);
    }

    public void loadRoomIcon(ImageView view, String roomId, String updateTime) {
        displayRoomAvatar(view, roomId, updateTime);
    }

    public void loadRoomAvatar(ImageView view, String roomId, String updateTime) {
        displayRoomAvatar(view, roomId, updateTime);
    }

    public void loadChatRoomIcon(ImageView view, String roomId, String updateTime) {
        displayRoomAvatar(view, roomId, updateTime);
    }

    public void loadChatRoomAvatar(ImageView view, String roomId, String updateTime) {
        displayRoomAvatar(view, roomId, updateTime);
    }

    public void displayChatroomAvatar(ImageView view, String roomId, String updateTime) {
        displayRoomAvatar(view, roomId, updateTime);
    }

    /** The chat room avatar; when roomIdOrUrl is already a URL, it is loaded as it is. */
    public void displayRoomAvatar(ImageView view, String roomIdOrUrl, String updateTime) {
        int res = R.drawable.img_default_avatar;
        into(isUrl(roomIdOrUrl) ? roomIdOrUrl : getRoomAvatarUrl(roomIdOrUrl, updateTime), view, res, res, 0, 0, true);
    }

    // ------------------------------------------------------------------ downloads

    /** Saves the picture to a local file and hands it over (null when it fails). */
    public void downloadImage(Context context, String url, final DownloadCallback callback) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public void downloadImage(Context context, String url, final ImageDownloadListener.DownloadCallback callback) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    callback.onDownloaded(file);
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public void downloadImage(Context context, String url, final ImageListeners.FileListener listener) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    listener.onSuccess(file);
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    public void downloadImage(Context context, String url, final ImageDownloadCallback callback) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    callback.onDownloaded(file);
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public void downloadImage(Context context, String url, final ImageCallback.DownloadCallback callback) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public void downloadImage(Context context, String url, final ImageCallback.OnDownloadListener listener) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    listener.onSuccess(file);
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    public void download(Context context, String url, final DownloadCallback callback) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public void downloadFile(Context context, String url, final ImageCallbacks.FileCallback callback) {
        file(context, url, new FileResult() {
            @Override
            public void onFile(File file) {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public void downloadFile(Context context, String url, final ImageDownloadListener.DownloadCallback callback) {
        downloadImage(context, url, callback);
    }

    // ------------------------------------------------------------------ requests and cache

    /** Pauses the loads of the screen, while a list scrolls fast for example. */
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void pauseRequests(Context context) {
        pause(context);
    }

    public void resumeRequests(Context context) {
        resume(context);
    }

    /** Pauses the loads that are not tied to a screen. */
    public void pause() {
        Glide.with(appContext()).pauseRequests();
    }

    public void resume() {
        Glide.with(appContext()).resumeRequests();
    }

    /** Empties the disk cache in the background. */
    public void clearDiskCache() {
        final Context context = appContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    // ------------------------------------------------------------------ URLs

    private static boolean isUrl(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }

    private static String timedUrl(String url, String updateTime) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(updateTime)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "t=" + updateTime;
    }

    /** A local path as a File, anything else (a URL) as it is. */
    private static Object localModel(String path) {
        if (path != null && path.startsWith("/")) {
            return new File(path);
        }
        return path;
    }

    private static String localModelString(String path) {
        if (path != null && path.startsWith("/")) {
            return Uri.fromFile(new File(path)).toString();
        }
        return path;
    }

    private static Drawable toDrawable(View view, Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap);
    }

    /** The URL without its query and without an image-processing suffix after "@". */
    public static String getBaseUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int at = url.indexOf('@', url.lastIndexOf('/') + 1);
        if (at >= 0 && at < end) {
            end = at;
        }
        return url.substring(0, end);
    }

    public static String getUrlPrefix(String url) {
        return getBaseUrl(url);
    }

    /** The URL without the file extension of its name. */
    public static String stripImageSuffix(String url) {
        String base = getBaseUrl(url);
        if (base == null) {
            return null;
        }
        int dot = base.lastIndexOf('.');
        return dot > base.lastIndexOf('/') ? base.substring(0, dot) : base;
    }

    /** The last path segment of the URL, without its query. */
    public static String getImageName(String url) {
        String base = getBaseUrl(url);
        return base == null ? null : base.substring(base.lastIndexOf('/') + 1);
    }

    public static String getFileName(String url) {
        return getImageName(url);
    }

    /** The URL to show; http URLs get https, the other forms are kept. */
    public static String formatUrl(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    public static String formatLargeUrl(String url) {
        return formatUrl(getBaseUrl(url));
    }

    public static String getDisplayUrl(String url) {
        return formatUrl(url);
    }

    public static String getImageUrl(String url) {
        return formatUrl(url);
    }

    public static String getDownloadUrl(String url) {
        return formatUrl(getBaseUrl(url));
    }

    /** The URL of the whole picture, for long pictures that the lists show cut. */
    public static String getLongImageUrl(String url) {
        return getBaseUrl(url);
    }

    public static String getGifUrl(String url) {
        return getBaseUrl(url);
    }

    /** The picture resized on the image host to fit width x height. */
    public static String getThumbnailUrl(String url, int width, int height) {
        return getBaseUrl(url) + "?x-oss-process=image/resize,m_lfit,w_" + width + ",h_" + height;
    }

    public static boolean isGif(String url) {
        String name = getImageName(url);
        return name != null && name.toLowerCase().endsWith(".gif");
    }

    /** The width written in the picture's name ("_<width>x<height>"), or 0. */
    public static int getImageWidth(String url) {
        Matcher matcher = sizeMatcher(url);
        return matcher != null ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /** The height written in the picture's name ("_<width>x<height>"), or 0. */
    public static int getImageHeight(String url) {
        Matcher matcher = sizeMatcher(url);
        return matcher != null ? Integer.parseInt(matcher.group(2)) : 0;
    }

    public static int getWidthFromUrl(String url) {
        return getImageWidth(url);
    }

    public static int getHeightFromUrl(String url) {
        return getImageHeight(url);
    }

    private static Matcher sizeMatcher(String url) {
        String name = getImageName(url);
        if (name == null) {
            return null;
        }
        Matcher matcher = SIZE_IN_NAME.matcher(name);
        return matcher.find() ? matcher : null;
    }

    /** Height divided by width, or 0 when the size is not known. */
    public static float getImageRatio(String url) {
        int width = getImageWidth(url);
        return width == 0 ? 0f : (float) getImageHeight(url) / width;
    }

    public static float getHeightWidthRatio(String url) {
        return getImageRatio(url);
    }

    /** Width divided by height, or 0 when the size is not known. */
    public static float getWidthHeightRatio(String url) {
        int height = getImageHeight(url);
        return height == 0 ? 0f : (float) getImageWidth(url) / height;
    }

    /** True when the picture is at least percent times as high as it is wide. */
    public static boolean isLongImage(String url, float percent) {
        return getImageRatio(url) >= percent;
    }
}
