/*
 * Cancel button of the tag deletion dialog: dismisses the dialog if it is showing and clears the
 * activity's reference to it, leaving the tag in place.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SetGroupTagActivity;

final class GroupTagDeleteCancelListener implements android.view.View.OnClickListener {

	private GroupTagDeleteClickListener parent;

	GroupTagDeleteCancelListener(GroupTagDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {
		if (SetGroupTagActivity.getDialog(parent.activity) != null
				&& SetGroupTagActivity.getDialog(parent.activity).isShowing()) {
			SetGroupTagActivity.getDialog(parent.activity).dismiss();
			SetGroupTagActivity.setDialog(parent.activity, null);
		}
	}
}
