/*
 * Request callback that does nothing with the result; the adapter passed to the constructor is not
 * stored.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

final class EmptyRequestResultCallback implements IVolleyRequestResult {
	EmptyRequestResultCallback(MomentFeedAdapter adapter) {
	}

	@Override
	public final void onRequestSuccess(boolean success, Object obj, ErrorMessage err) {}
}
