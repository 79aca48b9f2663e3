/*
 * Activity counterpart of BaseMvpFragment. The MvpDelegate is created on first use, told the view
 * is created at the end of onCreate, and told it is destroyed in onDestroy. The activity is its
 * own MvpView and keeps the presenter passed to setPresenter.
 */
package com.evmebex.android.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;

public abstract class BaseMvpFragmentActivity<V extends MvpView,P extends MvpPresenter<V>> extends BaseFragmentActivity implements MvpView ,MvpDelegateCallback<V,P>{
    protected P presenter;
    protected MvpDelegate<V,P> mvpDelegate;
    protected MvpDelegate<V,P> getMvpDelegate(){
        // Lazily created, single instance.
        if (mvpDelegate == null){
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity setup is done first; initPresenter comes
        // right after the delegate call.
        getMvpDelegate().onViewCreated();
        initPresenter();
    }

    /**
     * Runs once the delegate has made the presenter; nothing by default.
     */
    public void initPresenter() {
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        // Holds only when the subclass implements V.
        return (V) this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has finished.
        getMvpDelegate().onDestroyView();
    }

}
