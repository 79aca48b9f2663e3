package com.evmebex.android.video.rn.update;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.List;

/**
 * Gives the React Native pages the "ReactNativeAutoUpdater" module, which checks for a newer
 * bundle on request.
 */
public class ReactNativeAutoUpdaterPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new UpdaterModule(reactContext));
    }

    /** The module the pages call. */
    public static class UpdaterModule extends ReactContextBaseJavaModule {

        private final ReactApplicationContext context;

        public UpdaterModule(ReactApplicationContext reactContext) {
            super(reactContext);
            this.context = reactContext;
        }

        @Override
        public String getName() {
            return "ReactNativeAutoUpdater";
        }

        @ReactMethod
        public void checkForUpdates() {
            ReactNativeAutoUpdater.getInstance(context).checkForUpdates();
        }
    }
}
