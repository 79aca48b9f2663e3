/*
 * Opens the URL given at construction in the web-view activity, titled with the item title of the
 * V2FeedInfo in the tapped view's tag. If that feed has an id, the click is then reported through
 * a FeedActionLogger. The URL comes from the constructor, not from the feed, so each listener
 * carries its own link.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;

final class FeedImageLinkClickListener implements View.OnClickListener {
    private MomentFeedAdapter owner;

    private String url;

    FeedImageLinkClickListener(MomentFeedAdapter paramAdapter, String paramString) {
        this.owner = paramAdapter;
        this.url = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        Object localTag = paramView.getTag();
        if ((localTag != null) && ((localTag instanceof V2FeedInfo))) {
            V2FeedInfo localV2FeedInfo = (V2FeedInfo) localTag;
            // The tag must be a V2FeedInfo and the URL must be non-empty; otherwise the tap does
            // nothing.
            if ((localV2FeedInfo != null) && (!StringUtils.isEmptyOrNull(this.url))) {
                Intent localIntent = new Intent(this.owner.activity, BaseGreenWebViewActivity.class);
                localIntent.putExtra("webview_title", localV2FeedInfo.getItem_title());
                localIntent.putExtra("webview_url", this.url);
                this.owner.activity.startActivity(localIntent);
                // The page opens even without a feed id; only the report is skipped.
                if (!StringUtils.isEmptyOrNull(localV2FeedInfo.getId())) {
                    FeedActionLogger localFeedActionLogger = new FeedActionLogger(this.owner.activity);
                    localFeedActionLogger.setFeedId(localV2FeedInfo.getId());
                    localFeedActionLogger.report();
                }
            }
        }
    }
}
