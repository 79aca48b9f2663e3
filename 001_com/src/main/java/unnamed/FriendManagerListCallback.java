/*
 * Handles the reply to a friend-list fetch. It marks the sync as finished and, on success, starts
 * a background BlacklistSyncTask for the friend ids and replaces the cached friends. It drops any
 * temporary strangers that are now friends and refreshes friend tags, then posts a friend-list
 * refresh event. On failure it only logs.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.events.friends.EventRefreshFriendList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取好友列表的回调类
 */
final class FriendManagerListCallback implements IVolleyRequestResult {

	@Override
	@SuppressWarnings("unchecked")
	public final void onRequestSuccess(boolean isSuccess, Object result,
			ErrorMessage error) {
		// 完成
		FriendManager.syncingContacts = false;
		// Both the flag and the timestamp are set before the result is checked, so a failed
		// request also counts as the latest sync.
		FriendManager.lastSyncTime = System.currentTimeMillis();
		if (isSuccess) {
			ArrayList<User> users = (ArrayList<User>) result;
			// A null result is treated as an empty list, which still clears the cached friends
			// below.
			if (users == null) {
				users = new ArrayList<User>();
			}

			// 历史黑名单清理
			ArrayList<String> uids = new ArrayList<String>();
			for (int i = 0; i < users.size(); i++) {
				uids.add(users.get(i).getUser_id());
			}
			// No thread is started for an empty friend list.
			if (uids.size() > 0) {
				Thread thread = new Thread(new BlacklistSyncTask(this, uids));
				thread.start();
			}

			// 刷新本地缓存联系人
			MyApplication.getInstance().setUsers(users);

			// 缓存的临时联系人与好友重复时，删除临时联系人
			HashMap<String, V2Stranger> strangerMap = MyApplication.getInstance().getStrangerMap();
			if(strangerMap != null){
				int size = users.size();
				for (int i = 0; i < size; i++) {
					// For example, if user "42" is both a stranger and a friend, the stranger
					// entry is removed and the friend's tags are updated.
					if(strangerMap.containsKey(users.get(i).getUser_id())){
						strangerMap.remove(users.get(i).getUser_id());
						TagUtils.updateFriendTag(users.get(i), null);
					}
				}
			}
			
			MyApplication.getInstance().saveStrangerMap(strangerMap);
			
			FriendManager.refreshFriendTags();

			EventBus.getDefault().post(new EventRefreshFriendList());
			
		} else {
			MyApplication.logger.e("获取好友列表失败:" + error.getErrorMsg());
		}
	}
}
