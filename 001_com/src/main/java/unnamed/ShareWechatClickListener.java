package unnamed;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import com.evmebex.android.group.activity.CreateGroupCompleteActivity;

/**
 * Shares the activity's share entity to a WeChat friend chat.
 */
public final class ShareWechatClickListener implements View.OnClickListener {
	private CreateGroupCompleteActivity activity;
	
	public ShareWechatClickListener(CreateGroupCompleteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is dismissed and its reference cleared only while it is showing.
		if(CreateGroupCompleteActivity.getShareDialog(activity) != null && CreateGroupCompleteActivity.getShareDialog(activity).isShowing()) {
			CreateGroupCompleteActivity.getShareDialog(activity).dismiss();
			CreateGroupCompleteActivity.clearShareDialog(activity, null);
		}
		// Without a share entity nothing is shared.
		if(CreateGroupCompleteActivity.getShareEntity(activity) != null) {
			com.evmebex.android.R.shareEntity(activity, CreateGroupCompleteActivity.getShareEntity(activity), Wechat.NAME);
		}
	}

}
