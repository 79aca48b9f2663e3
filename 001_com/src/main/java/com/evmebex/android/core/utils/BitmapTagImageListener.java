/*
 * Volley image callback that shows a delivered bitmap only if the view's business_tag is unset or
 * names the request URL, ignoring case; the error and default bitmaps are set without that check.
 * Each callback posts an EventImageLoadSuccess on the default EventBus, false on error and true
 * for any response.
 */
package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evmebex.android.core.EventImageLoadSuccess;
import com.evmebex.android.core.R;

import de.greenrobot.event.EventBus;

final class BitmapTagImageListener implements ImageLoader.ImageListener {
    final Bitmap errorImage;
    final ImageView view;
    final Bitmap defaultImage;

    BitmapTagImageListener(Bitmap errorImage, ImageView view,
                           Bitmap defaultImage) {
        this.errorImage = errorImage;
        this.view = view;
        this.defaultImage = defaultImage;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EventBus.getDefault().post(new EventImageLoadSuccess(false));
        if (errorImage != null && !errorImage.isRecycled()) {
            view.setImageBitmap(errorImage);
        }
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        EventBus.getDefault().post(new EventImageLoadSuccess(true));
        // A response that is immediate and has no bitmap (Volley's cache-miss call) matches
        // neither branch, so the view is left as it is.
        if (container != null && container.getBitmap() != null) {
            if (view != null) {
                // The tag holds the URL the view now expects, and a response for any other URL is
                // dropped so it cannot overwrite a newer image: a tag of "A.PNG" accepts "a.png",
                // but a response for "b.png" is ignored.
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
        } else if (!isImmediate && defaultImage != null
                && !defaultImage.isRecycled()) {
            view.setImageBitmap(defaultImage);
        }

    }
}
