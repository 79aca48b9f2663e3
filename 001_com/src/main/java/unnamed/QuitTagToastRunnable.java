/*
 * UI-thread step posted by QuitTagCallback that shows the tag_exit_success string as a toast on
 * the callback's activity.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;

final class QuitTagToastRunnable implements Runnable {
    private QuitTagCallback callback;

    QuitTagToastRunnable(QuitTagCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtil.show(callback.activity, this.callback.activity.getResources().getString(R.string.tag_exit_success));
    }
}
