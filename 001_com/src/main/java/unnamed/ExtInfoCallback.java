/*
 * Completion handler for the unencoded device-info report; the response is ignored in every case.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

final class ExtInfoCallback implements IVolleyRequestResult {

	@Override
	public final void onRequestSuccess(boolean successed, Object result,
			ErrorMessage errorMessage) {
		
	}

}
