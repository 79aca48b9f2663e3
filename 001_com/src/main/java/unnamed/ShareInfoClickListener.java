/*
 * Handles a tap on a shared item inside a feed. It reads the V2ShareInfo from the tapped view's
 * tag and routes on its click type, using the ext string as the target. Type 1 treats ext as a
 * feed id, type 2 as a topic id and type 3 as a URL. Any other type, or an empty ext, does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.games.V2ShareInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

final class ShareInfoClickListener implements View.OnClickListener {
    /**
     * The moment that contains the share. Only its user info is used, to build the detail item.
     */
    private MomentItem moment;

    private MomentFeedAdapter owner;

    ShareInfoClickListener(MomentFeedAdapter paramAdapter, MomentItem paramMomentItem) {
        this.owner = paramAdapter;
        this.moment = paramMomentItem;
    }

    @Override
    public final void onClick(View paramView) {
        Object localTag = paramView.getTag();
        if ((localTag != null) && ((localTag instanceof V2ShareInfo))) {
            V2ShareInfo localV2ShareInfo = (V2ShareInfo) localTag;
            if ((localV2ShareInfo != null) && (!StringUtils.isEmptyOrNull(localV2ShareInfo.getExt()))) {
                if (localV2ShareInfo.getClick_type() == 1) {
                    // A feed info carrying only the shared id is paired with this moment's user
                    // info in a new MomentItem. The detail screen is then started for a result
                    // with request code 4, the same code the feed-open listeners use.
                    V2FeedInfo localV2FeedInfo = new V2FeedInfo();
                    localV2FeedInfo.setId(localV2ShareInfo.getExt());
                    Intent localIntent = new Intent(this.owner.activity, FeedDetailActivity.class);
                    localIntent.putExtra("moment_item_key", new MomentItem(this.moment.getUserinfo(), localV2FeedInfo));
                    this.owner.activity.startActivityForResult(localIntent, 4);
                } else if (localV2ShareInfo.getClick_type() == 2) {
                    // The topic title comes from the share's own title.
                    Intent localIntent = new Intent(this.owner.activity, FeedTopicInfoActivity.class);
                    localIntent.putExtra("topic_id", localV2ShareInfo.getExt());
                    localIntent.putExtra("topic_title", localV2ShareInfo.getTitle());
                    this.owner.activity.startActivity(localIntent);
                } else if (localV2ShareInfo.getClick_type() == 3) {
                    // Only the URL is passed, with no webview_title extra, unlike
                    // FeedImageLinkClickListener.
                    Intent localIntent = new Intent(this.owner.activity, BaseGreenWebViewActivity.class);
                    localIntent.putExtra("webview_url", localV2ShareInfo.getExt());
                    this.owner.activity.startActivity(localIntent);
                }
            }
        }
    }
}
