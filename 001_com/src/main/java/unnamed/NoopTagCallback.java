/*
 * Ignores every request result; deleteTag uses it so the server delete runs without any follow-up.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

final class NoopTagCallback implements IVolleyRequestResult {
    @Override
    public final void onRequestSuccess(boolean isSuccess, Object data, ErrorMessage errMsg) {
    }
}
