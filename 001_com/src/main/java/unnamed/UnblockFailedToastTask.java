/*
 * Posted by UnblockMessageCallback when a result is not an ArrayList, this task shows a "设置失败"
 * toast on the activity reached through the parent chain.
 */
package unnamed;

import com.evmebex.android.core.utils.ToastUtil;

final class UnblockFailedToastTask implements Runnable {
    private UnblockMessageCallback parent;

    UnblockFailedToastTask(UnblockMessageCallback unblockmessagecallback) {
        parent = unblockmessagecallback;
    }

    @Override
    public final void run() {
        ToastUtil.show(parent.parent.parent.activity, "设置失败");
    }
}
