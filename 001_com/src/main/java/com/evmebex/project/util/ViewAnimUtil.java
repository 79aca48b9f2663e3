package com.evmebex.project.util;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fades a view in, keeps it shown for a while and fades it out again.
 */
public class ViewAnimUtil {

    private static final Map<View, Runnable> pendingHides = new WeakHashMap<View, Runnable>();

    public static void showTemporarily(Context context, final View view, final long fadeDuration, long showMillis) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(fadeDuration).start();
        // A new show restarts the countdown of the one before it.
        Runnable pending = pendingHides.remove(view);
        if (pending != null) {
            view.removeCallbacks(pending);
        }
        final WeakReference<View> viewRef = new WeakReference<View>(view);
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                final View target = viewRef.get();
                if (target == null) {
                    return;
                }
                target.animate().alpha(0f).setDuration(fadeDuration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        target.setVisibility(View.GONE);
                    }
                }).start();
            }
        };
        pendingHides.put(view, hide);
        view.postDelayed(hide, fadeDuration + showMillis);
    }
}
