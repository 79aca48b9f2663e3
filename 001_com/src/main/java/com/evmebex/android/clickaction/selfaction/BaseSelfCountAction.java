/*
 * Gives click actions a hook to record a count under a key through CacheManager, passing the
 * inherited params; subclasses turn it on by overriding getCountKey.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;
import android.util.Log;

import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.clickaction.BaseAction;
import com.evmebex.android.core.utils.StringUtils;

public class BaseSelfCountAction extends BaseAction {
    public BaseSelfCountAction(Context context) {
        super(context);
    }

    /* 统计各个Object的计数 */
    public void reportCount(){
        String countKey = getCountKey();
        // Nothing is recorded when context is null or StringUtils.isEmpty reports the key empty.
        if(context == null || StringUtils.isEmpty(countKey)){
            return;
        }
        // An exception while recording is logged and not passed to the caller.
        try {
            CacheManager.getInstance().recordCount(countKey, params);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseSelfCountAction", "BaseSelfCountAction " + " "+e);
        }
    }

    /**
     * Same as reportCount.
     */
    public void onRecord() {
        reportCount();
    }

    /**
     * 获取计数的Key 值，默认为null
     */
    public String getCountKey(){
        return null;
    }

}
