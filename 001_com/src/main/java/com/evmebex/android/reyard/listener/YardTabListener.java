package com.evmebex.android.reyard.listener;

/**
 * A yard tab that its host reloads when the tab is tapped again, and tells when the tab becomes
 * visible or hidden.
 */
public interface YardTabListener {

    void reloadYard();

    void onVisibilityChanged(boolean visibility);
}
