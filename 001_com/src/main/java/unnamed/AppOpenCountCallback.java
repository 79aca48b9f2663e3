/*
 * Handles the response to an app-open request. It first bumps a per-user, per-version open counter
 * in the cache on every response. Then, on a successful response carrying a V2ScorePopup, it
 * stores that popup under a per-user key, or drops any stored popup when the payload is of another
 * type.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2ScorePopup;
import com.evmebex.android.core.utils.SysUtils;

final class AppOpenCountCallback implements IVolleyRequestResult {
    private Context context;

    AppOpenCountCallback(Context ctt) {
        context = ctt;
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        String appVersion = SysUtils.getVersion(context);
        // The counter key joins the user id and the app version, so each version counts from
        // scratch; for example, user 42 on version 3.1 reads the key open_app_count423.1.
        int appNum = CacheManager.getInstance().getSimpleIntegerCache("open_app_count" + MyApplication.getInstance().getUserId2() + appVersion);
        CacheManager.getInstance().deleteCache("open_app_count" + MyApplication.getInstance().getUserId2() + appVersion);
        CacheManager.getInstance().addSimpleIntegerCache("open_app_count" + MyApplication.getInstance().getUserId2() + appVersion, appNum + 1);

        // The counter above is updated even on failure; only a success with an error-message
        // object present goes on to the popup cache.
        if (!isSuccess || errMsg == null) {
            return;
        }

        if (value == null || !(value instanceof V2ScorePopup)) {
            CacheManager.getInstance().deleteCache("score_tip_popup" + MyApplication.getInstance().getUserId2());
            return;
        }
        V2ScorePopup popup = (V2ScorePopup) value;
        if (popup != null) {
            CacheManager.getInstance().addCache(new CacheData("score_tip_popup" + MyApplication.getInstance().getUserId2(), popup));
        } else {
            CacheManager.getInstance().deleteCache("score_tip_popup" + MyApplication.getInstance().getUserId2());
        }
    }
}
