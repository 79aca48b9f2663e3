/* Stand-in for a part of the ShareSDK OnekeyShare kit that the vendored OnekeyShare.java needs (not in the sources; ShareSDK is not served, sharing is not rebuilt). */
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** How a platform list page hands the chosen platforms and their parameters back for sharing. */
public interface ThemeShareCallback {
    void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
