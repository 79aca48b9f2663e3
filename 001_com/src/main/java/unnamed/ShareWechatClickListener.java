/*
 * Shares to a WeChat friend chat from whichever screen built the listener. onClick checks the
 * add-friend activity first and hands off to onAddFriendClick; otherwise it uses the
 * group-complete activity. Both paths close and clear a share dialog or sheet that is showing
 * before calling shareEntity with Wechat.NAME, and both skip sharing when the entity is null.
 */
package unnamed;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import com.evmebex.android.group.activity.CreateGroupCompleteActivity;
import com.evmebex.android.main.activity.AddFriendActivity;

/**
 * Shares the activity's share entity to a WeChat friend chat.
 * Serves both the group-complete screen and the add-friend screen.
 */
public final class ShareWechatClickListener implements View.OnClickListener {
	/**
	 * Each constructor sets only one of these two fields and leaves the other null; onClick picks
	 * the path by testing addFriendActivity.
	 */
	private CreateGroupCompleteActivity activity;
	private AddFriendActivity addFriendActivity;
	
	public ShareWechatClickListener(CreateGroupCompleteActivity activity) {
		this.activity = activity;
	}

	public ShareWechatClickListener(AddFriendActivity activity) {
		this.addFriendActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (addFriendActivity != null) {
			onAddFriendClick();
			// The early return keeps the group-complete path, whose activity field is null in this
			// case, from running.
			return;
		}
		if(CreateGroupCompleteActivity.getShareDialog(activity) != null && CreateGroupCompleteActivity.getShareDialog(activity).isShowing()) {
			CreateGroupCompleteActivity.getShareDialog(activity).dismiss();
			CreateGroupCompleteActivity.clearShareDialog(activity, null);
		}
		if(CreateGroupCompleteActivity.getShareEntity(activity) != null) {
			com.evmebex.android.R.shareEntity(activity, CreateGroupCompleteActivity.getShareEntity(activity), Wechat.NAME);
		}
	}

	private void onAddFriendClick() {
        if(AddFriendActivity.getSheet(this.addFriendActivity) != null && AddFriendActivity.getSheet(this.addFriendActivity).isShowing()) {
            AddFriendActivity.getSheet(this.addFriendActivity).dismiss();
            AddFriendActivity.setSheet(this.addFriendActivity, null);
        }

        if(AddFriendActivity.getShareEntity(this.addFriendActivity) != null) {
            com.evmebex.android.R.shareEntity(this.addFriendActivity, AddFriendActivity.getShareEntity(this.addFriendActivity), Wechat.NAME);
        }
	}

}
