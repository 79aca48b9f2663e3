/*
 * Handles the cancel button of the delete-feed confirmation. It dismisses the activity's confirm
 * dialog when one is set and leaves the feed untouched. The null check guards against a dialog
 * that was already cleared.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CancelDeleteClickListener implements View.OnClickListener {
	private DeleteFeedClickListener parent;

	CancelDeleteClickListener(DeleteFeedClickListener deleteFeedClickListener) {
		this.parent = deleteFeedClickListener;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getConfirmDialog(this.parent.activity) != null) {
			FeedDetailActivity.getConfirmDialog(this.parent.activity).dismiss();
		}
	}
}
