/*
 * Click handler on the group-complete screen: it closes and clears the share dialog if that dialog
 * is showing, then shares the activity's share entity to WeChat Moments when one exists.
 */
package unnamed;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmebex.android.group.activity.CreateGroupCompleteActivity;

public final class ShareMomentsClickListener implements View.OnClickListener {
	private CreateGroupCompleteActivity activity;
	
	public ShareMomentsClickListener(CreateGroupCompleteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(CreateGroupCompleteActivity.getShareDialog(activity) != null && CreateGroupCompleteActivity.getShareDialog(activity).isShowing()) {
			CreateGroupCompleteActivity.getShareDialog(activity).dismiss();
			// Clearing the reference after dismiss means the next click's check finds no dialog.
			CreateGroupCompleteActivity.clearShareDialog(activity, null);
		}
		if(CreateGroupCompleteActivity.getShareEntity(activity) != null) {
			com.evmebex.android.R.shareEntity(activity, CreateGroupCompleteActivity.getShareEntity(activity), WechatMoments.NAME);
		}
	}

}
