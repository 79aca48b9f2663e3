/*
 * Volley image callback that shows a loaded bitmap in one ImageView, or falls back to
 * caller-supplied error and default bitmaps. Each callback posts an EventImageLoadSuccess on the
 * default EventBus: false on error, and true on every response, even one without a bitmap.
 */
package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evmebex.android.core.EventImageLoadSuccess;

import de.greenrobot.event.EventBus;

final class BitmapImageListener implements ImageLoader.ImageListener {
	final Bitmap errorImage;
	final ImageView view;
	final Bitmap defaultImage;

	BitmapImageListener(Bitmap errorImage, ImageView view,
			Bitmap defaultImage) {
		this.errorImage = errorImage;
		this.view = view;
		this.defaultImage = defaultImage;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
			EventBus.getDefault().post(new EventImageLoadSuccess(false));
			// A recycled bitmap cannot be drawn, so it is skipped and the view keeps whatever it
			// showed before.
			if (errorImage != null && !errorImage.isRecycled()) {
				view.setImageBitmap(errorImage);
			}
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
			EventBus.getDefault().post(new EventImageLoadSuccess(true));
			// Volley calls onResponse right away with no bitmap on a cache miss; the default is
			// shown only for a later, non-immediate call that still has none.
			if (container != null && container.getBitmap() != null) {
				view.setImageBitmap(container.getBitmap());
			} else if (defaultImage != null && !isImmediate
					&& !defaultImage.isRecycled()) {
				view.setImageBitmap(defaultImage);
			}
	}
}
