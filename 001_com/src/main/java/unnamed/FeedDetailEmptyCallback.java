/*
 * Request callback that ignores both its constructor argument and every reply, for calls whose
 * outcome the feed detail screen does not use.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailEmptyCallback implements IVolleyRequestResult {
    public FeedDetailEmptyCallback(FeedDetailActivity feedDetailActivity) {

    }

    // The result of the request is ignored.
    @Override
    public final void onRequestSuccess(boolean result, Object data, IVolleyRequestResult.ErrorMessage errorMsg) {

    }
}
