/* Stand-in for the Aliyun Mobile Analytics (MAN) SDK (not served; analytics are not rebuilt): hits are built and dropped. */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    private final MANTracker tracker = new MANTracker();

    public void init(Application application, Context context) {
    }

    public void turnOffCrashHandler() {
    }

    public void turnOnDebug() {
    }

    public void setChannel(String channel) {
    }

    public void updateUserAccount(String userNick, String userId) {
    }

    public void userRegister(String userNick) {
    }

    public MANTracker getDefaultTracker() {
        return tracker;
    }
}
