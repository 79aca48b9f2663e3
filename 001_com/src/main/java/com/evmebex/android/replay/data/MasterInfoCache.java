package com.evmebex.android.replay.data;

import com.evmebex.android.replay.bean.MasterInfoBean;

/**
 * The master's own settings page as last loaded, shown at once the next time the page opens.
 */
public class MasterInfoCache {

    private static MasterInfoCache instance;

    private MasterInfoBean masterInfo;

    private MasterInfoCache() {
    }

    public static synchronized MasterInfoCache getInstance() {
        if (instance == null) {
            instance = new MasterInfoCache();
        }
        return instance;
    }

    public synchronized MasterInfoBean getMasterInfo() {
        return masterInfo;
    }

    public synchronized void setMasterInfo(MasterInfoBean masterInfo) {
        this.masterInfo = masterInfo;
    }
}
