/* Stand-in for FloatWindow under its obfuscated name e (not served): a(tag) gets a window, b(tag) destroys it. */
package com.yhao.floatwindow;

public class e {

    public static f a(String tag) {
        return FloatWindow.get(tag);
    }

    public static void b(String tag) {
        FloatWindow.destroy(tag);
    }
}
