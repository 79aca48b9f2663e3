package com.evmebex.fresco;

import com.evmebex.fresco.loader.FrescoRequest;
import com.evmebex.fresco.loader.ImageSourceCache;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Entry point for animated images (WebP/GIF/PNG) shown in SimpleDraweeViews:
 * {@code FrescoInitializer.load(source).setLoopCount(1).into(view, listener)}. Sources are URLs,
 * "assets://name" or "file://path" strings (see SourceWapper). Loaded sources are kept in a
 * memory cache; the evict methods drop one again so the next load reads it afresh.
 */
public final class FrescoInitializer {

    private FrescoInitializer() {
    }

    /**
     * Lets SimpleDraweeViews be created (they refuse to before). The app shows images in them
     * through setImageDrawable only, so no image pipeline's controller builder is handed in.
     */
    public static void init() {
        SimpleDraweeView.initialize(() -> null);
    }

    public static FrescoRequest load(String source) {
        return new FrescoRequest(source);
    }

    public static FrescoRequest with(String source) {
        return new FrescoRequest(source);
    }

    public static FrescoRequest request(String source) {
        return new FrescoRequest(source);
    }

    public static void evict(String source) {
        ImageSourceCache.remove(source);
    }

    public static void evictFromCache(String source) {
        ImageSourceCache.remove(source);
    }

    public static void removeFromCache(String source) {
        ImageSourceCache.remove(source);
    }

    public static void release(String source) {
        ImageSourceCache.remove(source);
    }

    /** Drops every cached source. */
    public static void clear() {
        ImageSourceCache.clear();
    }
}
