/*
 * Runs after a comment is added. It increases the feed's comment count, caches the updated moment
 * and redraws the feed, then syncs the comment adapter with the activity's comment list.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailCommentCountUpdater implements Runnable {
    private FeedDetailActivity activity;

    public FeedDetailCommentCountUpdater(FeedDetailActivity activity) {
        this.activity=activity;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     *
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        // The count stops growing at 999. At 998 it becomes 999, and at 999 the whole block is
        // skipped, so the cache and the refresh are skipped too.
        if(FeedDetailActivity.getFeedInfo(activity)!=null && FeedDetailActivity.getFeedInfo(activity).getComments_count_n()<999) {
            FeedDetailActivity.getFeedInfo(activity).setComments_count_n(FeedDetailActivity.getFeedInfo(activity).getComments_count_n() + 1);
            // The string form is rebuilt from the new number, so the two count fields agree after
            // this step.
            FeedDetailActivity.getFeedInfo(activity).setComments_count("" + FeedDetailActivity.getFeedInfo(activity).getComments_count_n());
            MyApplication.getInstance().cacheMoment(new MomentItem(null, FeedDetailActivity.getFeedInfo(activity)));
            FeedDetailActivity.refreshFeed(activity, FeedDetailActivity.getFeedInfo(activity), null);
        }

        // With a non-empty list the placeholder view is made visible and the adapter gets the
        // list. With a null or empty list the view is hidden and the adapter is left as it is.
        if(FeedDetailActivity.getCommentList(activity)!=null && FeedDetailActivity.getCommentList(activity).size()>0){
            FeedDetailActivity.getPlaceholderView(activity).setVisibility(View.VISIBLE);
            FeedDetailActivity.getCommentAdapter(activity).setItems(FeedDetailActivity.getCommentList(activity));
        }else{
            FeedDetailActivity.getPlaceholderView(activity).setVisibility(View.GONE);
        }
    }
}
