/*
 * Glide request listener that posts EventImageLoadSuccess on the default EventBus: false when a
 * load fails, true once the resource is ready.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmebex.android.core.EventImageLoadSuccess;

import de.greenrobot.event.EventBus;

final class ImageLoadListener implements RequestListener {
    @Override
    public final boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        EventBus.getDefault().post(new EventImageLoadSuccess(false));
        // Returning false in both callbacks lets Glide carry on with its normal handling of the
        // target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        EventBus.getDefault().post(new EventImageLoadSuccess(true));
        return false;
    }
}
