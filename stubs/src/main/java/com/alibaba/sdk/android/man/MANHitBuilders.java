/* Stand-in for the Aliyun Mobile Analytics (MAN) SDK (not served; analytics are not rebuilt): hits are built and dropped. */
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

public class MANHitBuilders {

    /** A custom event with its properties. */
    public static class MANCustomHitBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public MANCustomHitBuilder(String eventName) {
            hit.put("event", eventName);
        }

        public MANCustomHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                hit.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
