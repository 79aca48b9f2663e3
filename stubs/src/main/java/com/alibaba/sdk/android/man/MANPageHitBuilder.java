/* Stand-in for the Aliyun Mobile Analytics (MAN) SDK (not served; analytics are not rebuilt): hits are built and dropped. */
package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/** A page view: page name, the page it came from, time on page and properties. */
public class MANPageHitBuilder {

    private final Map<String, String> hit = new HashMap<>();

    public MANPageHitBuilder(String pageName) {
        hit.put("page", pageName);
    }

    public MANPageHitBuilder setReferPage(String referPage) {
        hit.put("refer", referPage);
        return this;
    }

    public MANPageHitBuilder setDurationOnPage(long duration) {
        hit.put("duration", String.valueOf(duration));
        return this;
    }

    public MANPageHitBuilder setProperties(Map<String, String> properties) {
        if (properties != null) {
            hit.putAll(properties);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
