package com.evmebex.widgets.guideview;

import android.app.Activity;
import android.view.View;

/**
 * A {@link Guide} that can wait for its target to be laid out before showing: with
 * {@link #setShouldCheckLocation(boolean)} set, {@link #show(Activity)} retries every frame
 * (up to about a second) until the target has a size and is attached.
 */
public class GuideController extends Guide {

    private static final int MAX_TRIES = 60;

    private boolean shouldCheckLocation;

    GuideController(GuideBuilder.Configuration config) {
        super(config);
    }

    public void setShouldCheckLocation(boolean shouldCheckLocation) {
        this.shouldCheckLocation = shouldCheckLocation;
    }

    @Override
    public void show(Activity activity) {
        if (!shouldCheckLocation) {
            super.show(activity);
            return;
        }
        tryShow(activity, 0);
    }

    private void tryShow(final Activity activity, final int attempt) {
        View target = config.targetView;
        boolean ready = target != null && target.getWidth() > 0 && target.isAttachedToWindow();
        if (ready || attempt >= MAX_TRIES || target == null) {
            super.show(activity);
            return;
        }
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    tryShow(activity, attempt + 1);
                }
            }
        }, 16);
    }
}
