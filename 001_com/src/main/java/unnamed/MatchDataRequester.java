package unnamed;

import android.content.Context;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.ManagerMatchListService;
import com.evmebex.android.core.services.ServiceManager;

import java.util.ArrayList;

/**
 * The match data requests of the match screens. Each answers the callback from the per-user
 * cache first (when one is held), then from the server.
 */
public final class MatchDataRequester {

    private MatchDataRequester() {
    }

    /**
     * The match data (banner and items).
     */
    public static void requestMatchData(Context context, ICacheCallback callback) {
        R.loadMatchDataList(context, callback);
    }

    public static void cancelRequest() {
        R.cancelMatchDataList();
    }

    /**
     * The matches whose messages the user can receive or block; cached under "match_manager_list"
     * plus the user id, as the upload callbacks keep it.
     */
    public static void requestMatchList(Context context, final ICacheCallback callback) {
        final String userId = MyApplication.getInstance().getUserId2();
        CacheData cacheData = CacheManager.getInstance().getCache("match_manager_list" + userId);
        if (cacheData != null) {
            callback.result(cacheData.getData(), cacheData.isValid(), new IVolleyRequestResult.ErrorMessage());
        }
        R.cancelManagerMatchList();
        R.managerMatchListService = new ManagerMatchListService(context);
        R.managerMatchListService.setParams(userId, MyApplication.getInstance().getUserKey());
        R.managerMatchListService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                if (isSuccess && result instanceof ArrayList) {
                    CacheManager.getInstance().addCache(new CacheData<Object>("match_manager_list" + userId, result));
                    callback.result(result, true, errorMessage);
                } else {
                    callback.result(null, false, errorMessage);
                }
            }
        });
        ServiceManager.getInstance(context).addRequest(R.managerMatchListService);
    }

    public static void cancelMatchList() {
        R.cancelManagerMatchList();
    }
}
