/*
 * Two-level cache: a memory LRU of up to 10 MiB in front of files in the app's cache directory,
 * both keyed by the hash of the key's text. get looks in memory first, then at the file. If the
 * file is missing, get calls ImageUtil.resizeImage720 with the key's text and the file path. The
 * file is then read through the subclass's decode, and a non-null result is kept in memory. put
 * writes to memory and to the file through the subclass's write.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public abstract class DiskBackedCache<K, V> {
    public final Context context;
    public final LruCache<String, V> memoryCache;
    /**
     * Zero turns expiry off; when positive, get deletes a file last modified more than this many
     * milliseconds ago, e.g. 60000 drops files older than a minute.
     */
    private long expireMillis = 0;

    public DiskBackedCache(Context context) {
        this.memoryCache = new BitmapLruCache(this, 1024 * 1024 * 10);
        this.context = context.getApplicationContext();
    }

    /**
     * Keys whose text has equal String.hashCode share one entry, e.g. "Aa" and "BB" both give
     * "2112".
     */
    private static String keyToFileName(Object key) {
        return String.valueOf(key.toString().hashCode());
    }

    public abstract V decode(K key, InputStream inputStream) throws IOException;

    public V get(K key) throws IOException {
        V value = null;
        if (key != null) {
            String fileName = keyToFileName(key);
            value = this.memoryCache.get(fileName);
        }
        if (value == null) {
            String fileName = keyToFileName(key);
            File file = new File(context.getCacheDir(), fileName);
            boolean expired = this.expireMillis > 0L && file.lastModified() + this.expireMillis < (new Date()).getTime();
            if (expired) {
                file.delete();
            }
            if (!file.exists()) {
                // Resize failures are only logged; the existence check below decides the result.
                try {
                    ImageUtil.resizeImage720(key.toString(), file.getAbsolutePath());
                } catch (Exception e) {
                    if (e != null && e.getMessage() != null) {
                        MyApplication.logger.e("kvcache:" + e.getMessage());
                    }
                }
            }
            if (!file.exists()) {
                value = null;
            } else {
                // The stream is closed even when decode throws, and that IOException reaches the
                // caller.
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    value = this.decode(key, inputStream);
                } finally {
                    inputStream.close();
                }
                // A null result is not cached, so the next get reads the file again.
                if (value != null) {
                    this.memoryCache.put(fileName, value);
                }
            }
        }
        return value;
    }

    public abstract void write(K key, V value, OutputStream outputStream);

    public void put(K key, V value) throws IOException {
        if (key == null || value == null) {
            return;
        }
        String fileName = keyToFileName(key);
        this.memoryCache.put(fileName, value);
        File file = new File(this.context.getCacheDir(), fileName);
        // An existing file is overwritten by the stream below; if it can't be created, the value
        // stays in memory only.
        if (!file.exists() && !file.createNewFile()) {
            return;
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        this.write(key, value, fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
    }
}
