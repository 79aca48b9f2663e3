/*
 * Click handler for one tag on the group tag screen. While delete icons are visible, a click only
 * hides them; otherwise it toggles the tag's selection, keeping between one and three names in the
 * activity's selected list, and colors the label by its position. A click that would break a limit
 * sends a tip message instead.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupTagSelectListener implements View.OnClickListener {

	private ImageView iconView;
	private V2GroupTagAndCategory tag;
	private TextView label;
	/**
	 * Position of the tag; index % 6 chooses one of six selected backgrounds.
	 */
	private int index;
	private SetGroupTagActivity activity;

	public GroupTagSelectListener(SetGroupTagActivity activity,
			ImageView iconView, V2GroupTagAndCategory tag, TextView label,
			int index) {
		this.activity = activity;
		this.iconView = iconView;
		this.tag = tag;
		this.label = label;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// A visible icon means delete mode is on, so the click leaves the selection untouched.
		if (iconView.getVisibility() == View.VISIBLE) {
			if (SetGroupTagActivity.getGroupTagIcons(activity) != null
					&& SetGroupTagActivity.getGroupTagIcons(activity).size() > 0) {
				for (int i1 = 0; i1 < SetGroupTagActivity
						.getGroupTagIcons(activity).size(); i1++) {
					SetGroupTagActivity.getGroupTagIcons(activity).get(i1)
							.setVisibility(View.INVISIBLE);
				}
			}
			return;
		}
		if (tag.getSelected() == 1) {
			// Deselecting the only selected tag is refused, so at least one stays selected.
			if (SetGroupTagActivity.getSelectedTagNames(activity).size() <= 1) {
				if (SetGroupTagActivity.getTipHandler(activity) != null) {
					SetGroupTagActivity.getTipHandler(activity)
							.obtainMessage(1, "至少选择1个印象标签！").sendToTarget();
				}
			} else {
				if (SetGroupTagActivity.getSelectedTagNames(activity) != null
						&& SetGroupTagActivity.getSelectedTagNames(activity)
								.size() > 0) {
					for (int i = 0; i < SetGroupTagActivity
							.getSelectedTagNames(activity).size(); i++) {
						if (tag.getName().equals(
								SetGroupTagActivity.getSelectedTagNames(
										activity).get(i))) {
							SetGroupTagActivity.getSelectedTagNames(activity)
									.remove(i);
						}
					}
				}
				// The gray background and selected flag 0 mark the tag as unselected again.
				label.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.gray_tag_bg));
				tag.setSelected(0);
			}
		} else {
			// With three names already selected, a new one is refused; a click on a fourth tag
			// only sends the tip.
			if (SetGroupTagActivity.getSelectedTagNames(activity).size() >= 3) {
				if (SetGroupTagActivity.getTipHandler(activity) != null) {
					SetGroupTagActivity.getTipHandler(activity)
							.obtainMessage(1, "最多可选择3个！").sendToTarget();
					return;
				}
			} else {
				SetGroupTagActivity.getSelectedTagNames(activity).add(
						tag.getName());
				tag.setSelected(1);
				// Colors cycle every six positions: index 7 gives 7 % 6 = 1 and the pink
				// background, index 12 gives 0 and green.
				if (index % 6 == 0) {
					label.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.group_tag_select_bg_green));
				} else if (index % 6 == 1) {
					label.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.group_tag_select_bg_pink));
				} else if (index % 6 == 2) {
					label.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.group_tag_select_bg_blue));
				} else if (index % 6 == 3) {
					label.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.group_tag_select_bg_yellow));
				} else if (index % 6 == 4) {
					label.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.group_tag_select_bg_purple));
				} else {
					label.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.group_tag_select_bg_red));
				}
				// Padding is set again after the background changes, because setting a background
				// drawable can replace the view's padding with the drawable's own.
				label.setPadding(SetGroupTagActivity.getPaddingLeft(activity), 0,
						SetGroupTagActivity.getPaddingRight(activity), 0);
				return;
			}
		}
	}
}
