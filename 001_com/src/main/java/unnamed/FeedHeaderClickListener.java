/*
 * Opens the detail screen for the feed stored in the tapped view's tag. The adapter's activity
 * starts it for a result with request code 4.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

/**
 * Opens the feed detail for the MomentItem tag. It differs from SharedFeedOpenClickListener only by
 * passing softMode false.
 */
final class FeedHeaderClickListener implements View.OnClickListener {
    private MomentFeedAdapter owner;

    FeedHeaderClickListener(MomentFeedAdapter paramAdapter) {
        this.owner = paramAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        Object localTag = paramView.getTag();
        // Nothing happens unless the tag is a MomentItem whose feed info has a non-empty id, so
        // views tagged with anything else ignore taps.
        if ((localTag != null) && ((localTag instanceof MomentItem))) {
            MomentItem localMomentItem = (MomentItem) localTag;
            if ((localMomentItem != null) && (localMomentItem.getFeedinfo() != null) && (!StringUtils.isEmptyOrNull(localMomentItem.getFeedinfo().getId()))) {
                Intent localIntent = new Intent(this.owner.activity, FeedDetailActivity.class);
                // The whole MomentItem goes under moment_item_key, so the detail screen gets the
                // feed and its user info together.
                localIntent.putExtra("moment_item_key", localMomentItem);
                localIntent.putExtra("softMode", false);
                this.owner.activity.startActivityForResult(localIntent, 4);
            }
        }
    }
}
