package unnamed;

import android.content.Context;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.ManagerUniqueService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.UniqueDataService;

/**
 * The exclusive data requests of the exclusive data screens. Each answers the callback from the
 * per-user cache first (when one is held), then from the server.
 */
public final class UniqueDataLoader {

    private UniqueDataLoader() {
    }

    /**
     * The exclusive data the user receives.
     */
    public static void loadUniqueData(Context context, ICacheCallback callback) {
        String userId = MyApplication.getInstance().getUserId2();
        fromCache("unique_data_list" + userId, callback);
        R.cancelUniqueData();
        R.uniqueDataService = new UniqueDataService(context);
        R.uniqueDataService.setParams(userId, MyApplication.getInstance().getUserKey());
        R.uniqueDataService.setCallback(new UniqueDataCallback(callback));
        ServiceManager.getInstance(context).addRequest(R.uniqueDataService);
    }

    /**
     * All exclusive data with whether the user receives or blocks each.
     */
    public static void loadManagerData(Context context, ICacheCallback callback) {
        String userId = MyApplication.getInstance().getUserId2();
        fromCache("unique_manager_list" + userId, callback);
        cancelManagerData();
        R.managerUniqueService = new ManagerUniqueService(context);
        R.managerUniqueService.setParams(userId, MyApplication.getInstance().getUserKey());
        R.managerUniqueService.setCallback(new UniqueManagerCallback(callback));
        ServiceManager.getInstance(context).addRequest(R.managerUniqueService);
    }

    /**
     * Cancels the requests under way.
     */
    public static void release() {
        R.cancelUniqueData();
        cancelManagerData();
    }

    private static void cancelManagerData() {
        if (R.managerUniqueService != null) {
            R.managerUniqueService.cancel();
            R.managerUniqueService = null;
        }
    }

    private static void fromCache(String key, ICacheCallback callback) {
        CacheData cacheData = CacheManager.getInstance().getCache(key);
        if (cacheData != null) {
            callback.result(cacheData.getData(), cacheData.isValid(), new IVolleyRequestResult.ErrorMessage());
        }
    }
}
