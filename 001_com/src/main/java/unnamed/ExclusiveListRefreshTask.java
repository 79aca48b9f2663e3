/*
 * Posted by ExclusiveDataCacheCallback after it stores an ArrayList result, this UI-thread task
 * calls refreshList on the callback's activity.
 */
package unnamed;

import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

final class ExclusiveListRefreshTask implements Runnable {
    private ExclusiveDataCacheCallback callback;

    ExclusiveListRefreshTask(ExclusiveDataCacheCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        ManagerExclusiveDataActivity.refreshList(callback.activity);
    }
}
