/* Stand-in for the Aliyun Mobile Analytics (MAN) SDK (not served; analytics are not rebuilt): hits are built and dropped. */
package com.alibaba.sdk.android.man;

import java.util.Map;

public class MANTracker {

    public void send(Map<String, String> hit) {
    }
}
