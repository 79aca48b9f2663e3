package com.evmebex.android.lib.inputmethodholder;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the layout of a registered activity: when the visible part of its window shrinks by
 * more than a quarter of the screen the keyboard is taken as shown, and as hidden when it grows
 * back.
 */
public class InputMethodHolder {

    private static final Map<OnInputMethodListener, ViewTreeObserver.OnGlobalLayoutListener> WATCHERS =
            new HashMap<OnInputMethodListener, ViewTreeObserver.OnGlobalLayoutListener>();

    public static void registerListener(final OnInputMethodListener listener) {
        if (!(listener instanceof Activity) || WATCHERS.containsKey(listener)) {
            return;
        }
        final View root = ((Activity) listener).getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener watcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screen = root.getRootView().getHeight();
                boolean nowShown = screen > 0 && screen - visible.bottom > screen / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onShowKeyboard(true);
                    } else {
                        listener.onHideKeyboard(true);
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        WATCHERS.put(listener, watcher);
    }

    public static void unregisterListener(OnInputMethodListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener watcher = WATCHERS.remove(listener);
        if (watcher != null && listener instanceof Activity) {
            ((Activity) listener).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }
}
