/*
 * Loads remote images into views through one process-wide Volley request queue and image loader,
 * backed by a memory LruCache, and rewrites the "@" size suffix of image URLs. getInstance must
 * run first, because it creates the queue, the cache adapter, the loader and the LruCache, all
 * kept in static fields that every caller shares. The sized load methods show a placeholder,
 * shrink the URL's width and height with getResizeImageUrl, then ask the loader, which answers
 * from the LruCache or queues a request. onDestroy cancels and stops the queue and drops the
 * loader and the adapter, so the next getInstance call rebuilds them.
 */
package com.evmebex.android.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

/**
 * 图片显示处理：图片请求队列的构造，默认图片和优化处理
 */
public class VolleyImageUtils {

    /**
     * Lets the Volley loader read and write sLruCache, looking that field up on each call, so it
     * works only after getInstance has created the cache.
     */
    private static ImageLoader.ImageCache sImageCache; // 缓存图片实体
    private static VolleyImageLoader sImageLoader; // 图片显示实体
    private static Context sContext;

    private static VolleyImageUtils sInstance;
    private static RequestQueue sRequestQueue;

    /**
     * Bitmap cache with a size limit in bytes. onDestroy does not clear it, so it lasts for the
     * whole process.
     */
    static LruCache<String, Bitmap> sLruCache;

    /**
     * 取消请求（过滤器匹配所有请求）
     */
    private void cancleRequest() {
        if (sRequestQueue == null) {
            return;
        }
        // The filter returns true for every request, so all pending requests are cancelled, not
        // just those of one view.
        sRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * 获取宽高比例，-1.0f代表不存在@开头的图片后缀
     */
    public static float getImagerUrlWHRatio(String url) {
        int width = 0;
        int height = 0;
        float ratio = -1.0f;
        int[] wh = getImageUrlWH(url);
        if (wh != null && wh.length == 4) {
            width = wh[0];
            height = wh[1];
        }
        if (width > 0 && height > 0) {
            // For "a.jpg@640w_480h" the width is 640 and the height is 480, so the ratio is
            // 640/480 = 1.333. A missing or zero side leaves the -1.0f default.
            ratio = width * 1.0f / height * 1.0f;
        }
        return ratio;
    }

    /**
     * 解析@后缀中的宽高，返回[宽, 高, 宽的下标, 高的下标]
     */
    public static int[] getImageUrlWH(String url) {
        int width = 0;
        int height = 0;
        int wIndex = -1;
        int hIndex = -1;

        // All four entries stay 0 when the URL is empty, has no "@" or has nothing after it.
        // Otherwise the index entries are set, with -1 marking a side that was not found.
        int[] result = new int[4];
        if (!StringUtils.isEmptyOrNull(url)) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                String suffix = url.substring(index + 1, url.length());
                if (!StringUtils.isEmptyOrNull(suffix)) {
                    // The text after the last "@" is split, so "a.jpg@640w_480h_1e" gives the
                    // parts "640w", "480h" and "1e". The result is [640, 480, 0, 1], and "1e" is
                    // skipped because it ends in neither h nor w.
                    String[] parts = suffix.split("_");
                    if (parts != null) {
                        for (int j = 0; j < parts.length; j++) {
                            if (!StringUtils.isEmptyOrNull(parts[j])) {
                                // A part such as "abch" makes parseInt throw; the exception is
                                // swallowed and the loop goes on. If a side appears twice, the
                                // later part wins.
                                try {
                                    if (parts[j].endsWith("h")) {
                                        String number = parts[j].substring(0, parts[j].length() - 1);
                                        if (!StringUtils.isEmptyOrNull(number)) {
                                            height = Integer.parseInt(number);
                                            hIndex = j;
                                        }
                                    } else if (parts[j].endsWith("w")) {
                                        String number = parts[j].substring(0, parts[j].length() - 1);
                                        if (!StringUtils.isEmptyOrNull(number)) {
                                            width = Integer.parseInt(number);
                                            wIndex = j;
                                        }
                                    }
                                } catch (Exception e) {
                                    // 无法解析的片段忽略
                                }
                            }
                        }
                    }
                    result[0] = width;
                    result[1] = height;
                    result[2] = wIndex;
                    result[3] = hIndex;
                }
            }
        }

        return result;
    }



    /**
     * 取得VolleyImageUtils实例对象
     */
    public static VolleyImageUtils getInstance(Context context) {

        // The context is replaced on every call. Each shared object below is created only when it
        // is still null, which lets getInstance rebuild what onDestroy cleared.
        sContext = context.getApplicationContext();

        if (sInstance == null) {
            sInstance = new VolleyImageUtils();
        }

        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(sContext);
        }

        // Must come before the loader is built, because the loader takes sImageCache as its cache.
        instanceImageCache();

        if (sImageLoader == null) {
            sImageLoader = new VolleyImageLoader(sRequestQueue, sImageCache);
        }

        if (sLruCache == null) {
            // The cache gets one sixth of the heap limit in bytes; a 96 MB limit gives 16 MB, and
            // the least recently used bitmaps are evicted beyond that.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 6);
            sLruCache = new LruCache<String, Bitmap>(cacheSize) {

                @Override
                protected final int sizeOf(String key, Bitmap bitmap) {
                    // Counts each entry in bytes, so the size matches the byte-based limit;
                    // LruCache would otherwise count every entry as 1.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }

            };
        }

        return sInstance;
    }

    /**
     * 去掉@后缀，返回原图地址
     */
    public static String getOriginalImageUrl(String url) {
        // "a.jpg@640w_480h" becomes "a.jpg"; an empty, null or suffix-free URL is returned
        // unchanged.
        if (!StringUtils.isEmptyOrNull(url)) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                return url.substring(0, index);
            }
        }
        return url;
    }

    /**
     * 按最大宽高等比缩小@后缀中的宽高
     */
    public static String getResizeImageUrl(String url, int maxWidth, int maxHeight) {
        if (!StringUtils.isEmptyOrNull(url)) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                String prefix = url.substring(0, index);
                String surfix = url.substring(index + 1, url.length());
                if (!StringUtils.isEmptyOrNull(surfix)) {
                    String[] parts = surfix.split("_");
                    if (parts != null) {
                        float f = 1.0f;
                        int[] wh = getImageUrlWH(url);
                        int width = 0, height = 0, wIndex = 0, hIndex = 0;
                        if (wh.length == 4) {
                            width = wh[0];
                            height = wh[1];
                            wIndex = wh[2];
                            hIndex = wh[3];
                        }
                        // Resizing needs both sides present in the URL and both limits positive;
                        // otherwise the URL is returned as given.
                        if (height > 0 && width > 0 && maxHeight > 0 && maxWidth > 0 && hIndex >= 0 && wIndex >= 0) {
                            // Only the longer side is compared with its own limit, and one factor
                            // scales both sides, which keeps the aspect ratio. For example,
                            // 400w_300h with a 200x200 limit gives f = 200/400 = 0.5, that is,
                            // 200w and 150h.
                            if (width >= height && width > maxWidth) {
                                f = maxWidth * 1.0f / width;
                            } else if (width < height && height > maxHeight) {
                                f = maxHeight * 1.0f / height;
                            }
                            if (f <= 0.0f) {
                                f = 1.0f;
                            }
                            int newWidth = (int) (width * f);
                            int newHeight = (int) (f * height);
                            if (newHeight > 0 && newWidth > 0) {
                                // The parts are written back in their original order, with "@"
                                // before the first and "_" before the rest. Empty parts are
                                // dropped and other parts are kept, so "a.jpg@400w_300h_1e"
                                // becomes "a.jpg@200w_150h_1e".
                                for (int j = 0; j < parts.length; j++) {
                                    if (!StringUtils.isEmptyOrNull(parts[j])) {
                                        if (j == 0 && j != hIndex && j != wIndex) {
                                            prefix = prefix + "@" + parts[0];
                                        } else if (j == hIndex) {
                                            prefix = prefix + (j == 0 ? "@" : "_") + newHeight + "h";
                                        } else if (j == wIndex) {
                                            prefix = prefix + (j == 0 ? "@" : "_") + newWidth + "w";
                                        } else {
                                            prefix = prefix + "_" + parts[j];
                                        }
                                    }
                                }
                                return prefix;
                            }
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * 实体化图片缓存
     */
    public static void instanceImageCache() {

        if (sImageCache == null) {
            sImageCache = new ImageLoader.ImageCache() {

                @Override
                public final Bitmap getBitmap(String sPath) {
                    return sLruCache.get(sPath);
                }

                @Override
                public final void putBitmap(String sPath, Bitmap bitmap) {
                    sLruCache.put(sPath, bitmap);
                }
            };
        }
    }

    /**
     * 是否存储在LRU
     */
    public boolean isExistMemory(String key){
        // Needs getInstance to have run, since sLruCache is created there.
        return sLruCache.get(key) != null;
    }

    /**
     * 加载图片到ImageView里(默认原图)
     */
    public Bitmap loadImageToImageView(String sPath, ImageView target, int maxWidth, int maxHeight) {
            // This overload does not resize the URL, so the path is tagged on the view and
            // requested exactly as given.
            target.setTag(0x0A000003, sPath);
            ImageLoader.ImageListener listener = VolleyImageLoader.getImageListener(target, sPath, maxWidth, maxHeight);
            Bitmap bm = null;
            if (sPath != null && !sPath.trim().equalsIgnoreCase("")) {
                // The container's bitmap is returned at once and is null when the image is not
                // already in memory; the listener receives the result later.
                bm = sImageLoader.get(sPath, listener).getBitmap();
            } else {
                // An empty or blank path never reaches the queue; the failure is reported to the
                // listener directly.
                listener.onErrorResponse(new VolleyError("URL is null"));
            }
            return bm;
    }

    public Bitmap loadImageToImageView(String sPath, ImageView target, int defaultImg, int errorImg, int maxWidth, int maxHeight) {
        // The placeholder is set before anything else, so the view shows it at once in place of
        // its previous image.
        target.setImageResource(defaultImg);
        sPath = getResizeImageUrl(sPath, maxWidth, maxHeight);
        target.setTag(0x0A000003, sPath);
        ImageLoader.ImageListener listener = VolleyImageLoader.getImageListener(target, sPath, maxWidth, maxHeight, defaultImg, errorImg);
        Bitmap bm = null;
        if (sPath != null && !sPath.trim().equalsIgnoreCase("")) {
            bm = sImageLoader.get(sPath, listener).getBitmap();
        } else {
            listener.onErrorResponse(new VolleyError("URL is null"));
        }
        return bm;
    }

    public synchronized Bitmap loadImageToImageView(String sPath,
                                                    ImageView target, Bitmap defaultBitmap, Bitmap errorBitmap) {
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            target.setImageBitmap(defaultBitmap);
        }
        ImageLoader.ImageListener listener = VolleyImageLoader.getImageListener(target,
                defaultBitmap, errorBitmap);
        // This overload does not resize or check the path and sets no tag; it passes the path
        // straight to the loader.
        return sImageLoader.get(sPath, listener).getBitmap();
    }

    public synchronized Bitmap loadImageToImageView(String sPath,
                                                    ImageView target, Bitmap defaultBitmap, Bitmap errorBitmap,
                                                    int maxWidth, int maxHeight) {
        if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
            target.setImageBitmap(defaultBitmap);
        }
        sPath = getResizeImageUrl(sPath, maxWidth, maxHeight);

        target.setTag(0x0A000003, sPath);
        ImageLoader.ImageListener listener = VolleyImageLoader.getImageListener(target,
                sPath, maxWidth, maxHeight, defaultBitmap, errorBitmap);
        Bitmap bm = null;
        if (sPath != null && !sPath.trim().equalsIgnoreCase("")) {
            bm = sImageLoader.get(sPath, listener).getBitmap();
        } else {
            listener.onErrorResponse(new VolleyError("URL is null"));
        }
        return bm;
    }

    /**
     * 加载图片到NetworkImageView
     */
    public void loadImageToNetworkImageView(String sPath,
                                            NetworkImageView target) {
        target.setImageUrl(sPath, sImageLoader);
    }

    /**
     *销毁释放
     */
    public void onDestroy() {
        // Pending requests are cancelled before the queue stops. The LruCache and the instance are
        // kept, so cached bitmaps are still there after a later getInstance call.
        cancleRequest();
        if (sImageLoader != null)
            sImageLoader = null;
        if (sImageCache != null)
            sImageCache = null;
        if (sRequestQueue != null) {
            sRequestQueue.stop();
            sRequestQueue = null;
        }
    }

}
