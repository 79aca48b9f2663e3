package com.evmebex.base;

/**
 * The name AppReactNativeManager uses for LocaleManager's region.
 */
public class RegionManager {

    private static final RegionManager INSTANCE = new RegionManager();

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    public String getRegion() {
        return LocaleManager.getInstance().getRegion();
    }
}
