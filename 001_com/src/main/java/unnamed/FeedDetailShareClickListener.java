/*
 * Click handler for the shared item inside a feed. It reads the moment's share info and routes by
 * its click type, using the share's ext value as the target. Type 1 opens another feed detail
 * screen, type 2 a topic screen and type 3 a web view. Any other type, or a missing moment, share
 * info or ext, leaves the click without effect.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class FeedDetailShareClickListener implements View.OnClickListener {
    private FeedDetailActivity activity;

    public FeedDetailShareClickListener(FeedDetailActivity activity) {
        this.activity=activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // All three branches need a non-null moment and share info and a non-empty ext string.
        // Otherwise the click is ignored.
        if(FeedDetailActivity.getMomentItem(activity) != null && FeedDetailActivity.getMomentItem(activity).getShareinfo() != null && !StringUtils.isEmptyOrNull(FeedDetailActivity.getMomentItem(activity).getShareinfo().getExt())) {
            if (FeedDetailActivity.getMomentItem(activity).getShareinfo().getClick_type() == 1) {
                // Only the id is set on the new V2FeedInfo, so the detail screen that opens starts
                // from an item that carries just that id.
                V2FeedInfo feedInfo = new V2FeedInfo();
                feedInfo.setId(FeedDetailActivity.getMomentItem(activity).getShareinfo().getExt());
                Intent intent = new Intent(activity, FeedDetailActivity.class);
                MomentItem item = new MomentItem(null, feedInfo);
                intent.putExtra("moment_item_key", item);
                activity.startActivity(intent);
            } else if (FeedDetailActivity.getMomentItem(activity).getShareinfo().getClick_type() == 2) {
                // For a topic, ext is sent as the topic id together with the share title.
                Intent intent = new Intent(activity, FeedTopicInfoActivity.class);
                intent.putExtra("topic_id", FeedDetailActivity.getMomentItem(activity).getShareinfo().getExt());
                intent.putExtra("topic_title", FeedDetailActivity.getMomentItem(activity).getShareinfo().getTitle());
                activity.startActivity(intent);
            } else if (FeedDetailActivity.getMomentItem(activity).getShareinfo().getClick_type() == 3) {
                // Here ext is used as the page URL for the web view.
                Intent intent = new Intent(activity, BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", FeedDetailActivity.getMomentItem(activity).getShareinfo().getExt());
                activity.startActivity(intent);
            }
        }
    }
}
