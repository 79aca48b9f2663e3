/*
 * Opens the detail screen for one moment item fixed at construction. It sets softMode to true and
 * waits for a result under request code 4.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class FeedDetailLaunchListener implements View.OnClickListener {
	
	private MomentItem item ;
	private FeedTopicInfoActivity activity ;
	
	public FeedDetailLaunchListener(FeedTopicInfoActivity parent, MomentItem it) {
		item = it ;
		activity = parent ;
	}

	@Override
	public final void onClick(View v) {
		// The item must carry feed info with a non-empty id; otherwise the click does nothing.
		if (item != null && item.getFeedinfo() != null && !StringUtils.isEmptyOrNull(item.getFeedinfo().getId())) {
			Intent intent = new Intent(activity, FeedDetailActivity.class);
			intent.putExtra("moment_item_key", item);
			intent.putExtra("softMode", true);
			activity.startActivityForResult(intent, 4);
		}
	}

}
