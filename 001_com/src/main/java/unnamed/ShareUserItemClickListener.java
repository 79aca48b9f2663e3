/*
 * Handles a tap on a user in the share list by showing a CommonShareDialog that previews the share
 * and offers 取消 and 发送 buttons. The tapped row is mapped into the activity's user list. A dialog
 * that is still showing is dismissed and cleared first. The new dialog is stored on the activity
 * so the button listeners can reach it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.activity.ShareSelectActivity;

public final class ShareUserItemClickListener implements AdapterView.OnItemClickListener {

	public ShareUserItemClickListener(ShareSelectActivity activity) {
		super();
		this.activity = activity;
	}

	final ShareSelectActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are offset by one: row 0 is skipped and row p maps to users.get(p - 1), so with 3
		// users rows 1 to 3 are accepted and row 4 is rejected.
		if (ShareSelectActivity.getUsers(activity) != null && position <= ShareSelectActivity.getUsers(activity).size() && position > 0) {
			User user = ShareSelectActivity.getUsers(activity).get(position - 1);
			// Users with a null or empty id are ignored, since that id is the share target.
			if (user != null && !StringUtils.isEmptyOrNull(user.getUser_id())) {
				if (ShareSelectActivity.getShareHelper(activity) != null && ShareSelectActivity.getShareHelper(activity).isShowing()) {
					ShareSelectActivity.getShareHelper(activity).dismiss();
					ShareSelectActivity.setShareHelper(activity, null);
				}
				// Each preview field uses its chat variant when that is non-empty, and otherwise
				// the general field.
				String title = StringUtils.isEmptyOrNull(ShareSelectActivity.getShareEntity(activity).getTitle_chat()) ? ShareSelectActivity.getShareEntity(activity).getTitle() : ShareSelectActivity.getShareEntity(activity).getTitle_chat();
				String content = StringUtils.isEmptyOrNull(ShareSelectActivity.getShareEntity(activity).getShare_content_chat()) ? ShareSelectActivity.getShareEntity(activity).getShare_content() : ShareSelectActivity.getShareEntity(activity).getShare_content_chat();
				String imageUrl = StringUtils.isEmptyOrNull(ShareSelectActivity.getShareEntity(activity).getImageurl_chat()) ? ShareSelectActivity.getShareEntity(activity).getImageurl() : ShareSelectActivity.getShareEntity(activity).getImageurl_chat();
				CommonShareDialog.Builder builder = new CommonShareDialog.Builder(activity);
				ShareSelectActivity.setShareHelper(activity, builder.setTitle(title)
						.setContent(content)
						.setImage(imageUrl, 0)
						.setShowCommentInput(true)
						.setCancelable(false)
						.setLeftButton("取消", new ShareUserCancelClickListener(this))
						.setRightButton("发送", new ShareUserSendClickListener(this, user))
						.show());
			}
		}
	}
	
}
