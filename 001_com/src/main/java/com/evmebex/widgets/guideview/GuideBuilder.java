package com.evmebex.widgets.guideview;

import android.view.View;

/**
 * Configures a guide layer: the view to highlight, how dark the rest of the screen is, the
 * corner radius and padding of the hole, and how touches behave.
 */
public class GuideBuilder {

    static class Configuration {
        View targetView;
        int alpha = 150;
        int radius = 0;
        int offset = 0;
        boolean touchable = true;
        boolean outsideTouchable = true;
        boolean autoDismiss = true;
        boolean cancelable = true;
    }

    private final Configuration config = new Configuration();
    private boolean built;

    /** The view to highlight. */
    public GuideBuilder anchor(View view) {
        check();
        config.targetView = view;
        return this;
    }

    public GuideBuilder setTargetView(View view) {
        return anchor(view);
    }

    /** Darkness of the dim layer, 0 (clear) to 255 (black). */
    public GuideBuilder alpha(int alpha) {
        check();
        config.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        return alpha(alpha);
    }

    /** Corner radius of the hole, in px. */
    public GuideBuilder radius(int radius) {
        check();
        config.radius = Math.max(0, radius);
        return this;
    }

    public GuideBuilder setRadius(int radius) {
        return radius(radius);
    }

    /** Padding around the target, in px. */
    public GuideBuilder setOffset(int offset) {
        check();
        config.offset = offset;
        return this;
    }

    public GuideBuilder offset(int offset) {
        return setOffset(offset);
    }

    /** Whether touches on the highlighted view reach it. */
    public GuideBuilder touchable(boolean touchable) {
        check();
        config.touchable = touchable;
        return this;
    }

    /** Whether a tap outside the target closes the guide. */
    public GuideBuilder outsideTouchable(boolean outsideTouchable) {
        check();
        config.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOutsideCancelable(boolean cancelable) {
        return outsideTouchable(cancelable);
    }

    /** Whether any tap closes the guide. */
    public GuideBuilder autoDismiss(boolean autoDismiss) {
        check();
        config.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        return autoDismiss(autoDismiss);
    }

    /** Whether a tap on the guide may close it. */
    public GuideBuilder setCancelable(boolean cancelable) {
        check();
        config.cancelable = cancelable;
        return this;
    }

    public GuideController build() {
        built = true;
        return new GuideController(config);
    }

    private void check() {
        if (built) {
            throw new IllegalStateException("Already built, create a new GuideBuilder");
        }
    }
}
