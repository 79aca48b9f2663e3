package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The decoded thumbnails of the chat's picture messages, by path; an eighth of the app's memory
 * at most, the least used go first.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache;

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    private ImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    /** The thumbnail of a path, or null. */
    public Bitmap getBitmap(String path) {
        return path == null ? null : cache.get(path);
    }

    public Bitmap put(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return null;
        }
        return cache.put(path, bitmap);
    }

    public void remove(String path) {
        if (path != null) {
            cache.remove(path);
        }
    }
}
