package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

/**
 * The answer of the bound game roles request at start-up: the roles are kept for the user
 * ("roles_list_new") and the role lists reload; an answer without roles drops the user's roles.
 * A failed request changes nothing.
 */
public final class BindRoleListResultHandler implements IVolleyRequestResult {

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage error) {
        if (!isSuccess) {
            return;
        }
        String userId = UserInfoUtils.getUserId();
        if (result instanceof V2GameInfoResult) {
            CacheManager.getInstance().addCache(new CacheData<>("roles_list_new" + userId, (V2GameInfoResult) result));
            EventBus.getDefault().post(new EventSyncBindRoleList());
        } else {
            UserInfoAndGameInfoUtils.getInstance().deleteGameInfo(userId);
        }
    }
}
