/*
 * Owns the app's single React Native instance manager and the React context used to push events to
 * JavaScript, both in static fields. getReactInstanceManager creates the manager lazily,
 * registering three packages and loading either a downloaded JS bundle or the one packed in
 * assets. Setting the manager to null forces the next call to rebuild it. The context is supplied
 * from outside by RNCoordinator's constructor, so sendEvent does nothing until that module exists,
 * and checkForUpdate configures the auto-updater and asks it to look for a patch.
 */
package com.evmebex.android.video.rn.manager;

import android.support.annotation.Nullable;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.video.rn.module.RNJavaReactPackage;
import com.evmebex.android.video.rn.update.ReactNativeAutoUpdater;
import com.evmebex.android.video.rn.update.ReactNativeAutoUpdaterPackage;

import java.util.Arrays;
import java.util.List;

public class ReactManagerUtils {

    private static ReactManagerUtils instance;
    /**
     * Static, so the manager outlives any instance; it is null before first use and after a reset
     * through setReactInstanceManager(null).
     */
    private static ReactInstanceManager reactInstanceManager;
    /**
     * Null until a bridge module hands it over; events sent before then are dropped.
     */
    private static ReactContext reactContext;


    public static ReactManagerUtils getInstance() {
        if (instance == null) {
            instance = new ReactManagerUtils();
        }
        return instance;
    }

    public void setReactContext(ReactContext reactContext) {
        ReactManagerUtils.reactContext = reactContext;
    }

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        ReactManagerUtils.reactInstanceManager = reactInstanceManager;
    }

    /**
     * 功能描述：获取ReactInstanceManager对象
     * @return
     */
    public ReactInstanceManager getReactInstanceManager() {
        // Lazy creation means the first caller pays the setup and bundle-selection cost, and later
        // callers share the same manager.
        if (reactInstanceManager == null) {
            reactInstanceManager = createReactInstanceManager();
        }
        return reactInstanceManager;
    }


    /**
     * 功能描述：创建ReactInstanceManager对象
     * @return
     */
    private ReactInstanceManager createReactInstanceManager() {

        // Developer support is disabled, so JavaScript comes only from the bundle chosen below,
        // and the manager starts in the BEFORE_RESUME lifecycle state.
        ReactInstanceManager.Builder build = ReactInstanceManager.builder()
                .setApplication(MyApplication.getInstance())
                .setJSMainModuleName("index.android")
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        //注册其他需要添加的module
        for (ReactPackage rp : getPackages()) {
            build.addPackage(rp);
        }

        ReactNativeAutoUpdater autoUpdater = ReactNativeAutoUpdater.getInstance(MyApplication.getInstance().getApplicationContext());
        // This metadata asset name matches the one set in checkForUpdate, so both paths read the
        // same metadata file.
        autoUpdater.setMetadataAssetName("metadata_prd.json");
        // A null or empty location means no downloaded update is available.
        String bundleLocation = autoUpdater.getLatestJSCodeLocation();

        // 有已下载的更新包时优先使用，否则使用 assets 中内置的包
        if (!StringUtils.isEmptyOrNull(bundleLocation)) {
            build.setJSBundleFile(bundleLocation);
        } else {
            build.setBundleAssetName("main_prd.jsbundle");
        }

        return build.build();
    }

    /**
     * 功能描述：注册 package
     *
     * @return
     */
    private List<ReactPackage> getPackages() {
        // Each call builds new package objects, so a rebuilt manager never reuses packages from a
        // destroyed one; the updater package is listed first, then the core package, then the
        // app's own modules.
        return Arrays.<ReactPackage>asList(
                new ReactNativeAutoUpdaterPackage(),
                new MainReactPackage()
                ,new RNJavaReactPackage()
        );
    }



    /**
     * 功能描述：发送事件到JS端
     * @param eventName
     * @param params
     */
    public void sendEvent(String eventName, @Nullable WritableMap params) {
        // Returns silently when no context has been set yet or the event name is null or empty.
        if (reactContext == null || StringUtils.isEmptyOrNull(eventName)) return;
        // Events go through the device event emitter; params may be null, which sends the event
        // without a payload.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * 功能描述：增量更新js端
     */
    public void checkForUpdate() {
        // The setters chain on the same updater and checkForUpdates runs last, once everything is
        // set. EACH_TIME checks on every call, PATCH limits downloads to patch-level updates, and
        // no progress display is shown; the metadata address is fixed in code.
        ReactNativeAutoUpdater.getInstance(MyApplication.getInstance().getApplicationContext()).setUpdateMetadataUrl("https://app-img.example/app/app_mate/2.4.5.update.android.json")
                .setMetadataAssetName("metadata_prd.json")
                .setUpdateFrequency(ReactNativeAutoUpdater.ReactNativeAutoUpdaterFrequency.EACH_TIME)
                .setUpdateTypesToDownload(ReactNativeAutoUpdater.ReactNativeAutoUpdaterUpdateType.PATCH)
                .showProgress(false)
                .checkForUpdates();
    }

}
