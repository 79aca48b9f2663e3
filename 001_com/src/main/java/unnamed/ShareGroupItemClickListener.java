/*
 * Handles a tap on a group in the share picker. It looks up the tapped item in the activity's
 * group adapter and, when that item is a V2CreateGroupInfo, shows a CommonShareDialog that
 * previews the share with a comment input. A dialog that is still showing is dismissed and its
 * reference cleared first, so the activity holds one dialog at a time. The 取消 button only closes
 * the dialog, and the 发送 button passes the chosen group to ShareGroupSendClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;

public final class ShareGroupItemClickListener implements AdapterView.OnItemClickListener {

	public ShareGroupItemClickListener(ShareGroupSelectActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The picker activity; the cancel and send listeners reach the dialog and handlers through
	 * this field.
	 */
	final ShareGroupSelectActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ShareGroupSelectActivity.getGroupAdapter(activity) != null) {
			Object obj = ShareGroupSelectActivity.getGroupAdapter(activity).getItem(position);
			if (obj != null && obj instanceof V2CreateGroupInfo) {
				if (ShareGroupSelectActivity.getShareDialog(activity) != null && ShareGroupSelectActivity.getShareDialog(activity).isShowing()) {
					ShareGroupSelectActivity.getShareDialog(activity).dismiss();
					ShareGroupSelectActivity.setShareDialog(activity, null);
				}
				// Each preview field uses its chat variant and falls back to the general field
				// when that is null or empty; for example, an empty title_chat with title set
				// gives title.
				String title = StringUtils.isEmptyOrNull(ShareGroupSelectActivity.getShareEntity(activity).getTitle_chat()) ?
						ShareGroupSelectActivity.getShareEntity(activity).getTitle() : ShareGroupSelectActivity.getShareEntity(activity).getTitle_chat();
				String content = StringUtils.isEmptyOrNull(ShareGroupSelectActivity.getShareEntity(activity).getShare_content_chat()) ?
						ShareGroupSelectActivity.getShareEntity(activity).getShare_content() : ShareGroupSelectActivity.getShareEntity(activity).getShare_content_chat();
				String imageUrl = StringUtils.isEmptyOrNull(ShareGroupSelectActivity.getShareEntity(activity).getImageurl_chat()) ?
						ShareGroupSelectActivity.getShareEntity(activity).getImageurl() : ShareGroupSelectActivity.getShareEntity(activity).getImageurl_chat();
				CommonShareDialog.Builder builder = new CommonShareDialog.Builder(activity);
				// The shown dialog is stored on the activity so the cancel and send listeners can
				// find it later.
				ShareGroupSelectActivity.setShareDialog(activity, builder.setTitle(title)
						.setContent(content)
						.setImage(imageUrl, 0)
						.setShowCommentInput(true)
						.setCancelable(false)
						.setLeftButton("取消", new ShareGroupCancelClickListener(this))
						.setRightButton("发送", new ShareGroupSendClickListener(this, obj))
						.show());
			}
		}
	}
	
}
