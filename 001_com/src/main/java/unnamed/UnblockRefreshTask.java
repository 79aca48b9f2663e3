/*
 * Posted by UnblockMessageCallback after it stores an ArrayList result, this UI-thread task calls
 * refreshList on the exclusive-data activity.
 */
package unnamed;

import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

final class UnblockRefreshTask implements Runnable {
    private UnblockMessageCallback parent;

    UnblockRefreshTask(UnblockMessageCallback unblockmessagecallback) {
        parent = unblockmessagecallback;
    }

    public final void run() {
        ManagerExclusiveDataActivity.refreshList(parent.parent.parent.activity);
    }
}
