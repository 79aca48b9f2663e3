/*
 * Runnable that shows the given text as a toast on the splash screen when run; it stores both at
 * construction and does nothing else.
 */
package unnamed;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SplashActivity;

public final class ToastTask implements Runnable {
    private SplashActivity activity;
    private String text;

    public ToastTask(SplashActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        ToastUtil.show(activity, text);
    }
}
