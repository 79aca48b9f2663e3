package com.evmebex.android.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;

/**
 * BaseActivity with a presenter: the delegate makes the presenter and attaches the screen when it
 * is created, and detaches it when the screen is destroyed.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView, MvpDelegateCallback<V, P> {

    protected P presenter;
    /** The presenter again, under the name some screens read. */
    protected P mPresenter;
    protected MvpDelegate<V, P> mvpDelegate;

    protected MvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter exists before BaseActivity.onCreate runs initData and initView.
        getMvpDelegate().onViewCreated();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = mPresenter = presenter;
    }

    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showError(String error) {
        if (!StringUtils.isEmptyOrNullStr(error)) {
            ToastUtil.showShort(this, error);
        }
    }
}
