/*
 * UI-thread step posted by TagDetailCallback when no detail data arrived: it shows the error view
 * and hides the loading view on the callback's activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.tag.activity.TagDetailActivity;

final class TagDetailShowRunnable implements Runnable {
    private TagDetailCallback callback;

    TagDetailShowRunnable(TagDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        TagDetailActivity.getErrorView(callback.activity).setVisibility(View.VISIBLE);
        TagDetailActivity.getLoadingView(callback.activity).setVisibility(View.GONE);
    }
}
