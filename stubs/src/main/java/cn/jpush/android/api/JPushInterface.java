/* Stand-in for the JPush SDK (not served; the push service is not rebuilt): nothing is pushed, tags are kept locally. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final Set<String> TAGS = new HashSet<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** The device never registers with a push server, so there is no id: "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Keeps the tags and reports success (0) to the callback. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        synchronized (TAGS) {
            TAGS.clear();
            if (tags != null) {
                TAGS.addAll(tags);
            }
        }
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }
}
