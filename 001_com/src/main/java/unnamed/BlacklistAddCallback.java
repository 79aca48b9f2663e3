/*
 * Handles the server reply to a block-user request. On success it reloads the blacklist from the
 * chat server and saves it locally, then removes the user's tag links, cached profile and chat
 * conversation. It then posts friend-list and tag-list refresh events and reports success to the
 * caller's callback. On failure it passes the error text to the callback.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 添加黑名单的回调
 */
final class BlacklistAddCallback implements IVolleyRequestResult {

	private FriendManager.FriendActionCallback callback;
	private String userId;

	BlacklistAddCallback(FriendManager.FriendActionCallback callback, String userId) {
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	public final void onRequestSuccess(boolean isSuccess, Object result,
			ErrorMessage error) {
		if (isSuccess) {
			// 保存黑名单到本地
			try {
				// A failure while fetching or saving the blacklist is only logged, so the local
				// cleanup, the events and the callback below still run.
				List<String> blackList = EMContactManager.getInstance()
						.getBlackListUsernamesFromServer();
				EMContactManager.getInstance().saveBlackList(blackList);
			} catch (Exception e) {
				MyApplication.logger.e(e.getMessage());
			}
			
			//清除标签关系
			TagUtils.removeGroupTags(userId);

			//从本地缓存清除
			FriendManager.takeUserFromCache(userId);
			//清除会话
			EMChatManager.getInstance().deleteConversation(userId);
			
			// The events are posted only after the cache and tags have changed, so listeners
			// redraw from the updated state.
			EventBus.getDefault().post(new EventRefreshFriendList());
			EventBus.getDefault().post(new EventRefreshTagList());
			MyApplication.logger.i("拉黑好友成功");
			callback.onResult(true, "OK");
		} else {
			callback.onResult(false, error.getErrorMsg());
		}
	}
}
