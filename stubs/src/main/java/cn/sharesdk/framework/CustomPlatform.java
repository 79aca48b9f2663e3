/* Stand-in for the ShareSDK share and social sign-in SDK (not served; sign-in and sharing services are not rebuilt): authorizing and sharing report an error to the listener. */
package cn.sharesdk.framework;

import android.content.Context;

/** A platform defined by the app rather than by the SDK. */
public abstract class CustomPlatform extends Platform {

    protected CustomPlatform(Context context) {
        super(context, null);
    }
}
