/*
 * Handles the server reply to a remove-friend request. On success it drops the user's tag links
 * and takes the user out of the friend cache. It turns that user into a stranger and stores it as
 * a temporary contact with updated tags, then posts refresh events and reports success; on failure
 * it forwards the error text.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

/**
 * 删除好友的回调
 */
final class FriendManagerDeleteCallback implements IVolleyRequestResult {

	private FriendManager.FriendActionCallback callback;
	private String userId;

	FriendManagerDeleteCallback(FriendManager.FriendActionCallback callback, String userId) {
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	public final void onRequestSuccess(boolean isSuccess, Object result,
			ErrorMessage error) {
		if (isSuccess) {
			//清除标签关系
			TagUtils.removeGroupTags(userId);
			
			User user = FriendManager.takeUserFromCache(userId);
			// When no stranger comes back, nothing is stored as a temporary contact, but the
			// events and the success callback still follow.
			V2Stranger stranger = FriendManager.userToStranger(user);//转为临时陌生人
			if(stranger!=null){
				//将该联系人保存为临时联系人
				TagUtils.updateStrangerTag(stranger, null);
				MyApplication.getInstance().addStranger(stranger);
			}
			
			EventBus.getDefault().post(new EventRefreshFriendList());
			EventBus.getDefault().post(new EventRefreshTagList());
			MyApplication.logger.i("删除好友成功");
			callback.onResult(true, "OK");
		} else {
			callback.onResult(false, error.getErrorMsg());
		}
	}
}
