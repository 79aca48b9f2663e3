/* Stand-in for the Umeng analytics SDK (not served in this API; analytics are not rebuilt): records nothing, online config values are "". */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
