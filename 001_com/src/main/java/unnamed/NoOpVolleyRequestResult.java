/*
 * Request result listener that does nothing, for calls whose outcome needs no handling.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

public final class NoOpVolleyRequestResult implements IVolleyRequestResult {

	@Override
	public final void onRequestSuccess(boolean isOK, Object object, ErrorMessage errorMsg) {
		
	}
}
