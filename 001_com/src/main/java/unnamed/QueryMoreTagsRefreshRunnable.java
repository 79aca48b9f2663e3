/*
 * UI-thread step posted by QueryMoreTagsCallback after it stores new tag data; it calls
 * refreshTags on the callback's activity.
 */
package unnamed;

import com.evmebex.android.tag.activity.QueryMoreTagActivity;

final class QueryMoreTagsRefreshRunnable implements Runnable {
    private QueryMoreTagsCallback callback;

    QueryMoreTagsRefreshRunnable(QueryMoreTagsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        QueryMoreTagActivity.refreshTags(callback.activity);
    }
}
