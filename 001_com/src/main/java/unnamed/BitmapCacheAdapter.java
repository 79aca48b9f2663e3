/*
 * Adapts Volley's ImageLoader cache interface onto the shared LruCache held in
 * ImageLoaderManager.bitmapCache, keyed by the request URL.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

final class BitmapCacheAdapter implements ImageLoader.ImageCache {
    @Override
    public final Bitmap getBitmap(String url) {
        return ImageLoaderManager.bitmapCache.get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        ImageLoaderManager.bitmapCache.put(url, bitmap);
    }
}
