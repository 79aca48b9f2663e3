/*
 * Opens the user profile screen for one recommended friend from the adapter's context, passing the
 * user id, avatar and username, with need_finish set to false, as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2RecommendFriendInfo;
import com.evmebex.android.profile.activity.UserInfoActivity;

/**
 * 跳转到用户详情的事件处理类
 *
 */
final class RecommendUserClickListener implements View.OnClickListener {

	private FriendRecommendAdapter adapter;
	/**
	 * Fixed at construction, so each listener always opens the user it was created with.
	 */
	private V2RecommendFriendInfo friendInfo;
	
	RecommendUserClickListener(FriendRecommendAdapter adapter, V2RecommendFriendInfo friendInfo) {
		this.adapter = adapter;
		this.friendInfo = friendInfo;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, UserInfoActivity.class);
		intent.putExtra("user_id", friendInfo.getUserInfo().getUser_id());
		intent.putExtra("avatar", friendInfo.getUserInfo().getAvatar());
		intent.putExtra("name", friendInfo.getUserInfo().getUsername());
		intent.putExtra("need_finish", false);
		adapter.context.startActivity(intent);
	}

}
