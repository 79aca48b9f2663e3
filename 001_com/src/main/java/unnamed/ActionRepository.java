package unnamed;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2ActionInfo;
import com.evmebex.android.core.services.ActListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.main.activity.ActionListActivity;

import java.util.ArrayList;

/**
 * The activity (action) list of the current user: the copy held in the per-user cache under
 * "action_list_key" plus the user id (see ActionListCache), and the server's list, which is merged
 * into that cache before it is handed on.
 */
public final class ActionRepository {

    /** How many actions one request asks for. */
    private static final int LIMIT = 20;

    private static ActListService service;

    private ActionRepository() {
    }

    /**
     * The cached list, or null when nothing is cached.
     */
    @SuppressWarnings("unchecked")
    public static synchronized ArrayList<V2ActionInfo> getCachedActions() {
        CacheData data = CacheManager.getInstance().getCache(cacheKey());
        if (data == null || !(data.getData() instanceof ArrayList)) {
            return null;
        }
        return (ArrayList<V2ActionInfo>) data.getData();
    }

    /**
     * The list as the screen shows it: one entry per id, sorted by start time; never null.
     */
    public static ArrayList<V2ActionInfo> prepareActions(ArrayList<V2ActionInfo> actions) {
        return ActionListActivity.deduplicateActions(null, actions);
    }

    /**
     * Asks the server for the newest actions. On success the result is the merged, cached list;
     * otherwise the callback gets the failure. A request still running is dropped first.
     */
    public static synchronized void requestActions(Context context, final IVolleyRequestResult callback) {
        if (service != null) {
            service.cancel();
        }
        service = new ActListService(context);
        service.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), 0, LIMIT);
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                if (isSuccess && result instanceof ArrayList) {
                    callback.onRequestSuccess(true, saveActions((ArrayList<V2ActionInfo>) result), errorMessage);
                } else {
                    callback.onRequestSuccess(isSuccess, isSuccess ? getCachedActions() : null, errorMessage);
                }
            }
        });
        ServiceManager.getInstance(context).addRequest(service);
    }

    private static synchronized ArrayList<V2ActionInfo> saveActions(ArrayList<V2ActionInfo> actions) {
        ArrayList<V2ActionInfo> merged = ActionListCache.mergeActionList(actions);
        if (merged != null) {
            CacheManager.getInstance().addCache(new CacheData<Object>(cacheKey(), merged));
            return merged;
        }
        return getCachedActions();
    }

    private static String cacheKey() {
        return "action_list_key" + MyApplication.getInstance().getUserId2();
    }
}
