/*
 * Starts deletion of one group tag by asking for confirmation. It keeps the tag's view, data,
 * index and delete icon, so the confirm and cancel listeners built here can reach them through
 * their parent reference.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupTagDeleteClickListener implements android.view.View.OnClickListener {

	final View view;
	final V2GroupTagAndCategory tag;
	final int index;
	final ImageView icon;
	final SetGroupTagActivity activity;

	public GroupTagDeleteClickListener(SetGroupTagActivity activity, View view,
			V2GroupTagAndCategory tag, int index, ImageView icon) {
		this.activity = activity;
		this.view = view;
		this.tag = tag;
		this.index = index;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		// A dialog that is still showing is closed first, so the activity holds a reference to
		// only one dialog.
		if (SetGroupTagActivity.getDialog(activity) != null
				&& SetGroupTagActivity.getDialog(activity).isShowing()) {
			SetGroupTagActivity.getDialog(activity).dismiss();
			SetGroupTagActivity.setDialog(activity, null);
		}
		SetGroupTagActivity.setDialog(
				activity,
				(new CommonDialog.DialogBuilder(activity)
						.setTitle("提示")
						.setMessage("确认删除该标签吗?")
						.setRightButton("确定",
								new GroupTagDeleteConfirmListener(this))
						.setLeftButton("取消",
								new GroupTagDeleteCancelListener(this))
						.create()));
	}
}
