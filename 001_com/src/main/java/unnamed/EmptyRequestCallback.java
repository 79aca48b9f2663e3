/*
 * Request callback that ignores every response: the constructor discards the activity it is given,
 * and onRequestSuccess does nothing whatever the outcome.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class EmptyRequestCallback implements IVolleyRequestResult {
	public EmptyRequestCallback(FeedTopicInfoActivity feedTopicInfoActivity) {
	}

	@Override
	public final void onRequestSuccess(boolean success, Object result,
			ErrorMessage errorMessage) {
	}
}
