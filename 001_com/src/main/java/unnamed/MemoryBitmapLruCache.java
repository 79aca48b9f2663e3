/*
 * LruCache whose entry size is a bitmap's byte count, row bytes times height, so maxSize is a byte
 * budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

@SuppressWarnings("rawtypes")
final class MemoryBitmapLruCache extends LruCache {
    MemoryBitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
