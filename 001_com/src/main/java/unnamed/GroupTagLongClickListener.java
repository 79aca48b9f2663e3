/*
 * Long-pressing a tag makes the delete icon of every tag in the activity's icon list visible.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupTagLongClickListener implements View.OnLongClickListener {

	public GroupTagLongClickListener(SetGroupTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (SetGroupTagActivity.getGroupTagIcons(activity) != null
				&& SetGroupTagActivity.getGroupTagIcons(activity).size() > 0) {
			for (int i = 0; i < SetGroupTagActivity.getGroupTagIcons(activity)
					.size(); i++) {
				SetGroupTagActivity.getGroupTagIcons(activity).get(i)
						.setVisibility(View.VISIBLE);
			}
		}

		// Returning true consumes the long press, so a normal click does not also fire for it.
		return true;
	}

	private SetGroupTagActivity activity;
}
