/*
 * On a successful group sync, saves the returned group list, refreshes group tags and posts
 * EventSyncGroup. It then copies each group's card into the app-wide name cache, keyed by group
 * id, and persists that map under a per-user key. A payload that is not a list saves a null list
 * and posts the same event, but leaves the card cache untouched.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.group.EventSyncGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

final class GroupCardSyncCallback implements IVolleyRequestResult {
    GroupCardSyncCallback() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        if (!isSuccess) {
            return;
        }

        if (value == null || !(value instanceof ArrayList)) {
            // Listeners are told of the sync even when the payload is unusable.
            PersonalGroupManager.saveGroupList(((ArrayList<V2CreateGroupInfo>) null));
            PersonalGroupManager.refreshTags();
            EventBus.getDefault().post(new EventSyncGroup());
            return;
        }
        ArrayList groupList = (ArrayList<V2CreateGroupInfo>) value;

        PersonalGroupManager.saveGroupList(groupList);
        PersonalGroupManager.refreshTags();
        EventBus.getDefault().post(new EventSyncGroup());

        MyApplication app = MyApplication.getInstance();
        if (groupList != null) {
            // The map is created lazily; entries for groups absent from this response are kept,
            // since entries are only ever added or overwritten.
            if (app.nameCache == null) {
                app.nameCache = new HashMap();
            }
            for (V2CreateGroupInfo temp : (ArrayList<V2CreateGroupInfo>) groupList) {		// 逐个的把名片都加入到内存缓存
                // Groups without an id are skipped, so a null or empty id never becomes a key.
                if (temp != null && !StringUtils.isEmptyOrNull(temp.getGroup_id())) {
                    app.nameCache.put(temp.getGroup_id(), temp.getGroup_card());
                }
            }
            CacheManager.getInstance().addCache(new CacheData(
                    "group_card_cache" + app.getUserId(),
                    app.nameCache,
                    -1L));
        } else {
            CacheManager.getInstance().deleteCache("group_card_cache" + app.getUserId());
        }
    }
}
