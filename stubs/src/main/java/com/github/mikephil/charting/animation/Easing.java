/* Stand-in for MPAndroidChart (not served): easing options for chart animations. */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { EaseInOutQuad }
}
