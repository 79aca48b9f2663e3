package com.evmebex.services;

/**
 * An optional hook told when a screen of the app is destroyed (see AppServices.setExtraProvider).
 */
public interface ExtraProvider {

    void onActivityDestroyed();
}
