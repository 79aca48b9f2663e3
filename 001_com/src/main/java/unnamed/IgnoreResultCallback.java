/*
 * Callback for requests whose response needs no handling; every result, success or failure, is
 * dropped.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

final class IgnoreResultCallback implements IVolleyRequestResult {
    IgnoreResultCallback() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        // 请求结果无需处理
    }
}
