/* Stand-in for the ShareSDK share and social sign-in SDK (not served; sign-in and sharing services are not rebuilt): authorizing and sharing report an error to the listener. */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, "com.tencent.mobileqq");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
