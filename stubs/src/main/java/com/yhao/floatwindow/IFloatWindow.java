/* Stand-in for IFloatWindow, the FloatWindow window (not served): whether it shows, hide, and its x/y position. */
package com.yhao.floatwindow;

public abstract class IFloatWindow {

    public abstract boolean isShowing();

    public abstract void hide();

    public abstract int getX();

    public abstract int getY();
}
