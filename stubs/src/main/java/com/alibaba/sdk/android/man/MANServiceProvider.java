/* Stand-in for the Aliyun Mobile Analytics (MAN) SDK (not served; analytics are not rebuilt): hits are built and dropped. */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
