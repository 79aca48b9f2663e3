/* Stand-in for FloatWindow (not served): the floating windows by tag. */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {

    static final Map<String, IFloatWindow> windows = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    /** Hides and forgets the window. */
    public static void destroy(String tag) {
        IFloatWindow window = windows.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    public static B with(Context context) {
        return new B(context);
    }

    /** Builds a window holding a view at a position; build() shows it under its tag. */
    public static class B {
        private final Context context;
        private View view;
        private int x;
        private int y;
        private String tag = "default_float_window_tag";

        B(Context context) {
            this.context = context.getApplicationContext();
        }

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
            // over other apps, at the given position
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = x;
            params.y = y;
            if (shown != null) {
                windowManager.addView(shown, params);
            }
            windows.put(tag, new IFloatWindow() {
                @Override
                public boolean isShowing() {
                    return showing[0];
                }

                @Override
                public void hide() {
                    if (showing[0] && shown != null) {
                        windowManager.removeView(shown);
                    }
                    showing[0] = false;
                }

                @Override
                public int getX() {
                    return position[0];
                }

                @Override
                public int getY() {
                    return position[1];
                }
            });
        }
    }
}
