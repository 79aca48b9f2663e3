/*
 * Caches a combined user-info and game-list response under a key built from the given user id,
 * then passes the outcome to the supplied cache callback. The callback is called once per
 * response, always with true as its success flag. It receives the payload only when the request
 * succeeded with error code 0 and the payload has the right type, and null otherwise, along with
 * the error message.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndGameInfoList;

public final class UserInfoGameListCallback implements IVolleyRequestResult{
    private String userId = null;
    private ICacheCallback cacheCallback;

    /**
     * 用户信息&&我的游戏列表回调接口
     */
    public UserInfoGameListCallback(String userId, ICacheCallback cacheCallback) {
        this.userId = userId;
        this.cacheCallback = cacheCallback;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        if (isSuccess) {
            if (errMsg != null && errMsg.getErrorCode() == 0) {
                if (value != null && value instanceof V2UserInfoAndGameInfoList) {
                    CacheManager.getInstance().addCache(new CacheData("userinfo_gameinfolist" + userId, value));
                    cacheCallback.result(value, true, errMsg);
                } else {
                    cacheCallback.result(null, true, errMsg);
                }
            } else {
                cacheCallback.result(null, true, errMsg);
            }
        } else {
            cacheCallback.result(null, true, errMsg);
        }
    }
}
