/*
 * Adds MVP wiring on top of BaseRnActivity through a lazily created MvpDelegate. After the base
 * onCreate has inflated the layout and run its hooks, the delegate's onViewCreated runs, then
 * afterViewCreated. On destroy, the base cleanup runs first, then the shared CompositeDisposable
 * is cleared and disposed, then the delegate's onDestroyView runs.
 */
package com.evmebex.android.mvpbase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRnMvpActivity<V extends MvpView, P extends MvpPresenter<V>>  extends BaseRnActivity
        implements MvpView, MvpDelegateCallback<V, P>{

    protected MvpDelegate<V, P> mvpDelegate;
    /**
     * Subclasses add their subscriptions here. Once onDestroy disposes the container, anything
     * added later is disposed immediately.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected MvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }

        return mvpDelegate;
    }

    /**
     * Called from onCreate once the MVP delegate has created the view.
     */
    public abstract void afterViewCreated();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMvpDelegate().onViewCreated();

        afterViewCreated();
    }


    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        disposables.dispose();

        getMvpDelegate().onDestroyView();
    }
}
