/* Stand-in for the FloatWindow window (obfuscated name f; not served): a: isShowing, c: hide, d/e: x/y position. */
package com.yhao.floatwindow;

public abstract class f {

    public abstract boolean a();

    public abstract void c();

    public abstract int d();

    public abstract int e();

    public boolean isShowing() {
        return a();
    }

    public int getX() {
        return d();
    }

    public int getY() {
        return e();
    }
}
