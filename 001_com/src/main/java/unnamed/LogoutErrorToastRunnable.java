/*
 * Shows the logout error text as a toast. LogoutCallback posts it with runOnUiThread so the toast
 * is made on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;

final class LogoutErrorToastRunnable implements Runnable {
    private LogoutCallback owner;
    private IVolleyRequestResult.ErrorMessage message;

    LogoutErrorToastRunnable(LogoutCallback owner, IVolleyRequestResult.ErrorMessage message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        // message is dereferenced without a check, so a failed request must supply an
        // ErrorMessage.
        ToastUtil.show(this.owner.activity, this.message.getErrorMsg());
    }
}
