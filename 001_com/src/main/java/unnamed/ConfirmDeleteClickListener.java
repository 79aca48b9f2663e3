/*
 * Handles the confirm button of the delete confirmation. It dismisses the confirm dialog if one is
 * set, then asks the activity to delete the feed. Dismissing first means the dialog is gone before
 * deletion begins.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class ConfirmDeleteClickListener implements View.OnClickListener {
	private DeleteFeedClickListener parent;

	ConfirmDeleteClickListener(DeleteFeedClickListener deleteFeedClickListener) {
		this.parent = deleteFeedClickListener;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getConfirmDialog(this.parent.activity) != null) {
			FeedDetailActivity.getConfirmDialog(this.parent.activity).dismiss();
		}
		FeedDetailActivity.deleteFeed(this.parent.activity);
	}
}
