/* Stand-in for the JPush SDK (not served; the push service is not rebuilt): nothing is pushed, tags are kept locally. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
