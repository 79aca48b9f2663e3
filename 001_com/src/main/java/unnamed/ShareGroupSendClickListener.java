/*
 * Send button of the group share dialog. For a non-null group it sends message 6 to the activity's
 * handler and calls shareToGroup with the group id, the comment typed in the dialog, the group
 * title and the group itself. The dialog is dismissed in every case.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;

final class ShareGroupSendClickListener implements View.OnClickListener {
	
	private ShareGroupItemClickListener listener;
	
	private Object item;

	ShareGroupSendClickListener(ShareGroupItemClickListener listener, Object item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// ShareGroupItemClickListener passes only V2CreateGroupInfo items here, so the cast holds.
		V2CreateGroupInfo info = (V2CreateGroupInfo) item;
		if (info != null) {
			if (ShareGroupSelectActivity.getUiHandler(listener.activity) != null) {
				ShareGroupSelectActivity.getChatHandler(listener.activity).sendEmptyMessage(6);
			}
			String content = ShareGroupSelectActivity.getShareDialog(listener.activity).getComment();
			ShareGroupSelectActivity.shareToGroup(listener.activity, info.getGroup_id(), content, info.getTitle(), info);
		}
		ShareGroupSelectActivity.getShareDialog(listener.activity).dismiss();
	}
	
}
