package com.evmebex.android.lib.mvp;

import android.content.Context;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a presenter never keeps a finished screen alive.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    @Override
    public void detachView() {
        destroyPresenter();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * The screen is ready; a presenter that loads on its own overrides this.
     */
    public void start() {
    }

    /**
     * Cancels the presenter's requests that are still running.
     */
    public void cancelRequest() {
    }

    /**
     * The screen goes away (see detachView): the presenter lets go of what it holds.
     */
    public void destroyPresenter() {
    }

    public V getMvpView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * The attached view's context, or null when no view is attached.
     */
    public Context getContext() {
        V view = getMvpView();
        return view == null ? null : view.getContext();
    }
}
