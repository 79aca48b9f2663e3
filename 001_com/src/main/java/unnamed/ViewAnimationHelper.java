package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Scale and alpha of a view on systems before Honeycomb (API 11), which have no view properties
 * for them and need a proxy. From API 11 on, {@link #NEEDS_PROXY} is false and the callers set
 * the view's own properties.
 */
public final class ViewAnimationHelper {

    /** Whether the view properties need the proxy (API below 11). */
    public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /** Same as {@link #NEEDS_PROXY}. */
    public static final boolean enabled = NEEDS_PROXY;

    private ViewAnimationHelper() {
    }

    /** The properties of a view. */
    public static Proxy wrap(View view) {
        return new Proxy(view);
    }

    /** The view's animator, for a property change that is animated. */
    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }

    /** Sets the properties on the view itself. */
    public static final class Proxy {
        private final View view;

        Proxy(View view) {
            this.view = view;
        }

        public void setScaleX(float scale) {
            view.setScaleX(scale);
        }

        public void setScaleY(float scale) {
            view.setScaleY(scale);
        }

        public void setAlpha(float alpha) {
            view.setAlpha(alpha);
        }

        public void setTranslationX(float x) {
            view.setTranslationX(x);
        }

        public void setTranslationY(float y) {
            view.setTranslationY(y);
        }
    }
}
