/*
 * Applies a likes-list reply on the UI thread. It ends the refresh layout's indicators, updates
 * the activity's list of users who liked the feed by page, and refreshes the adapter. Page 1
 * replaces the list and later pages append to it. An empty or failed page after the first steps
 * the page counter back by one.
 */
package unnamed;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedLikesActivity;

import java.util.ArrayList;

final class FeedLikesLoadRunnable implements Runnable {
    private FeedLikesRequestCallback callback;
    private boolean success;
    private Object data;

    FeedLikesLoadRunnable(FeedLikesRequestCallback callback, boolean success, Object data) {
        this.callback=callback;
        this.success=success;
        this.data=data;
    }

    @Override
    public final void run() {
        // All work, including stepping the page back after a failure, is skipped when the refresh
        // layout is null.
        if (FeedLikesActivity.getRefreshLayout(this.callback.activity) != null) {
            FeedLikesActivity.getRefreshLayout(this.callback.activity).finishRefresh();
            FeedLikesActivity.getRefreshLayout(this.callback.activity).finishLoadMore();
            if (this.success) {
                // Page 1 is a fresh load, so earlier users are dropped before the new batch is
                // added.
                if (FeedLikesActivity.getPage(this.callback.activity) == 1 && FeedLikesActivity.getLikeUsers(this.callback.activity) != null) {
                    FeedLikesActivity.getLikeUsers(this.callback.activity).clear();
                }
                if (FeedLikesActivity.getLikeUsers(this.callback.activity) == null) {
                    FeedLikesActivity.setLikeUsers(this.callback.activity, new ArrayList<V2UserInfo>());
                }
                // The payload must be an ArrayList of V2UserInfo. It is cast without a check.
                ArrayList<V2UserInfo> users = (ArrayList<V2UserInfo>)this.data;
                // An empty result on page 1 shows the empty view, and on later pages a
                // no-more-data toast. The adapter still gets the current list. For example, an
                // empty page 3 sets the counter back to 2.
                if (users == null || users.size() == 0) {
                    if (FeedLikesActivity.getPage(this.callback.activity) == 1) {
                        FeedLikesActivity.showEmptyView(this.callback.activity);
                    } else {
                        ToastUtil.show(this.callback.activity, "没有更多啦");
                    }
                    // The adapter receives a shallow clone, so later changes to the activity's
                    // list do not reach the adapter's copy until setItems is called again.
                    FeedLikesActivity.getAdapter(this.callback.activity).setItems((ArrayList<V2UserInfo>)FeedLikesActivity.getLikeUsers(this.callback.activity).clone());
                    FeedLikesActivity.getAdapter(this.callback.activity).notifyDataSetChanged();
                    if (FeedLikesActivity.getPage(this.callback.activity) > 1) {
                        FeedLikesActivity.decrementPage(this.callback.activity);
                        return;
                    }
                    return;
                }
                FeedLikesActivity.hideEmptyView(this.callback.activity);
                FeedLikesActivity.getLikeUsers(this.callback.activity).addAll(users);
                FeedLikesActivity.getAdapter(this.callback.activity).setItems((ArrayList<V2UserInfo>)FeedLikesActivity.getLikeUsers(this.callback.activity).clone());
                // Only a pull-to-refresh scrolls the list back to the top. Load-more leaves the
                // scroll position alone.
                if (this.callback.refresh) {
                    FeedLikesActivity.getListView(this.callback.activity).setSelection(0);
                    return;
                }
                return;
            }
            // A failed request after page 1 also steps the page back by one. A failed page 1 stays
            // at 1.
            if (FeedLikesActivity.getPage(this.callback.activity) > 1) {
                FeedLikesActivity.decrementPage(this.callback.activity);
            }
        }
    }
}
