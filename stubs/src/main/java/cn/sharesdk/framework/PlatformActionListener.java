/* Stand-in for the ShareSDK share and social sign-in SDK (not served; sign-in and sharing services are not rebuilt): authorizing and sharing report an error to the listener. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
