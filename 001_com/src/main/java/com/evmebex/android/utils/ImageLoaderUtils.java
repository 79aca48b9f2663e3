/*
 * Builds Glide image requests for ImageViews and custom targets through one lazily created
 * singleton. It also parses and rewrites image URLs whose part after the last '@' holds
 * '_'-separated segments such as '100w' and '200h'. Each load method starts its request from the
 * application context in sContext and sets placeholder and error images when given. Most ImageView
 * loads also turn off animation and transformation before into(). getImageUrlWH is the shared
 * parser: the resize, ratio and width helpers read width, height and their segment positions from
 * it. The sized load overload calls getResizeImageUrl before requesting, and GlideCircleTransform
 * is used by setCircleImageView.
 */
package com.evmebex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;

/**
 * 图片加载工具类,使用glide
 */
public class ImageLoaderUtils {

    /**
     * Application context taken once when the singleton is built. Because it is not an Activity,
     * Glide.with(sContext) ties requests to the application lifecycle, so they are not paused or
     * cleared with any screen. MyApplication.getInstance() must already be set up by the first
     * getInstance() call.
     */
    private Context sContext = MyApplication.getInstance().getApplicationContext();

    /**
     * 静态内部类实现单例
     */
    private static class SingleInstanceHolder {
        /**
         * The JVM initialises the holder class, and so creates INSTANCE, only on the first
         * getInstance() call. Class initialisation is thread-safe without explicit locking.
         */
        private final static ImageLoaderUtils INSTANCE = new ImageLoaderUtils();
    }

    /**
     * 获取实例
     *
     * @return ImageLoaderUtils instance
     */
    public static final ImageLoaderUtils getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * Private so getInstance() is the only way to obtain the object.
     */
    private ImageLoaderUtils() {
    }

    /**
     * 图片加载
     * 使用Drawable source
     *
     * @param imgUrl
     * @param target
     * @param placeholderResId
     * @param errorResId
     */
    public void load(String imgUrl, ImageView target, int placeholderResId, int errorResId) {
        RequestManager requestManager = Glide.with(sContext);
        DrawableRequestBuilder drawableRequestBuilder = requestManager.load(imgUrl);
        // A resource id of 0 or below means none, so the placeholder or error slot is left unset.
        if(placeholderResId > 0){
            drawableRequestBuilder.placeholder(placeholderResId);
        }
        if(errorResId > 0){
            drawableRequestBuilder.error(errorResId);
        }
        // dontAnimate skips the crossfade. dontTransform stops Glide from adding a crop or fit
        // based on the ImageView's scaleType, so the image is decoded without a Glide
        // transformation.
        drawableRequestBuilder.dontAnimate();
        drawableRequestBuilder.dontTransform();
        drawableRequestBuilder.into(target);
    }

    /**
     * 图片加载
     * 指定位图bitmap
     *
     * @param imgUrl
     * @param target
     * @param placeholderBitmap
     * @param errorBitmap
     */
    public synchronized void load(String imgUrl, ImageView target, Bitmap placeholderBitmap, Bitmap errorBitmap) {
        // synchronized locks the singleton, so this and the other synchronized loads cannot build
        // requests at the same time. asBitmap makes Glide decode a still Bitmap rather than a
        // Drawable, so an animated image shows a single frame.
        RequestManager requestManager = Glide.with(sContext);
        BitmapRequestBuilder bitmapRequestBuilder = requestManager.load(imgUrl).asBitmap();
        if (placeholderBitmap != null) {
            // A null Bitmap leaves that slot unset. Otherwise the Bitmap is wrapped in a
            // BitmapDrawable because placeholder and error take Drawables.
            bitmapRequestBuilder.placeholder(new BitmapDrawable(placeholderBitmap));
        }
        if (errorBitmap != null) {
            bitmapRequestBuilder.error(new BitmapDrawable(errorBitmap));
        }
        bitmapRequestBuilder.dontAnimate();
        bitmapRequestBuilder.dontTransform();
        bitmapRequestBuilder.into(target);
    }

    /**
     * Hands the decoded Bitmap to the caller's Target instead of an ImageView. Unlike the
     * ImageView overloads it leaves animation and transformation at Glide's defaults, and the
     * Target decides what to do with the result.
     */
    public void load(String imgUrl, int placeholderResId, int errorResId, Target target){
        RequestManager requestManager = Glide.with(sContext);
        BitmapRequestBuilder bitmapRequestBuilder = requestManager.load(imgUrl).asBitmap();
        if(placeholderResId > 0){
            bitmapRequestBuilder.placeholder(placeholderResId);
        }
        if(errorResId > 0){
            bitmapRequestBuilder.error(errorResId);
        }
        bitmapRequestBuilder.into(target);
    }

    /**
     * Same as the previous overload, but it takes ready Drawables; null skips that slot.
     */
    public void load(String imgUrl, Drawable placeholder, Drawable error, Target target){
        RequestManager requestManager = Glide.with(sContext);
        BitmapRequestBuilder bitmapRequestBuilder = requestManager.load(imgUrl).asBitmap();
        if(placeholder != null){
            bitmapRequestBuilder.placeholder(placeholder);
        }
        if(error != null){
            bitmapRequestBuilder.error(error);
        }
        bitmapRequestBuilder.into(target);
    }
    /**
     * 加载图片和设置模糊背景图
     *
     * @param imgUrl
     * @param target
     * @param blurTarget
     * @param placeholderResId
     * @param errorResId
     * @param placeholderBlurResId
     * @param errorBlurResId
     */
    public void loadGroupAvatarAndBlurBg(String imgUrl, ImageView target, ImageView blurTarget, int placeholderResId, int errorResId, int placeholderBlurResId, int errorBlurResId) {
        // The anonymous SimpleTarget captures target, blurTarget and the resource ids, so these
        // parameters must stay effectively final. On success the avatar is shown and the same
        // Bitmap goes to GaussBlurUtils.blur for the background view. A null Bitmap puts the error
        // resources on both views, and errorResId is applied here even when it is 0 and load
        // skipped it.
        load(imgUrl, placeholderResId, errorResId, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    target.setImageBitmap(resource);
                    GaussBlurUtils.blur(MyApplication.getInstance().getApplicationContext(), resource, blurTarget, placeholderBlurResId);
                } else {
                    target.setImageResource(errorResId);
                    blurTarget.setImageResource(errorBlurResId);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Glide calls this instead of onResourceReady when the request fails. The
                // errorDrawable argument is ignored in favour of the explicit ids.
                target.setImageResource(errorResId);
                blurTarget.setImageResource(errorBlurResId);
            }
        });
    }

    public void load(String imgUrl, ImageView target, int placeholderResId, int errorResId, int width, int height) {
        // The URL is rewritten first so its size segments fit the requested box. For example,
        // '...@100w_200h' with width 50 and height 80 becomes '...@40w_80h'. override then asks
        // Glide for width × height instead of the ImageView's measured size.
        imgUrl = getResizeImageUrl(imgUrl, width, height);
        RequestManager requestManager = Glide.with(sContext);
        DrawableRequestBuilder drawableRequestBuilder = requestManager.load(imgUrl);
        drawableRequestBuilder.override(width, height);
        if(placeholderResId > 0){
            drawableRequestBuilder.placeholder(placeholderResId);
        }
        if(errorResId > 0){
            drawableRequestBuilder.error(errorResId);
        }
        drawableRequestBuilder.dontAnimate();
        drawableRequestBuilder.dontTransform();
        drawableRequestBuilder.into(target);
    }

    /**
     * 图片加载
     * 以Bitmap形式加载
     *
     * @param imgUrl
     * @param target
     * @param placeholderResId
     * @param errorResId
     */
    public synchronized void loadPicture(String imgUrl, ImageView target, int placeholderResId, int errorResId) {
        // Same as the resource-id load(), except asBitmap, so an animated image is shown as a
        // still frame.
        RequestManager requestManager = Glide.with(sContext);
        BitmapRequestBuilder bitmapRequestBuilder = requestManager.load(imgUrl).asBitmap();
        if(placeholderResId > 0){
            bitmapRequestBuilder.placeholder(placeholderResId);
        }
        if(errorResId > 0){
            bitmapRequestBuilder.error(errorResId);
        }
        bitmapRequestBuilder.dontAnimate();
        bitmapRequestBuilder.dontTransform();
        bitmapRequestBuilder.into(target);
    }
    /**
     * 图片加载
     * 指定位图bitmap
     *
     * @param imgUrl
     * @param target
     * @param placeholderBitmap
     * @param errorBitmap
     */
    public synchronized void loadPicture(String imgUrl, ImageView target, Bitmap placeholderBitmap, Bitmap errorBitmap) {
        // Same steps as the synchronized load() taking placeholder and error Bitmaps.
        RequestManager requestManager = Glide.with(sContext);
        BitmapRequestBuilder bitmapRequestBuilder = requestManager.load(imgUrl).asBitmap();
        if (placeholderBitmap != null) {
            bitmapRequestBuilder.placeholder(new BitmapDrawable(placeholderBitmap));
        }
        if (errorBitmap != null) {
            bitmapRequestBuilder.error(new BitmapDrawable(errorBitmap));
        }
        bitmapRequestBuilder.dontAnimate();
        bitmapRequestBuilder.dontTransform();
        bitmapRequestBuilder.into(target);
    }
    /**
     * 图片加载
     * 不使用磁盘缓存
     *
     * @param imgUrl
     * @param target
     */
    public void load(String imgUrl, ImageView target) {
        RequestManager requestManager = Glide.with(sContext);
        DrawableRequestBuilder drawableRequestBuilder = requestManager.load(imgUrl);
        // NONE writes neither the source nor the decoded result to disk, so a load not served from
        // the memory cache fetches again.
        drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        drawableRequestBuilder.dontAnimate();
        drawableRequestBuilder.dontTransform();
        drawableRequestBuilder.into(target);
    }

    /**
     * 图片加载
     * 缓存转换后的结果,先显示0.2倍的缩略图
     *
     * @param imgUrl
     * @param target
     */
    public void loadOfThumbnail(String imgUrl, ImageView target) {
        RequestManager requestManager = Glide.with(sContext);
        DrawableRequestBuilder drawableRequestBuilder = requestManager.load(imgUrl);
        // RESULT caches only the decoded result on disk. thumbnail(0.2f) runs a second request at
        // 20% of the target size that is shown until the full image arrives; for example, a
        // 500×500 view first gets a 100×100 decode.
        drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        drawableRequestBuilder.dontAnimate();
        drawableRequestBuilder.thumbnail(0.2f);
        drawableRequestBuilder.dontTransform();
        drawableRequestBuilder.into(target);
    }


    /**
     * 图片加载
     * 按指定边长加载正方形尺寸的Bitmap
     *
     * @param url
     * @param target
     */
    public void load(String url, ImageView target, int w) {
        RequestManager requestManager = Glide.with(sContext);
        BitmapRequestBuilder bitmapRequestBuilder = requestManager.load(url).asBitmap();
        // override(w, w) asks Glide for a w-by-w size instead of the view's measured size, and
        // with RESULT the decode at that size is what is cached on disk. The placeholder is always
        // empty_photo and no error image is set.
        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        bitmapRequestBuilder.override(w, w);
        bitmapRequestBuilder.placeholder(com.evmebex.android.R.drawable.empty_photo);
        bitmapRequestBuilder.dontAnimate();
        bitmapRequestBuilder.dontTransform();
        bitmapRequestBuilder.into(target);
    }

    /**
     * 圆形图片
     */
    public void setCircleImageView(Context context, String url, ImageView iv_circle) {
        // Uses the caller's context rather than sContext, so the request follows that context's
        // lifecycle. The circle transform replaces Glide's scaleType-based default, and no
        // placeholder or error is set.
        Glide.with(context)
                .load(url)
                .transform(new GlideCircleTransform(context))//圆形
                .into(iv_circle);
    }

    /**
     * 圆形图片
     */
    public class GlideCircleTransform extends BitmapTransformation {
        /**
         * Passing the context lets BitmapTransformation obtain Glide's shared BitmapPool, which is
         * handed to transform().
         */
        public GlideCircleTransform(Context context) {
            super(context);

        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used. The result is a square as wide as the source's
            // shorter side.
            return circleCrop(pool, toTransform);

        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // A null source yields null.
            if (source == null) return null;

            // For a 300×200 source: size is 200, x is 50 and y is 0, so the centre 200×200 square
            // is cut out.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reusing a pooled bitmap saves an allocation. The pool may return null, in which case
            // a new ARGB_8888 bitmap of the same size is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }


            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            /** 实例化一个画笔 来画圆圈**/
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The shader paints the square image, clamped at its edges. Drawing a circle of radius
            // size/2 at its centre (r = 100 at 100,100 in the example) fills only the round area,
            // anti-aliased at the rim.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;

        }


        @Override
        public String getId() {
            // The id is part of Glide's cache key. The class name gives every instance the same
            // key, which fits a transform with no parameters.
            return getClass().getName();

        }

    }


    //-----------------------------同步方法 图片size url get
    public synchronized static String getResizeImageUrl(String url, int w, int h) {
        // Rewrites the w and h segments after the last '@' so the image keeps its aspect ratio
        // while its longer original side takes the requested w (landscape or square) or h
        // (portrait). Other segments keep their order. A null or empty URL, non-positive w or h,
        // no '@', or no w or h segment returns the URL unchanged. static synchronized locks on the
        // class.
        if (!StringUtils.isEmptyOrNull(url) && w > 0 && h > 0) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                String full_path = url.substring(0, index);
                String[] strings;
                String size_path;
                //访问原图
                int old_w = 0;
                int old_h = 0;
                int old_w_index = -1;
                int old_h_index = -1;

                size_path = url.substring(index + 1, url.length());
                if (StringUtils.isEmptyOrNull(size_path)) {
                    return url;
                }
                strings = size_path.split("_");
                if (strings == null) {
                    return url;
                }
                //访问有缩版的图片
                int[] url_wh = getImageUrlWH(url);
                // getImageUrlWH always returns four entries. When a w or h segment is absent its
                // size stays 0 or its index -1, and the next check returns the URL unchanged.
                if (url_wh.length == 4) {
                    old_w = url_wh[0];
                    old_h = url_wh[1];
                    old_w_index = url_wh[2];
                    old_h_index = url_wh[3];
                }

                if (old_h <= 0 || old_w <= 0 || h <= 0 || w <= 0 || old_h_index < 0 || old_w_index < 0) {
                    return url;
                }
                float be;
                // The scale comes from the original's longer side only. For 100w_200h with w 50
                // and h 80, old_w < old_h, so be = 80/200 = 0.4, giving cur_w 40 and cur_h 80; the
                // other requested side is not consulted.
                if (old_w >= old_h) {
                    be = (float) w / old_w;
                } else {
                    be = (float) h / old_h;
                }
                if (be <= 0) {
                    be = 1;
                }
                int cur_w = (int) (old_w * be);
                int cur_h = (int) (old_h * be);
                // Casting truncates, so a small scale can drop a side to 0. For example, 1000w_10h
                // with w 50 gives be 0.05 and cur_h 0, and the URL is then left as it was.
                if (cur_h <= 0 || cur_w <= 0) {
                    return url;
                }
                String return_path = full_path;
                // Rebuilds the size part in the original segment order. Index 0 gets the '@'
                // separator and later segments get '_'; w and h are replaced by the scaled values,
                // and empty segments are dropped. In the example, 100w_200h_1e becomes 40w_80h_1e.
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.isEmptyOrNull(strings[i])) {
                        continue;
                    }
                    if (i == 0 && i != old_h_index && i != old_w_index) {
                        return_path = return_path + "@" + strings[0];
                    } else if (i == old_h_index) {
                        return_path = return_path + (i == 0 ? "@" : "_") + cur_h + "h";
                    } else if (i == old_w_index) {
                        return_path = return_path + (i == 0 ? "@" : "_") + cur_w + "w";
                    } else {
                        return_path = return_path + "_" + strings[i];
                    }
                }
                url = return_path;
            }
        }
        return url;
    }

    /**
     * Same steps as getResizeImageUrl, with max_w and max_h in place of w and h. Only the bound
     * matching the original's longer side sets the scale.
     */
    public synchronized static String getResizeImageUrlWithMaxWH(String url, int max_w, int max_h) {
        if (!StringUtils.isEmptyOrNull(url) && max_w > 0 && max_h > 0) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                String full_path = url.substring(0, index);
                String[] strings;
                String size_path;
                //访问原图
                int old_w = 0;
                int old_h = 0;
                int old_w_index = -1;
                int old_h_index = -1;

                size_path = url.substring(index + 1, url.length());
                if (StringUtils.isEmptyOrNull(size_path)) {
                    return url;
                }
                strings = size_path.split("_");
                if (strings == null) {
                    return url;
                }
                //访问有缩版的图片
                int[] url_wh = getImageUrlWH(url);
                if (url_wh.length == 4) {
                    old_w = url_wh[0];
                    old_h = url_wh[1];
                    old_w_index = url_wh[2];
                    old_h_index = url_wh[3];
                }

                if (old_h <= 0 || old_w <= 0 || max_h <= 0 || max_w <= 0 || old_h_index < 0 || old_w_index < 0) {
                    return url;
                }
                float be;
                if (old_w >= old_h) {
                    be = (float) max_w / old_w;
                } else {
                    be = (float) max_h / old_h;
                }
                if (be <= 0) {
                    be = 1;
                }
                int cur_w = (int) (old_w * be);
                int cur_h = (int) (old_h * be);
                if (cur_h <= 0 || cur_w <= 0) {
                    return url;
                }
                String return_path = full_path;
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.isEmptyOrNull(strings[i])) {
                        continue;
                    }
                    if (i == 0 && i != old_h_index && i != old_w_index) {
                        return_path = return_path + "@" + strings[0];
                    } else if (i == old_h_index) {
                        return_path = return_path + (i == 0 ? "@" : "_") + cur_h + "h";
                    } else if (i == old_w_index) {
                        return_path = return_path + (i == 0 ? "@" : "_") + cur_w + "w";
                    } else {
                        return_path = return_path + "_" + strings[i];
                    }
                }
                url = return_path;
            }
        }
        return url;
    }

    public synchronized static int[] getImageUrlWH(String url) {
        int[] url_wh = new int[4];
        if (!StringUtils.isEmptyOrNull(url)) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                String[] strings;
                String size_path;
                //访问原图
                int old_w = 0;
                int old_h = 0;
                int old_w_index = -1;
                int old_h_index = -1;
                size_path = url.substring(index + 1, url.length());
                if (StringUtils.isEmptyOrNull(size_path)) {
                    return url_wh;
                }
                strings = size_path.split("_");
                if (strings == null) {
                    url_wh[0] = old_w;
                    url_wh[1] = old_h;
                    url_wh[2] = old_w_index;
                    url_wh[3] = old_h_index;
                    return url_wh;
                }
                //访问有缩版的图片
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.isEmptyOrNull(strings[i])) {
                        continue;
                    }
                    try {
                        // Only the trailing letter selects the field. A bare 'h' or 'w' has an
                        // empty number part and is skipped, and a number that fails to parse is
                        // swallowed by the catch.
                        if (strings[i].endsWith("h")) {
                            String hStr = strings[i].substring(0, strings[i].length() - 1);
                            if (!StringUtils.isEmptyOrNull(hStr)) {
                                old_h = Integer.parseInt(hStr);
                                old_h_index = i;
                            }
                        } else if (strings[i].endsWith("w")) {
                            String hStr = strings[i].substring(0, strings[i].length() - 1);
                            if (!StringUtils.isEmptyOrNull(hStr)) {
                                old_w = Integer.parseInt(hStr);
                                old_w_index = i;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                url_wh[0] = old_w;
                url_wh[1] = old_h;
                url_wh[2] = old_w_index;
                url_wh[3] = old_h_index;
            }
        }
        return url_wh;
    }

    /**
     * 获取url 里 h的值
     *
     * @param url
     * @return
     */
    public static int getImageUrlH(String url) {
        // Unlike getImageUrlWH, this takes the first h segment. If that segment's number fails to
        // parse it returns -1 at once, even when a later h segment would parse. It also returns -1
        // for no '@', nothing after it, or no h segment.
        int old_h = -1;
        if (!StringUtils.isEmptyOrNull(url)) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                String[] strings;
                String size_path;
                //访问原图
                size_path = url.substring(index + 1, url.length());
                if (StringUtils.isEmptyOrNull(size_path)) {
                    return old_h;
                }
                strings = size_path.split("_");
                if (strings == null) {
                    return old_h;
                }
                //访问有缩版的图片
                for (int i = 0; i < strings.length; i++) {
                    if (StringUtils.isEmptyOrNull(strings[i])) {
                        continue;
                    }
                    try {
                        if (strings[i].endsWith("h")) {
                            String hStr = strings[i].substring(0, strings[i].length() - 1);
                            if (!StringUtils.isEmptyOrNull(hStr)) {
                                old_h = Integer.parseInt(hStr);
                                return old_h;
                            }
                        }
                    } catch (Exception e) {
                        return old_h;
                    }
                }
            }
        }
        return old_h;
    }

    /**
     * 当前获取url 返回w/h
     *
     * @param url
     * @return
     */
    public static float getImagerUrlWHRatio(String url) {
        // Width over height from getImageUrlWH; for example, '@100w_200h' gives 0.5. It returns -1
        // when either side is missing or not positive.
        float url_ratio = -1;
        int[] url_wh = getImageUrlWH(url);
        int url_w = 0;
        int url_h = 0;
        if (url_wh != null && url_wh.length == 4) {
            url_w = url_wh[0];
            url_h = url_wh[1];
        }
        if (url_w > 0 && url_h > 0) {
            url_ratio = (float) url_w / (float) url_h;
        }
        return url_ratio;
    }

    /**
     * 当前获取url 返回h/w
     *
     * @param url
     * @return
     */
    public static float getImagerUrlHWRatio(String url) {
        // Height over width, so '@100w_200h' gives 2.0, with -1 in the same missing cases.
        float url_ratio = -1;
        int[] url_wh = getImageUrlWH(url);
        int url_w = 0;
        int url_h = 0;
        if (url_wh != null && url_wh.length == 4) {
            url_w = url_wh[0];
            url_h = url_wh[1];
        }
        if (url_w > 0 && url_h > 0) {
            url_ratio = (float) url_h / (float) url_w;
        }
        return url_ratio;
    }

    public static int getImagerUrlWidth(String url) {
        // Returns the first entry of getImageUrlWH, the parsed w value.
        int[] url_wh = getImageUrlWH(url);
        int url_w = MyApplication.getInstance().getScreen_width();
        if (url_wh != null && url_wh.length == 4) {
            url_w = url_wh[0];
        }
        return url_w;
    }

    public static String getBigImage(String url) {
        // Resizes to the screen's width and height via getResizeImageUrl, so a landscape original
        // is scaled to screen width and a portrait one to screen height.
        return getResizeImageUrl(url, MyApplication.getInstance().getScreen_width(), MyApplication.getInstance().getScreen_height());
    }

    /**
     * 到行原始图片url的获取
     *
     * @param url
     * @return
     */
    public static String getOriginalImageUrl(String url) {
        // Drops everything from the last '@' on, so '.../a.jpg@100w_200h' becomes '.../a.jpg'. A
        // null or empty URL, or one without '@', is returned as given.
        if (!StringUtils.isEmptyOrNull(url)) {
            int index = url.lastIndexOf("@");
            if (index != -1) {
                url = url.substring(0, index);
            }
        }
        return url;
    }

}
