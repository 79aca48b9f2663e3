/*
 * Opens the feed detail screen for the MomentItem in the clicked view's tag with request code 4,
 * without putting a softMode extra on the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

final class FeedOpenClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter adapter;
	
	FeedOpenClickListener(MomentFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null) {
			if (obj instanceof MomentItem) {
				MomentItem info =(MomentItem) obj;
				// Nothing is launched for a missing feed info or an empty feed id.
				if (info != null && info.getFeedinfo() != null
						&& !StringUtils.isEmptyOrNull(info.getFeedinfo().getId())) {
					Intent intent = new Intent(adapter.activity, FeedDetailActivity.class);
					intent.putExtra("moment_item_key", info);
					adapter.activity.startActivityForResult(intent, 4);
				}
			}
		}
	}
}
