package com.evmebex.android.reyard.helper;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.base.net.ResponseObserver;

/**
 * Keeps the user's yard lists fresh for the game area: refresh() asks the server once and keeps
 * the answer in MyFocusYardCache; release() drops a request still in flight when the game area
 * goes away.
 */
public final class YardHelper {

    private static ResponseObserver<YardSelectBean> pending;

    private YardHelper() {
    }

    public static synchronized void refresh(String userId) {
        release();
        pending = new ResponseObserver<>(null, MyFocusYardCache::save, null);
        YardApi.getInstance().getMyYards(userId, pending);
    }

    public static synchronized void release() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
