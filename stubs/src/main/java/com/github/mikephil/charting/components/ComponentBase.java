/* Stand-in for MPAndroidChart (not served): settings every chart component has. c enabled, d text colour, e/f x/y offset, g text size. */
package com.github.mikephil.charting.components;

public class ComponentBase {

    protected boolean enabled = true;
    protected int textColor;
    protected float xOffset;
    protected float yOffset;
    protected float textSize;

    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(int textColor) {
        this.textColor = textColor;
    }

    public void e(float xOffset) {
        this.xOffset = xOffset;
    }

    public void f(float yOffset) {
        this.yOffset = yOffset;
    }

    public void g(float textSize) {
        this.textSize = textSize;
    }
}
