/*
 * Posted by BlockMessageCallback after it stores an ArrayList result, this UI-thread task calls
 * refreshList on the exclusive-data activity.
 */
package unnamed;

import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

final class BlockMessageRefreshTask implements Runnable {
    private BlockMessageCallback parent;

    BlockMessageRefreshTask(BlockMessageCallback blockmessagecallback) {
        parent = blockmessagecallback;
    }

    public final void run() {
        ManagerExclusiveDataActivity.refreshList(parent.parent.parent.activity);
    }
}
