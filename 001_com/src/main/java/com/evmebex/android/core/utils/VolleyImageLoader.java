/*
 * Extends Volley's ImageLoader with static factories that build ImageListener callbacks for
 * ImageViews. Each callback writes the loaded bitmap, a placeholder or an error image into the
 * view. Most variants compare the view's keyed tag with the URL before touching the view, so a
 * view that has been rebound to another URL ignores stale replies. The group-avatar variant also
 * fills a second view with a blurred copy of the same bitmap. The tag must be set on the view
 * before the request starts for these checks to let results through.
 */
package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.utils.GaussBlurUtils;

/**
 * Adds no state of its own; the constructor hands the queue and cache straight to Volley's
 * ImageLoader.
 */
public class VolleyImageLoader extends ImageLoader {

	public VolleyImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}
	
	/**
	 * Bitmap-based listener with no tag check, so whichever reply arrives last wins; the
	 * placeholder and error bitmaps are skipped once recycled, because a recycled bitmap cannot be
	 * drawn.
	 */
	public static ImageListener getImageListener(final ImageView view,
	        final Bitmap defaultImage, final Bitmap errorImage){
		
		return new ImageListener() {
			public void onErrorResponse(VolleyError error) {
				if(errorImage!=null && !errorImage.isRecycled()){
					view.setImageBitmap(errorImage);
				}
			}
			public void onResponse(ImageContainer response,
					boolean isImmediate) {
				// Volley calls onResponse once with isImmediate true during get(), carrying the
				// cached bitmap or null; the default image is set only on a later bitmap-less
				// call, so an immediate cache miss leaves the view unchanged.
				if (response != null && response.getBitmap() != null) {
					view.setImageBitmap(response.getBitmap());
				}else if(defaultImage != null && !isImmediate && !defaultImage.isRecycled()){
					view.setImageBitmap(defaultImage);
				}
			}
        };
		
	}
	
	/**
	 * Resource-id listener where every write is guarded by comparing loadUrl or the request URL
	 * with the view's tag.
	 */
	public static ImageListener getImageListener(final ImageView view,
	        final String loadUrl,
	        final int defaultImageResId, final int errorImageResId){
		
		return new ImageListener() {
			public void onErrorResponse(VolleyError error) {
				if (view != null) {
					// the tag holds the URL currently bound to the view
					Object tag = view.getTag(167772163);
					// Errors apply only when loadUrl equals the tag, ignoring case; an untagged
					// view or a null loadUrl keeps whatever it shows.
					if (loadUrl != null && tag != null
							&& loadUrl.equalsIgnoreCase(tag.toString())) {
						if (errorImageResId != 0) {
							view.setImageResource(errorImageResId);
						}
					}
				}
			}
			public void onResponse(ImageContainer response,
					boolean isImmediate) {
				if (response != null && response.getBitmap() != null) {
					if (view != null) {
						Object tag = view.getTag(167772163);
						// An untagged view accepts any bitmap, while a tagged one needs a
						// case-insensitive URL match; e.g. a recycled row rebound from URL A to
						// URL B drops A's late reply.
						if (tag == null) {
							view.setImageBitmap(response.getBitmap());
						} else {
							if (response.getRequestUrl().equalsIgnoreCase(
									tag.toString())) {
								view.setImageBitmap(response.getBitmap());
							}
						}
					}
				}else if(!isImmediate && defaultImageResId != 0 && view != null){
					// Reached only for a non-immediate reply without a bitmap; the placeholder
					// needs a tag equal to loadUrl, so untagged views get none.
					Object tag = view.getTag(167772163);
					if (tag != null) {
						if (loadUrl.equalsIgnoreCase(tag.toString())) {
							if (defaultImageResId != 0) {
								view.setImageResource(defaultImageResId);
							}
						}
					}
				}
			}
        };
		
	}
	
	/**
	 * Same tag-guarded rules as the resource-id variant above.
	 */
	public static ImageListener getImageListener(final ImageView view,
	        final String loadUrl,
			final int viewW, final int viewH,
	        final int defaultImageResId, final int errorImageResId){
		
		return new ImageListener() {
			public void onErrorResponse(VolleyError error) {
				if (view != null) {
					Object tag = view.getTag(167772163);
					if (loadUrl != null && tag != null
							&& loadUrl.equalsIgnoreCase(tag.toString())) {
						if (errorImageResId != 0) {
							view.setImageResource(errorImageResId);
						}
					}
				}
			}
			public void onResponse(ImageContainer response,
					boolean isImmediate) {
				if (response != null && response.getBitmap() != null) {
					if (view != null) {
						Object tag = view.getTag(167772163);
						if (tag == null) {
							Bitmap bitmap = response.getBitmap();
							view.setImageBitmap(bitmap);
						} else {
							if (response.getRequestUrl().equalsIgnoreCase(
									tag.toString())) {
								Bitmap bitmap = response.getBitmap();
								view.setImageBitmap(bitmap);
							}
						}
					}
				}else if(!isImmediate && defaultImageResId != 0 && view != null){
					Object tag = view.getTag(167772163);
					if (tag != null) {
						if (loadUrl.equalsIgnoreCase(tag.toString())) {
							if (defaultImageResId != 0) {
								view.setImageResource(defaultImageResId);
							}
						}
					}
				}
			}
        };
		
	}
	
	/**
	 * Mixes both styles: bitmap replies are checked against the tag, but the error and placeholder
	 * bitmaps are set without any tag comparison.
	 */
	public static ImageListener getImageListener(final ImageView view,
	        final String loadUrl,
			final int viewW, final int viewH,
	        final Bitmap defaultImage, final Bitmap errorImage){
		
		return new ImageListener() {
			public void onErrorResponse(VolleyError error) {
				if(errorImage!=null && !errorImage.isRecycled()){
					view.setImageBitmap(errorImage);
				}
			}
			public void onResponse(ImageContainer response,
					boolean isImmediate) {
				if (response != null && response.getBitmap() != null) {
					if (view != null) {
						Object tag = view.getTag(167772163);
						if (tag == null) {
							Bitmap bitmap = response.getBitmap();
							view.setImageBitmap(bitmap);
						} else {
							if (response.getRequestUrl().equalsIgnoreCase(
									tag.toString())) {
								Bitmap bitmap = response.getBitmap();
								view.setImageBitmap(bitmap);
							}
						}
					}
				}else if(defaultImage != null && !isImmediate && !defaultImage.isRecycled()){
					view.setImageBitmap(defaultImage);
				}
			}
        };
		
	}
	
	/**
	 * Drives two views from one request: the tag is read only from view, and every branch needs
	 * both views non-null.
	 */
	public static ImageListener getGroupAvatarImageListener(final ImageView view,final ImageView blurView,
	        final String loadUrl,
	        final int defaultImageResId, final int errorImageResId,final int defaultBlurImageResId,final int errorBlurImageResId){
		
		return new ImageListener() {
			public void onErrorResponse(VolleyError error) {
				if (view != null && blurView!= null) {
					Object tag = view.getTag(167772163);
					if (loadUrl != null && tag != null
							&& loadUrl.equalsIgnoreCase(tag.toString())) {
						if (errorImageResId != 0) {
							view.setImageResource(errorImageResId);
						}
						if (errorBlurImageResId != 0) {
							blurView.setImageResource(errorBlurImageResId);
						}
					}
				}
			}
			public void onResponse(ImageContainer response,
					boolean isImmediate) {
				if (response != null && response.getBitmap() != null) {
					if (view != null && blurView!= null) {
						Object tag = view.getTag(167772163);
						if (tag == null) {
							view.setImageBitmap(response.getBitmap());
							// The blurred image is built from the same bitmap just shown, so both
							// views reflect one reply; defaultBlurImageResId is passed along to
							// the blur helper.
							GaussBlurUtils.blur(MyApplication.getInstance().getApplicationContext(), response.getBitmap(),  blurView, defaultBlurImageResId);
						} else {
							if (response.getRequestUrl().equalsIgnoreCase(
									tag.toString())) {
								view.setImageBitmap(response.getBitmap());
								GaussBlurUtils.blur(MyApplication.getInstance().getApplicationContext(), response.getBitmap(),  blurView, defaultBlurImageResId);
							}
						}
					}
				}else if(!isImmediate && defaultImageResId != 0 && view != null && blurView != null){
					Object tag = view.getTag(167772163);
					if (tag != null) {
						if (loadUrl.equalsIgnoreCase(tag.toString())) {
							// The blur placeholder is optional on its own: a zero
							// defaultBlurImageResId leaves blurView unchanged while view still
							// gets its default.
							view.setImageResource(defaultImageResId);
							if (defaultBlurImageResId != 0) {
								blurView.setImageResource(defaultBlurImageResId);
							}
						}
					}
				}
			}
        };
		
	}
}
