/*
 * Static image-loading facade over Volley. getInstance lazily builds the request queue, the bitmap
 * LruCache and a VolleyImageLoader whose cache adapter reads and writes that LruCache. The static
 * load methods rely on those fields, so getInstance must run first. The class also rewrites size
 * tokens after '@' in image URLs, such as "@200h_200w_1o", to request scaled copies.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.http.OkHttpStack;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.VolleyImageLoader;

/**
 * 使用框架项目中的图片加载模块
 */
@SuppressWarnings("unused")
public final class ImageLoaderManager {

	private static Context context;
	// 请求队列
	private static RequestQueue requestQueue = null;
	// 内存缓存
	private static ImageLoader.ImageCache imageCache = null;
	// 图片加载类
	private static VolleyImageLoader imageLoader = null;
	// 单例
	private static ImageLoaderManager instance = null;

	/**
	 * Each shared piece is created only once, but the context is refreshed on every call.
	 */
	@SuppressWarnings("deprecation")
	public static ImageLoaderManager getInstance() {
		context = MyApplication.getInstance().getApplicationContext();
		if (instance == null) {
			instance = new ImageLoaderManager();
		}

		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context, new OkHttpStack(
					context));
		}

		if (imageCache == null) {

			imageCache = new BitmapCacheAdapter();
		}

		if (imageLoader == null) {
			imageLoader = new VolleyImageLoader(requestQueue, imageCache);

		}

		if (bitmapCache == null) {
			// 取应用最大可用内存的六分之一作为缓存大小
			long maxMemory = Runtime.getRuntime().maxMemory();
			// maxMemory is in bytes, matching sizeOf in MemoryBitmapLruCache. For example, 192 MB gives
			// a 32 MB cache.
			int cacheSize = (int) (maxMemory / 6);
			// 创建一个LruCache图片缓存
			bitmapCache = new MemoryBitmapLruCache(cacheSize);
		}

		return instance;
	}

	// 图片内存缓存
	static LruCache<String, Bitmap> bitmapCache;

	/**
	 * 图片加载接口全部采用单例模式，内部统一进行都已经加载判断，如果已经加载完返回Bitmap,否则先返回null在调用imageView的setBitmap方法，在加载完回调
	 *
	 * @param url     图片的url连接地址
	 * @param mImageView     加载到控间
	 * @param maxWidth    最大宽
	 * @param maxHeight     最大高
	 * @return 已加载的Bitmap，未加载完时为null
	 */
	public static Bitmap loadImage(String url, ImageView mImageView,
			int maxWidth, int maxHeight) {
		String url_tag = url;
		mImageView.setTag(167772163, url_tag);

		ImageLoader.ImageListener listener = VolleyImageLoader.getImageListener(mImageView,
				url_tag, maxWidth, maxHeight);

		Bitmap bitmap = null;
		// A null or whitespace-only URL makes no request; the listener gets an error at once and
		// null is returned.
		if (url != null && !url.trim().equalsIgnoreCase("")) {
			// A bitmap already in memory is returned at once; otherwise this is null and the
			// listener fills the view when the load completes.
			bitmap = imageLoader.get(url, listener).getBitmap();
		} else {
			listener.onErrorResponse(new VolleyError("URL is null"));
		}
		return bitmap;
	}

	/**
	 * 接收图片的最大长宽，根据比例缩放：若原图宽>=高，则宽度缩放至maxWidth，高度按比例缩放；
	 * 否则高度缩放至maxHeight，宽度按比例缩放。无法解析尺寸时返回原url
	 */
	public static String buildResizedUrl(String url, int maxWidth, int maxHeight) {

		String newUrl = url;

		if (!StringUtils.isEmptyOrNull(url) && maxWidth > 0 && maxHeight > 0) {

			int startIndex = url.lastIndexOf("@");

			if (startIndex != -1) {

				String baseUrl = url.substring(0, startIndex);
				String subStr = "";

				if (startIndex + 1 > 0) {
					subStr = url.substring(startIndex + 1, url.length());
				}

				if (!StringUtils.isEmptyOrNull(subStr)) {

					String[] subArray = subStr.split("_");

					if (subArray != null) {

						int[] dimen = parseImageSize(url);
						int srcWidth = dimen[0];
						int srcHeight = dimen[1];
						int wIndex = dimen[2];
						int hIndex = dimen[3];

						// 验证参数
						if (srcHeight > 0 && srcWidth > 0 && maxHeight > 0
								&& maxWidth > 0 && hIndex >= 0 && wIndex >= 0) {
							// Example: "a@200h_400w_1o" with max 100x100 parses to width 400 and
							// height 200, so width is the larger side and the ratio is 100/400 =
							// 0.25, giving 100x50. The ratio is not capped at 1, so a source
							// smaller than the maximum is scaled up.
							float scaleRatio = 1.0f;
							if (srcWidth >= srcHeight) {

								scaleRatio = (float) maxWidth / (float) srcWidth;

							} 
							else {

								scaleRatio = (float) maxHeight
										/ (float) srcHeight;
							}

							if (scaleRatio <= 0) {
								scaleRatio = 1.0f;
							}

							int dstWidth = (int) ((float) srcWidth * scaleRatio);
							int dstHeight = (int) ((float) srcHeight * scaleRatio);

							// 重置url
							// http://xxxxxxxxxxxdsds/sdfasdf@200h_200w_1o
							if (dstHeight > 0 && dstWidth > 0) {

								// Tokens are rebuilt in their original order and only the h and w
								// tokens change, so the example becomes "a@50h_100w_1o".
								for (int i = 0; i < subArray.length; i++) {

									if (StringUtils.isEmptyOrNull(subArray[i])) {
										continue;
									}

									// The first token keeps the '@' separator and later ones use
									// '_'.
									if (i == 0 && i != hIndex && i != wIndex) {

										baseUrl = baseUrl + "@" + subArray[i];

									} else if (i == hIndex) {

										baseUrl = baseUrl + (i == 0 ? "@" : "_") + dstHeight + "h";

									} else if (i == wIndex) {

										baseUrl = baseUrl + (i == 0 ? "@" : "_") + dstWidth + "w";

									} else {

										baseUrl = baseUrl + "_" + subArray[i];
									}
								}
								newUrl = baseUrl;
							}
						}
					}
				}
			}
		}

		return newUrl;
	}

	/**
	 * Looks only at the in-memory LruCache for this exact key and never starts a request.
	 */
	public static boolean hasCachedBitmap(String url) {

		Bitmap bitmap = bitmapCache.get(url);

		if (bitmap == null) {

			return false;
		}

		return true;
	}

	/**
	 * 从形如 http://xxxxxxxxxxxdsds/sdfasdf@200h_200w_1o 的url中解析图片尺寸
	 */
	public static int[] parseImageSize(String url) {

		int[] dimens = new int[4];// [0]:图片宽,[1]:图片高,[2]:宽所在位置,[3]:高所在位置
		int startIndex = -1;
		int width = 0;
		int height = 0;
		int wIndex = -1;
		int hIndex = -1;

		if (!StringUtils.isEmptyOrNull(url)) {
			startIndex = url.lastIndexOf("@");
			String subStr = "";
			if (startIndex != -1) {

				if (startIndex + 1 > 0) {
					subStr = url.substring(startIndex + 1, url.length());
				}

				if (!StringUtils.isEmptyOrNull(subStr)) {
					String[] subArray = subStr.split("_");
					if (subArray != null) {

						for (int i = 0; i < subArray.length; i++) {
							try {
								if (StringUtils
										.isEmptyOrNull(subArray[i])) {
									continue;
								}

								if (subArray[i].endsWith("h")) {
									String tmpStr = subArray[i].substring(0,
											subArray[i].length() - 1);
									if (!StringUtils.isEmptyOrNull(tmpStr)) {
										height = Integer.parseInt(tmpStr);
										hIndex = i;	
									}

								} else if (subArray[i].endsWith("w")) {
									String tmpStr = subArray[i].substring(0,
											subArray[i].length() - 1);
									if (!StringUtils.isEmptyOrNull(tmpStr)) {
										width = Integer.parseInt(tmpStr);
										wIndex = i;
									}
								}
							} 
							catch (Exception e) {
								
							}

						}
					}

					dimens[0] = width;
					dimens[1] = height;
					dimens[2] = wIndex;
					dimens[3] = hIndex;
				}
			}
		}

		return dimens;
	}

	/**
	 * Width over height from the URL tokens, for example 300w and 200h give 1.5. The result is -1
	 * when either size is missing.
	 */
	public static float getAspectRatio(String url) {

		float ratio = -1.0f;

		int width = 0;
		int height = 0;

		int[] size = parseImageSize(url);

		if (size != null) {

			width = size[0];
			height = size[1];
		}

		if (width > 0 && height > 0) {

			ratio = (float) width / (float) height;
		}

		return ratio;
	}
	
	/**
	 * 同步方法，在需要提前加载好图片后使用
	 * 
	 * @param url
	 *            图片url地址
	 * @param mImageView
	 *            ：控件
	 * @param defaultBitmap
	 *            ：默认位图
	 * @param errBitmap
	 *            ：错误时位图
	 * @return 已加载的Bitmap，未加载完时为null
	 */
	public final synchronized Bitmap loadImageWithPlaceholders(String url,
			ImageView mImageView, Bitmap defaultBitmap, Bitmap errBitmap) {

		// A recycled default bitmap is skipped because it can no longer be drawn.
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			mImageView.setImageBitmap(defaultBitmap);
		}

		ImageLoader.ImageListener listener = VolleyImageLoader.getImageListener(mImageView,
				defaultBitmap, errBitmap);

		// Unlike loadImage, the URL is not checked here and no URL tag is set on the view.
		Bitmap bitmap = imageLoader.get(url, listener).getBitmap();

		return bitmap;
	}
	
}
