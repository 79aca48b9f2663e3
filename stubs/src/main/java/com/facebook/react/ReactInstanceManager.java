/*
 * Stand-in for ReactInstanceManager of React Native (not served). It keeps the packages and, when
 * a root view is attached, creates the React context and the packages' native modules. There is
 * no JavaScript engine, so the bundle is not run.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ReactRootView> attachedRootViews = new ArrayList<>();

    private ReactInstanceManager(Builder builder) {
        this.application = builder.application;
        this.packages = new ArrayList<>(builder.packages);
        this.jsBundleFile = builder.jsBundleFile != null ? builder.jsBundleFile : "assets://" + builder.bundleAssetName;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Attaches the root view; the React context and native modules are created on the first one. */
    public void attachMeasuredRootView(ReactRootView rootView) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
        if (rootView.getContext() instanceof Activity) {
            reactContext.setCurrentActivity((Activity) rootView.getContext());
        }
        attachedRootViews.add(rootView);
    }

    /** Drops the React context, its modules and the attached root views. */
    public void destroy() {
        attachedRootViews.clear();
        nativeModules.clear();
        if (reactContext != null) {
            reactContext.setCurrentActivity(null);
            reactContext = null;
        }
    }

    public static class Builder {

        private Application application;
        private final List<ReactPackage> packages = new ArrayList<>();
        private String jsMainModuleName;
        private boolean useDeveloperSupport;
        private LifecycleState initialLifecycleState;
        private String jsBundleFile;
        private String bundleAssetName;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setJSMainModuleName(String jsMainModuleName) {
            this.jsMainModuleName = jsMainModuleName;
            return this;
        }

        public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
            this.useDeveloperSupport = useDeveloperSupport;
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
            this.initialLifecycleState = initialLifecycleState;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            this.jsBundleFile = jsBundleFile;
            return this;
        }

        public Builder setBundleAssetName(String bundleAssetName) {
            this.bundleAssetName = bundleAssetName;
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(this);
        }
    }
}
