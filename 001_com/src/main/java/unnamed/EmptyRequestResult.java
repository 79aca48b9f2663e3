/*
 * A request-result callback that does nothing with any result. It also ignores the activity passed
 * to its constructor, so it fits requests whose outcome needs no handling.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class EmptyRequestResult implements IVolleyRequestResult {
	public EmptyRequestResult(FeedDetailActivity feedDetailActivity) {
	}

	@Override
	public final void onRequestSuccess(boolean z, Object obj, ErrorMessage errorMessage) {
	}
}
