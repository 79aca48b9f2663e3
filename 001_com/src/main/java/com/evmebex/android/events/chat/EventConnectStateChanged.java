/*
 * Holds two connectivity flags that are fixed when the object is built. The class has getters but
 * no setters, so an instance's values never change after construction.
 */
package com.evmebex.android.events.chat;

/**
 * Posted when connectivity changes. Posted without arguments, both flags are false.
 */
public class EventConnectStateChanged {
    private boolean wifi_enable;
    private boolean mobile_enable;

    public EventConnectStateChanged() {
    }

    public EventConnectStateChanged(boolean wifi_enable, boolean mobile_enable) {
        this.wifi_enable = wifi_enable;
        this.mobile_enable = mobile_enable;
    }

    public boolean isWifi_enable() {
        return wifi_enable;
    }

    public boolean isMobile_enable() {
        return mobile_enable;
    }
}
