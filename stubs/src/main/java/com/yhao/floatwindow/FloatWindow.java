/* Stand-in for FloatWindow (not served): the floating windows by tag. */
package com.yhao.floatwindow;

import android.content.Context;
import android.view.View;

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

    public static B with(Context context) {
        return new B();
    }

    /** Builds a window holding a view at a position; build() shows it under its tag. */
    public static class B {
        private View view;
        private int x;
        private int y;
        private String tag = "default_float_window_tag";

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            destroy(tag);
            View shown = view;
            int[] position = {x, y};
            boolean[] showing = {true};
            windows.put(tag, new f() {
                @Override
                public boolean a() {
                    return showing[0];
                }

                @Override
                public void c() {
                    showing[0] = false;
                    if (shown != null) {
                        shown.setVisibility(View.GONE);
                    }
                }

                @Override
                public int d() {
                    return position[0];
                }

                @Override
                public int e() {
                    return position[1];
                }
            });
        }
    }
}
