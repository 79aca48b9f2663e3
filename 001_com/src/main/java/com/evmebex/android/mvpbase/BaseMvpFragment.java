/*
 * Connects BaseFragment to the MVP library. It creates one MvpDelegate on first use, forwards view
 * creation and destruction to it, and keeps the presenter it is given through setPresenter. The
 * fragment is its own MvpView: it shows the base loading dialog and toasts, and it reports itself
 * alive only while added.
 */
package com.evmebex.android.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.ToastUtil;

public abstract class BaseMvpFragment<V extends MvpView,P extends MvpPresenter<V>> extends BaseFragment implements MvpView,MvpDelegateCallback<V,P> {
    protected MvpDelegate<V,P> mvpDelegate;
    protected P presenter;

    protected MvpDelegate<V, P> getMvpDelegate(){
        // Created lazily, and only once, from whichever lifecycle call needs it first.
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
        // Runs after the framework step, so the view exists when the delegate is told.
        getMvpDelegate().onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after BaseFragment has reset dataLoaded.
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void showLoading() {
        // The isAdded guard keeps calls that arrive after detach from touching the dialog.
        if(isAdded()){
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if(isAdded()){
            dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(getActivity(),error);
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }
}
