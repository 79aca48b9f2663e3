/*
 * Memory LRU capped at 10 MiB (1024 × 1024 × 10). A bitmap weighs its row bytes times its height,
 * e.g. 400 row bytes × 100 rows = 40000, and any other value weighs 1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

    BitmapLruCache(DiskBackedCache v, int dummy) {
        super(1024 * 1024 * 10);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        if (value instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) value;
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return 1;
        }
    }
}
