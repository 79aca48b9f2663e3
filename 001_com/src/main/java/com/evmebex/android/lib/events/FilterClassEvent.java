package com.evmebex.android.lib.events;

/**
 * Posted when a screen comes to the front (with its class name), or when the share screen hands
 * over to another app (with no class name).
 */
public class FilterClassEvent {

    private String className;
    private boolean show;

    public FilterClassEvent(String className) {
        this.className = className;
        this.show = true;
    }

    public FilterClassEvent(boolean show) {
        this.show = show;
    }

    public String getClassName() {
        return className;
    }

    public boolean isShow() {
        return show;
    }
}
