/* Stand-in for a part of the ShareSDK OnekeyShare kit that the vendored OnekeyShare.java needs (not in the sources; ShareSDK is not served, sharing is not rebuilt). */
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** Lets the app change the parameters for one platform just before they are shared. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, HashMap<String, Object> paramsToShare);
}
