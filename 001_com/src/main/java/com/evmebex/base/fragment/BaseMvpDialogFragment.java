/*
 * Base dialog fragment that links the MVP library to the dialog lifecycle and to the host
 * activity. It forwards view creation and destruction to a lazily created MvpDelegate and routes
 * loading indicators to a host BaseMvpActivity. It calls onLazyLoad once the view exists and the
 * fragment is visible to the user, whichever of those comes last. Umeng analytics gets page start
 * and end from onResume and onPause.
 */
package com.evmebex.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.base.BasicDialogFragment;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMvpDialogFragment<V extends MvpView, P extends MvpPresenter<V>> extends BasicDialogFragment implements MvpView, MvpDelegateCallback<V , P> {

    protected MvpDelegate<V, P> mvpDelegate;
    protected P presenter;
    protected boolean viewCreated = false;
    protected boolean userVisible = false;
    protected boolean dataLoaded = false;

    private LoadingDialog loadingDialog;

    /**
     * The delegate is created on first use, so every lifecycle call shares the same instance.
     */
    protected MvpDelegate<V, P> getMvpDelegate(){
        if(mvpDelegate == null){
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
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
    public V getMvpView() {
        // This unchecked cast relies on each subclass implementing V itself.
        return (V)this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        getMvpDelegate().onViewCreated();
        // Handles a visibility hint that was set before the view existed.
        if(getUserVisibleHint()) {
            this.triggerLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void showLoading() {
        // Loading calls do nothing when the fragment is detached or the host is not a
        // BaseMvpActivity.
        if(isAdded() && getBaseMvpActivity() != null) {
            getBaseMvpActivity().showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoading() {
        if(isAdded() && getBaseMvpActivity() != null)
            getBaseMvpActivity().dismissLoadingDialog();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(getActivity(),message);
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Handles a hint that arrives after the view exists; together with onViewCreated,
        // whichever happens last starts the load.
        if(this.userVisible && viewCreated) {
            triggerLazyLoad();
        }
    }

    private void triggerLazyLoad() {
        // dataLoaded is never cleared in this class, so onLazyLoad runs at most once per instance,
        // even if the view is rebuilt.
        if(!dataLoaded) {
            dataLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Empty hook where subclasses load their first data.
     */
    public void onLazyLoad(){

    }
    public BaseMvpActivity getBaseMvpActivity() {
        return getActivity() instanceof BaseMvpActivity ? (BaseMvpActivity) getActivity() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any loading dialog the host activity may still be showing.
        if(getBaseMvpActivity() != null)
            getBaseMvpActivity().dismissLoadingDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden before the page end is reported.
        if(getBaseMvpActivity() != null)
            getBaseMvpActivity().hideKeyboard();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
        loadingDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
