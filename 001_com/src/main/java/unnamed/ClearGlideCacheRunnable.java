/*
 * Clears the Glide disk cache through the application context. It is wrapped in a Runnable because
 * Glide requires clearDiskCache to run off the main thread.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.evmebex.android.main.activity.SettingActivity;

public final class ClearGlideCacheRunnable implements Runnable {
    private SettingActivity activity;
    public ClearGlideCacheRunnable(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        Glide.get(this.activity.getApplicationContext()).clearDiskCache();
    }
}
