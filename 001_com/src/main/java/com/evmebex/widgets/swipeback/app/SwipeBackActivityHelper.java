package com.evmebex.widgets.swipeback.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evmebex.widgets.swipeback.SwipeBackLayout;

import java.lang.reflect.Method;

/**
 * Gives an activity a {@link SwipeBackLayout}: call {@link #onActivityCreate()} in onCreate and
 * {@link #onPostCreate()} in onPostCreate. While the page is dragged the window is made
 * translucent, so the activity below shows through.
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                convertActivityToTranslucent(activity);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Best effort: asks the platform to treat the window as translucent (hidden API). */
    static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listener = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    listener = c;
                }
            }
            if (listener == null) {
                return;
            }
            try {
                Method m = Activity.class.getDeclaredMethod("convertToTranslucent", listener,
                        android.app.ActivityOptions.class);
                m.setAccessible(true);
                m.invoke(activity, null, null);
            } catch (NoSuchMethodException e) {
                Method m = Activity.class.getDeclaredMethod("convertToTranslucent", listener);
                m.setAccessible(true);
                m.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
        }
    }
}
