/* Stand-in for the Umeng analytics SDK (not served in this API; analytics are not rebuilt): records nothing, online config values are "". */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
