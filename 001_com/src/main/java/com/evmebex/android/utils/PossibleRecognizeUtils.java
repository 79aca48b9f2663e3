package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.PossibleRecognizeService;
import com.evmebex.android.core.services.ServiceManager;

import java.util.ArrayList;

/**
 * Keeps at most one recommendation request in flight. Each new fetch cancels the previous one, so
 * only the latest call gets the network answer.
 */
public class PossibleRecognizeUtils {

    private PossibleRecognizeService service;

    private PossibleRecognizeUtils() {

    }

    public static final PossibleRecognizeUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final PossibleRecognizeUtils INSTANCE = new PossibleRecognizeUtils();
    }


    /**
     * Delivers the cached list first, if one exists, then requests fresh data. The callback can
     * therefore fire twice for one call.
     */
    public void getRecommendFriendData(final Context context, final ICacheCallback callback) {
        String key = "maybe_recognize_key" + UserInfoUtils.getUserId();
        CacheData obj = CacheManager.getInstance().getCache(key);
        if (obj != null) {
            callback.result(obj.getData(), true, new IVolleyRequestResult.ErrorMessage(context));
        }

        // Without a context only the cached result is delivered and nothing is requested.
        if (context == null) {   //没有上下文的话，不需要请求
            return;
        }
        cancel();
        service = new PossibleRecognizeService(context);
        service.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // Drops the reference once the response arrives, so a later cancel() has nothing
                // to stop.
                PossibleRecognizeUtils.this.cancel();
                if (isSucc) {
                    if (errMsg != null && errMsg.getErrorCode() == 0) {
                        if (content != null && content instanceof ArrayList<?>) {
                            CacheManager.getInstance().addCache(new CacheData<Object>("maybe_recognize_key"
                                    + UserInfoUtils.getUserId(), content));
                            callback.result(content, true, errMsg);
                        } else {
                            CacheManager.getInstance().deleteCache("maybe_recognize_key"
                                    + UserInfoUtils.getUserId());
                            callback.result(null, true, errMsg);
                        }
                    }else {
                        // Every failure path still calls back, with null data, so callers must
                        // handle null.
                        callback.result(null, true, errMsg);
                    }
                }else {
                    callback.result(null, true, errMsg);
                }
            }
        });
        ServiceManager.getInstance().addRequest(service);
    }

    public void cancel() {
        if (service != null) {
            service.cancel();
            service = null;
        }
    }
}
