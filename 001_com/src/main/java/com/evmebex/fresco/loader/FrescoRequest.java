package com.evmebex.fresco.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evmebex.fresco.FrescoAnimationListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One animated-image load: the source, how many loops to play, and the view to show it in.
 * The source is read and decoded off the main thread; the view then shows a
 * {@link PlatformAnimatedDrawable} that starts at once. A view that has since been given another
 * request keeps that one.
 */
public class FrescoRequest {

    /** Outcome of {@link #loadAnim}: true when the animation played to its end. */
    public interface OnResult {
        void onResult(Boolean result);
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int TAG_KEY = 0x7f7e0001;

    private final String source;
    private int loopCount;

    public FrescoRequest(String source) {
        this.source = source;
    }

    /** Kept for the builder style: every request is decoded as a (possibly) animated image. */
    public FrescoRequest asAnimated() {
        return this;
    }

    /** Number of loops to play; 0 (the default) loops forever. */
    public FrescoRequest setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        return this;
    }

    public FrescoRequest loopCount(int loopCount) {
        return setLoopCount(loopCount);
    }

    public FrescoRequest build() {
        return this;
    }

    public String getSource() {
        return source;
    }

    /** Loads the source and plays it in the view; the listener may be null. */
    public void into(final ImageView view, final FrescoAnimationListener listener) {
        if (view == null) {
            return;
        }
        if (source == null || source.length() == 0) {
            fail(listener);
            return;
        }
        Drawable old = view.getDrawable();
        if (old instanceof PlatformAnimatedDrawable) {
            ((PlatformAnimatedDrawable) old).stop();
        }
        view.setTag(TAG_KEY, source);
        final Context context = view.getContext().getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Drawable decoded = null;
                try {
                    byte[] data = ImageSourceCache.read(context, source);
                    decoded = decode(context, data);
                } catch (Throwable ignored) {
                }
                final Drawable result = decoded;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!source.equals(view.getTag(TAG_KEY))) {
                            if (listener != null) {
                                listener.onRelease(source);
                            }
                            return;
                        }
                        if (result == null) {
                            ImageSourceCache.remove(source);
                            fail(listener);
                            return;
                        }
                        PlatformAnimatedDrawable drawable = new PlatformAnimatedDrawable(result, loopCount, listener);
                        view.setImageDrawable(drawable);
                        drawable.start();
                    }
                });
            }
        });
    }

    private void fail(FrescoAnimationListener listener) {
        if (listener != null) {
            listener.onFailure(source);
            listener.onLoadFailed(source);
        }
    }

    static Drawable decode(Context context, byte[] data) throws Exception {
        if (data == null || data.length == 0) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source src = ImageDecoder.createSource(ByteBuffer.wrap(data));
            return ImageDecoder.decodeDrawable(src);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Plays the animation at url once in the view; the callback hears true at its end, false on failure. */
    public static void loadAnim(SimpleDraweeView view, String url, final OnResult callback) {
        new FrescoRequest(url).setLoopCount(1).into(view, new FrescoAnimationListener() {
            @Override
            public void onAnimationStop(com.facebook.fresco.animation.drawable.AnimatedDrawable2 drawable) {
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }
            }

            @Override
            public void onFailure(String id) {
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
            }
        });
    }
}
