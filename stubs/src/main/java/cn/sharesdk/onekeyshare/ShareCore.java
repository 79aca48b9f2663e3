/* Stand-in for a part of the ShareSDK OnekeyShare kit that the vendored OnekeyShare.java needs (not in the sources; ShareSDK is not served, sharing is not rebuilt). */
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** Hands the share parameters to the platform, after the customize callback has seen them. */
public class ShareCore {

    private ShareContentCustomizeCallback customizeCallback;

    /** There is no platform list page here, so every platform shares directly. */
    public static boolean isUseClientToShare(String platformName) {
        return true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public boolean share(Platform platform, HashMap<String, Object> data) {
        if (platform == null || data == null) {
            return false;
        }
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, data);
        }
        platform.share(data);
        return true;
    }
}
