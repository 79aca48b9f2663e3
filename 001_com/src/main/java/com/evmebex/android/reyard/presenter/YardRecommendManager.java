package com.evmebex.android.reyard.presenter;

import android.content.Context;

import com.evmebex.android.reyard.contract.YardContract;

import java.lang.ref.WeakReference;

/**
 * Ties the nearby tab to its screen for the tab's lifetime; destroy() lets go of both when the
 * tab's view is destroyed.
 */
public class YardRecommendManager {

    private WeakReference<Context> context;
    private WeakReference<YardContract.View> view;

    public YardRecommendManager(Context context, YardContract.View view) {
        this.context = new WeakReference<>(context);
        this.view = new WeakReference<>(view);
    }

    public Context getContext() {
        return context == null ? null : context.get();
    }

    public YardContract.View getView() {
        return view == null ? null : view.get();
    }

    public void destroy() {
        context = null;
        view = null;
    }
}
