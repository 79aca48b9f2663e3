/*
 * Dismisses the feed editor's exit dialog, if present, and leaves the editor open; unlike the
 * cancel listener it sets no result and does not finish.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * 关闭退出对话框
 */
public final class FeedDismissClickListener implements View.OnClickListener {

	private FeedCreateActivity activity;
	
	public FeedDismissClickListener(FeedCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (FeedCreateActivity.getExitDialog(activity) != null) {
			FeedCreateActivity.getExitDialog(activity).dismiss();
		}
	}

}
