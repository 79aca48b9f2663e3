/*
 * Volley image callback that updates an ImageView only for the URL its business_tag currently
 * names. A delivered bitmap is shown when the tag is absent or equals the response's request URL.
 * On an error, or on a non-immediate response with no bitmap, the error or default drawable
 * resource is set only if the tag equals loadUrl, ignoring case. Each response posts
 * EventImageLoadSuccess(true) on the default EventBus; an error posts false only when a view was
 * given.
 */
package com.evmebex.android.core.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evmebex.android.core.EventImageLoadSuccess;
import com.evmebex.android.core.R;

import de.greenrobot.event.EventBus;

final class ResourceTagImageListener implements ImageLoader.ImageListener {
    final ImageView view;
    final String loadUrl;
    final int errorImageResId;
    final int defaultImageResId;

    ResourceTagImageListener(ImageView view, String loadUrl,
                             int errorImageResId, int defaultImageResId) {
        this.view = view;
        this.loadUrl = loadUrl;
        this.errorImageResId = errorImageResId;
        this.defaultImageResId = defaultImageResId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // With no view there is nothing to update, so even the failure event is not posted.
        if (view != null) {

            EventBus.getDefault().post(new EventImageLoadSuccess(false));

            Object obj = view.getTag(R.id.business_tag);
            if (loadUrl != null && obj != null) {
                if (loadUrl.equalsIgnoreCase(obj.toString())) {
                    // Zero stands for no resource: setImageResource is skipped rather than
                    // clearing the image.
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
                // An untagged view accepts any bitmap, while a tagged one accepts only the bitmap
                // for its own URL.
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
            // Reached only for a non-immediate response without a bitmap; Volley's immediate
            // cache-miss call is ignored, so the view keeps its current drawable while the request
            // runs.
            if (defaultImageResId != 0 && view != null) {
                Object obj = view.getTag(R.id.business_tag);
                if (obj != null && loadUrl.equalsIgnoreCase(obj.toString())) {
                    view.setImageResource(defaultImageResId);
                }
            }
        }

    }
}
