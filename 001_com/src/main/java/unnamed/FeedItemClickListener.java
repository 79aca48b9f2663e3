/*
 * Opens the detail screen for whichever moment item is stored as the clicked view's tag. It sets
 * softMode to false and starts the screen without waiting for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class FeedItemClickListener implements View.OnClickListener {
	
	private FeedTopicInfoActivity activity ;
	
	public FeedItemClickListener(FeedTopicInfoActivity parent) {
		activity = parent ;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
        // Views whose tag is missing or not a MomentItem, or whose feed info lacks an id, are
        // ignored.
        if(tag != null && tag instanceof MomentItem) {
            MomentItem item = (MomentItem) tag;
            if (item.getFeedinfo() != null && !StringUtils.isEmptyOrNull(item.getFeedinfo().getId())) {
                Intent intent = new Intent(activity, FeedDetailActivity.class);
                intent.putExtra("moment_item_key", item);
                intent.putExtra("softMode", false);
                activity.startActivity(intent);
            }
        }
	}

}
