/*
 * Volley image callback that paints an ImageView from drawable resource ids, acting only while the
 * view's business_tag matches the URL being loaded. A delivered bitmap is shown when the tag is
 * absent or equals the response's request URL. On an error, or on a bitmap-less response, the
 * error or default resource is set only when the tag equals loadUrl, ignoring case.
 * EventImageLoadSuccess is posted on the default EventBus: false on error, and only when a view
 * exists, and true on every response.
 */
package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evmebex.android.core.EventImageLoadSuccess;
import com.evmebex.android.core.R;

import de.greenrobot.event.EventBus;

final class ResourceImageListener implements ImageLoader.ImageListener {
	final ImageView view;
	final String loadUrl;
	final int errorImageResId;
	final int defaultImageResId;

	ResourceImageListener(ImageView view, String loadUrl,
			int errorImageResId, int defaultImageResId) {
		this.view = view;
		this.loadUrl = loadUrl;
		this.errorImageResId = errorImageResId;
		this.defaultImageResId = defaultImageResId;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (view != null) {
			EventBus.getDefault().post(new EventImageLoadSuccess(false));

			Object obj = view.getTag(R.id.business_tag);
			if (loadUrl != null && obj != null) {
				if (loadUrl.equalsIgnoreCase(obj.toString())) {
					// A resource id of 0 means no fallback, so the view keeps its current image.
					if (errorImageResId != 0) {
						view.setImageResource(errorImageResId);
					}
				}
			}
		}

	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		EventBus.getDefault().post(new EventImageLoadSuccess(true));
		if (container != null && container.getBitmap() != null) {
			if (view != null) {
				Object obj = view.getTag(R.id.business_tag);
				if (obj == null) {
					Bitmap bitmap = container.getBitmap();
					view.setImageBitmap(bitmap);
				} else {
					if (container.getRequestUrl().equalsIgnoreCase(
							obj.toString())) {
						Bitmap bitmap = container.getBitmap();
						view.setImageBitmap(bitmap);
					}
				}
			}
		} else if (!isImmediate) {
			// Unlike the bitmap branch, an untagged view never gets the default resource here; the
			// tag must exist and match loadUrl.
			if (defaultImageResId != 0 && view != null) {
				Object obj = view.getTag(R.id.business_tag);
				if (obj != null && loadUrl.equalsIgnoreCase(obj.toString())) {
					view.setImageResource(defaultImageResId);
				}
			}
		}

	}
}
