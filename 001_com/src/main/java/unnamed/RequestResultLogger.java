/*
 * Request callback that writes only the is_diff_data flag to the logger reached through the owning
 * BiUploadTask; the result and error are ignored.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;

final class RequestResultLogger implements IVolleyRequestResult {
    private BiUploadTask owner;

    RequestResultLogger(final BiUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onRequestSuccess(boolean is_diff_data, Object result, ErrorMessage error_msg) {
        // Concatenating with an empty string turns the boolean into "true" or "false" for the
        // logger.
        this.owner.owner.logUtils.i(is_diff_data + "");
    }
}
