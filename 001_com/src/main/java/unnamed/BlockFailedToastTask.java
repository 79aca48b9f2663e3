/*
 * Posted by BlockMessageCallback when a result is not an ArrayList, this task shows a "设置失败" toast
 * on the activity reached through the parent chain.
 */
package unnamed;

import com.evmebex.android.core.utils.ToastUtil;

final class BlockFailedToastTask implements Runnable {
    private BlockMessageCallback parent;

    BlockFailedToastTask(BlockMessageCallback blockmessagecallback) {
        parent = blockmessagecallback;
    }

    public final void run() {
        ToastUtil.show(parent.parent.parent.activity, "设置失败");
    }
}
