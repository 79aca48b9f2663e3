/*
 * On a successful friend-list response, stores the users as the app's friend list and starts a
 * background thread with their ids. It removes anyone who is now a friend from the stranger map,
 * updating that user's tag, then refreshes friend tags and posts a refresh event. A failed
 * response is only logged.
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

final class FriendListCallback implements IVolleyRequestResult {
    FriendListCallback() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        if (isSuccess) {
            ArrayList<User> userList = ((ArrayList<User>) value);
            if (userList == null) {
                // A null payload becomes an empty list, so a success with no data still replaces
                // the friend list and notifies listeners.
                userList = new ArrayList();
            }

            ArrayList uidList = new ArrayList();
            for (int i = 0; i < userList.size(); i++) {
                uidList.add((userList.get(i)).getUser_id());
            }

            if (uidList.size() > 0) {
                // The ids go to a separate thread so this callback does not block on that work;
                // with no friends, no thread is started.
                new Thread(new BlacklistCleaner(FriendListCallback.this, uidList)).start();
            }

            MyApplication.getInstance().setFriendList(userList);

            // 已成为好友的用户从陌生人列表中移除
            HashMap<String, V2Stranger> strangerMap = MyApplication.getInstance().getStrangerMap();
            if (strangerMap != null) {
                for (int i = 0, size = userList.size(); i < size; i++) {
                    if (strangerMap.containsKey(userList.get(i).getUser_id())) {
                        strangerMap.remove(userList.get(i).getUser_id());
                        TagUtils.updateFriendTag(userList.get(i), null);
                    }
                }
            }
            // The map is written back even when it was null.
            MyApplication.getInstance().setStrangerMap(strangerMap);

            FriendManager.refreshFriendTags();
            EventBus.getDefault().post(new EventRefreshFriendList());
        } else {
            MyApplication.logger.e("获取好友列表失败:" + errMsg.getErrorMsg());
        }
    }
}
