/*
 * Base MVP fragment for pages that are swapped in and out, for example inside a pager. It forwards
 * the view lifecycle to a lazily created MvpDelegate and runs onLazyLoad once per view when the
 * fragment is visible and its activity is created. After that first load, visibility changes and
 * resume or pause become onHiddenChanged calls. It also owns a loading dialog whose show requests
 * are posted to the UI thread and guarded by a counter, so a dismiss or a newer show cancels older
 * pending shows. Page start and end go to Umeng analytics.
 */
package com.evmebex.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.mvp.delegate.MvpDelegate;
import com.evmebex.android.lib.mvp.delegate.MvpDelegateCallback;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BasicFragment implements MvpView, MvpDelegateCallback<V , P> {
    protected MvpDelegate<V, P> mvpDelegate;
    protected P presenter;
    protected boolean viewCreated = false;
    protected boolean userVisible = false;
    protected boolean dataLoaded = false;
    private LoadingDialog loadingDialog;
    /**
     * Every show and every dismiss increments this counter; a posted show runs only if its value
     * is still the current one.
     */
    private final AtomicInteger loadingToken = new AtomicInteger();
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
        return (V)this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated();
    }

    @Override
    public void onDestroyView() {
        // These flags are reset before the view goes away, so a recreated view runs onLazyLoad
        // again and learns its visibility afresh.
        viewCreated = false;
        dataLoaded = false;
        userVisible = false;
        super.onDestroyView();
        getMvpDelegate().onDestroyView();

    }

    @Override
    public void showLoading() {
        if(isAdded()) {
            // Unlike the dialog fragment, this does not check the host, so loading calls expect a
            // BaseMvpActivity host.
            getBaseMvpActivity().showLoadingDialog(true);
		}
    }

    @Override
    public void dismissLoading() {
        if(isAdded())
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewCreated is set here rather than in onViewCreated, so lazy loading waits for the
        // activity as well as the view.
        viewCreated = true;
        if(userVisible) {
           this.triggerLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Once data is loaded, visibility changes reach subclasses as onHiddenChanged; for
        // example, becoming invisible in a pager gives onHiddenChanged(true).
        if(viewCreated && dataLoaded){
            onHiddenChanged(!isVisibleToUser);
        }
        if(this.userVisible && viewCreated) {
            this.triggerLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void triggerLazyLoad() {
        if(!dataLoaded) {
            dataLoaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad(){

    }

    public BaseMvpActivity getBaseMvpActivity() {
        return getActivity() instanceof BaseMvpActivity ? (BaseMvpActivity) getActivity() : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getBaseMvpActivity() != null)
            getBaseMvpActivity().dismissLoadingDialog();

    }



    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause of a visible, loaded page are also reported through onHiddenChanged.
        if(dataLoaded && userVisible)
            onHiddenChanged(false);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if(dataLoaded && userVisible)
            onHiddenChanged(true);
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
    /**
     * Does nothing for a null or finishing activity.
     */
    public void showLoadingDialog(final boolean cancelable, final Activity activity) {
        if(activity == null || activity.isFinishing())
            return;
        final int token = loadingToken.incrementAndGet();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A later show or a dismissLoadingDialog has raised the counter, so this request
                // is dropped. For example, show sets the counter to 1, then dismiss sets it to 2
                // before the Runnable runs; 1 does not equal 2, so no dialog appears.
                if (token != loadingToken.get()) {
                    return;
                }
                // Any dialog still open is replaced, so only one is ever tracked.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;

                }
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setTouchOutsideCancelable(cancelable);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show();
            }
        });
    }

    public void showLoadingDialog(Activity activity) {
        showLoadingDialog(true,activity);
    }

    public void dismissLoadingDialog() {
        // Raising the counter first also cancels a show that has been posted but has not run yet.
        loadingToken.incrementAndGet();
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }catch (Exception e){
            loadingDialog = null;
            LogUtils.e(e.getMessage());
        }
    }
}
