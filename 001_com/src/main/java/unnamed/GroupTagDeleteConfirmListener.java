/*
 * Confirm button of the tag deletion dialog: closes the dialog, removes the tag's view from the
 * tag layout, and drops the tag from the activity's tag list, icon list and selected names.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SetGroupTagActivity;

final class GroupTagDeleteConfirmListener implements View.OnClickListener {

	private GroupTagDeleteClickListener parent;

	GroupTagDeleteConfirmListener(GroupTagDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View view) {

		if (SetGroupTagActivity.getDialog(parent.activity) != null
				&& SetGroupTagActivity.getDialog(parent.activity).isShowing()) {
			SetGroupTagActivity.getDialog(parent.activity).dismiss();
			SetGroupTagActivity.setDialog(parent.activity,
					null);
		}
		SetGroupTagActivity.getGroupTagLayout(parent.activity).removeView(
				parent.view);
		// Tags are matched by name rather than by the stored index.
		for (int j = 0; j < SetGroupTagActivity.getGroupTags(parent.activity)
				.size(); j++) {
			if (SetGroupTagActivity.getGroupTags(parent.activity).get(j)
					.getName().equals(parent.tag.getName())) {
				SetGroupTagActivity.getGroupTags(parent.activity).remove(j);
			}

		}
		if (SetGroupTagActivity.getGroupTagIcons(parent.activity) != null
				&& SetGroupTagActivity.getGroupTagIcons(parent.activity)
						.size() >= parent.index) {
			// The icon is removed by object, not by position.
			SetGroupTagActivity.getGroupTagIcons(parent.activity).remove(
					parent.icon);
		}
		// Selected names are matched by name too, so the selection stops counting the deleted tag.
		if (SetGroupTagActivity.getSelectedTagNames(parent.activity) != null
				&& SetGroupTagActivity.getSelectedTagNames(parent.activity)
						.size() > 0) {
			for (int i = 0; i < SetGroupTagActivity
					.getSelectedTagNames(parent.activity).size(); i++) {
				if (parent.tag.getName().equals(
						SetGroupTagActivity.getSelectedTagNames(parent.activity)
								.get(i))) {
					SetGroupTagActivity.getSelectedTagNames(parent.activity)
							.remove(i);
				}
			}
		}
	}
}
