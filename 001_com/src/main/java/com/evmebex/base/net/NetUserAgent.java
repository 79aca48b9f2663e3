package com.evmebex.base.net;

import android.os.Build;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.utils.ClientInfoUtils;

/**
 * The User-Agent and Client-Info the app sends with its web and upload requests.
 */
public class NetUserAgent {

    /**
     * The system's user agent with the app's name and version appended.
     */
    public static String getUserAgent() {
        String system = System.getProperty("http.agent");
        return (system == null ? "Android " + Build.VERSION.RELEASE : system)
                + " LYG/" + AppMaster.getInstance().getVersionName();
    }

    public static String getClientInfo() {
        return ClientInfoUtils.getClientInfoUtils();
    }
}
