/*
 * Runnable that syncs a NewsCommentListActivity's views with its current comment list: a non-empty
 * list shows the empty-tip layout, the refresh layout and the header count and pushes the list to
 * the adapter, while a null or empty list shows the reply panel and hides the other two layouts.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

public final class CommentListLoadUpdater implements Runnable {
	private NewsCommentListActivity activity;
	
	public CommentListLoadUpdater(NewsCommentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (NewsCommentListActivity.getComments(activity) != null && NewsCommentListActivity.getComments(activity).size() > 0) {
			NewsCommentListActivity.getEmptyTipLayout(activity).setVisibility(View.VISIBLE);
			NewsCommentListActivity.getReplyPanel(activity).setVisibility(View.GONE);
			// The header only changes when its view exists and the total count string is neither
			// null nor empty, so an empty count keeps the previous title.
			if (NewsCommentListActivity.getHeaderTitle(activity) != null && !StringUtils.isEmptyOrNull(NewsCommentListActivity.getTotalCommentCount(activity))) {
				NewsCommentListActivity.getHeaderTitle(activity).setText(NewsCommentListActivity.getTotalCommentCount(activity));
			}
			NewsCommentListActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
			NewsCommentListActivity.getCommentAdapter(activity).updateComments(NewsCommentListActivity.getComments(activity));
		} else {
			NewsCommentListActivity.getEmptyTipLayout(activity).setVisibility(View.GONE);
			NewsCommentListActivity.getReplyPanel(activity).setVisibility(View.VISIBLE);
			NewsCommentListActivity.getRefreshLayout(activity).setVisibility(View.GONE);
		}
	}
}
