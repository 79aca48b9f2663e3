/* Stand-in for the ShareSDK share and social sign-in SDK (not served; sign-in and sharing services are not rebuilt): authorizing and sharing report an error to the listener. */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, "com.tencent.mm");
    }

    @Override
    public String getName() {
        return NAME;
    }
}
