package com.evmebex.reactnative.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;

/**
 * A fragment showing one React Native bundle (getBundleName) in a root view; the module name is the
 * fragment tag. A subclass that lays out other views overrides onCreateView.
 */
public abstract class ReactNativeFragment extends Fragment {

    private ReactInstanceManager reactInstanceManager;

    protected abstract String getFragmentTag();

    /**
     * Whether the bundle may be updated from the server before it is shown.
     */
    protected abstract boolean isCodePushEnabled();

    @Nullable
    protected String getBundleName() {
        return null;
    }

    protected void showLoadingDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String bundleName = getBundleName();
        if (bundleName == null) {
            return null;
        }
        showLoadingDialog();
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setBundleAssetName(bundleName + ".bundle")
                .setJSMainModuleName("index")
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        ReactRootView rootView = new ReactRootView(getContext());
        rootView.startReactApplication(reactInstanceManager, getFragmentTag(), getArguments());
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
        super.onDestroy();
    }
}
