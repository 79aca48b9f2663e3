/*
 * A React Native fragment that loads the bundle named by getBundleName with code push turned on.
 * It passes the base class's loading-dialog request on to the hosting activity. newInstance hands
 * the given arguments to the fragment unchanged.
 */
package com.evmebex.reactnative.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.evmebex.reactnative.base.BaseReactActivity;
import com.evmebex.reactnative.base.ReactNativeFragment;

import javax.annotation.Nullable;

public class TestRNCFragment extends ReactNativeFragment {

    public static final String TAG = TestRNCFragment.class.getSimpleName();

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected boolean isCodePushEnabled() {
        return true;
    }

    public static Fragment newInstance(Bundle arguments){
        TestRNCFragment testRNCFragment = new TestRNCFragment();
        testRNCFragment.setArguments(arguments);
        return testRNCFragment;
    }

    @Override
    protected void showLoadingDialog() {
        // Logs the call, then delegates to the host activity. The host must be a
        // BaseReactActivity, or the cast throws ClassCastException.
        Log.e("codepush", TAG + "==showLoadingDialog");
        ((BaseReactActivity)getActivity()).showLoadingDialog();
    }

    @Nullable
    @Override
    protected String getBundleName() {
        return "reactnative_multibundler2";
    }
}
