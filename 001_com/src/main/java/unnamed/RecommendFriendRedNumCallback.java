/*
 * Stores the recommended-friend badge count from a successful response under a per-user cache key,
 * then posts EventRecommendFriend so the count can be shown again.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.events.EventRecommendFriend;

import de.greenrobot.event.EventBus;

final class RecommendFriendRedNumCallback implements IVolleyRequestResult {
    RecommendFriendRedNumCallback() {
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        // Only a success with an error-message object present is handled; in that case the event
        // is posted whatever the count.
        if (isSuccess && errMsg != null) {
            if (value == null || !(value instanceof Integer)) {
                CacheManager.getInstance().deleteCache("recommend_friend_red_num" + MyApplication.getInstance().getUserId2());
            } else if (((Integer) value).intValue() > 0) {
                CacheManager.getInstance().addCache(new CacheData("recommend_friend_red_num" + MyApplication.getInstance().getUserId2(), value, -1L));
            } else {
                CacheManager.getInstance().deleteCache("recommend_friend_red_num" + MyApplication.getInstance().getUserId2());
            }
            EventBus.getDefault().post(new EventRecommendFriend());
        }
    }
}
