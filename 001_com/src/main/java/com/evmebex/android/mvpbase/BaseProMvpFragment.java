/*
 * Same MVP wiring as BaseMvpFragment, built on BaseMainFragment, so the layout, initView/initData
 * and the main-screen loading dialog come from there.
 */
package com.evmebex.android.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;

public abstract class BaseProMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMainFragment implements MvpView,MvpDelegateCallback<V,P> {
    protected MvpDelegate<V,P> mvpDelegate;
    protected P presenter;

    protected MvpDelegate<V, P> getMvpDelegate(){
        if (mvpDelegate == null){
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter(){
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public V getMvpView(){
        // Unchecked cast; it holds only when the subclass implements V.
        return (V)this;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has inflated the view and run initView and initData.
        getMvpDelegate().onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after BaseFragment has reset dataLoaded.
        getMvpDelegate().onDestroyView();
    }
}
