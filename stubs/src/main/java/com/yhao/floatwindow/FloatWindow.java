/* Stand-in for FloatWindow (not served): the floating windows by tag. */
package com.yhao.floatwindow;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {

    static final Map<String, f> windows = new HashMap<>();

    public static f get(String tag) {
        return windows.get(tag);
    }

    /** Hides and forgets the window. */
    public static void destroy(String tag) {
        f window = windows.remove(tag);
        if (window != null) {
            window.c();
        }
    }
}
