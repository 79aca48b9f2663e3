/*
 * Posted by ExclusiveDataCacheCallback when the result is not an ArrayList, this UI-thread task
 * hides the list layout and shows the empty view in its place.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

final class ExclusiveEmptyViewUpdater implements Runnable {
    private ExclusiveDataCacheCallback callback;

    ExclusiveEmptyViewUpdater(ExclusiveDataCacheCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        ManagerExclusiveDataActivity.getListLayout(callback.activity).setVisibility(View.GONE);
        ManagerExclusiveDataActivity.getEmptyView(callback.activity).setVisibility(View.VISIBLE);
    }
}
