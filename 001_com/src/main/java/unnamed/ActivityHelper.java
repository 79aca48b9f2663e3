package unnamed;

import de.greenrobot.event.EventBus;

/**
 * Registers a screen for its onEvent handlers as soon as it is created, so events posted before
 * its first onResume reach it too. BaseActivity's own onResume registration is guarded the same
 * way, and its onDestroy unregisters.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
