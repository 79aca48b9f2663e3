/*
 * Stores the unique-data list returned by the server in CacheManager, under a key made from
 * "unique_data_list" and the user id, and reports the outcome to an ICacheCallback. Only a
 * successful response with error code 0 and ArrayList data is cached and passed on. Other code-0
 * responses clear the entry, and every other case passes null.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.events.EventRefreshUniqueData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class UniqueDataCallback implements IVolleyRequestResult {
    private ICacheCallback callback;

    public UniqueDataCallback(ICacheCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object obj, ErrorMessage errMessage) {
        if (result){
            if (errMessage != null && errMessage.getErrorCode() == 0){
                if (obj != null && obj instanceof  ArrayList){
                    CacheManager.getInstance().addCache(new CacheData<Object>("unique_data_list" + MyApplication.getInstance().getUserId2(),obj));
                    callback.result(obj,true,errMessage);
                }else{
                    CacheManager.getInstance().deleteCache("unique_data_list" + MyApplication.getInstance().getUserId2());
                    callback.result(null,true,errMessage);
                }
            }else{
                callback.result(null,true,errMessage);
            }
            // Posted for every successful request, including ones that carried a non-zero error
            // code.
            EventBus.getDefault().post(new EventRefreshUniqueData());
        }else{
            callback.result(null,true,errMessage);
        }
    }
}
