package com.evmebex.android.regroup.activity;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.activity.YardBaseActivity;

/**
 * The group screens: the yard screens' base with the further names these screens use for the
 * loading dialog and the title bar's right text.
 */
public abstract class GroupBaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends YardBaseActivity<V, P> {

    public void closeLoadingDialog() {
        super.dismissLoading();
    }

    public void hideLoadingDialog() {
        super.dismissLoading();
    }

    public void stopLoading() {
        super.dismissLoading();
    }

    public void hideLoading() {
        super.dismissLoading();
    }

    /**
     * true shows the loading dialog (not cancelable), false hides it.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            super.showLoading(false);
        } else {
            super.dismissLoading();
        }
    }

    public void showProgress(boolean cancelable) {
        super.showLoading(cancelable);
    }

    public boolean isLoading() {
        return isLoadingShowing();
    }

    public boolean isProgressShowing() {
        return isLoadingShowing();
    }

    public boolean isLoadingDialogShowing() {
        return isLoadingShowing();
    }

    public void startLoading() {
        super.showLoading(false);
    }

    public void setRefreshing(boolean refreshing) {
        setLoading(refreshing);
    }

    /**
     * The title, with back going through interceptor first.
     */
    public void setTitleText(String title, BackPressInterceptor interceptor) {
        setTitleWithBackHandler(title, interceptor);
    }

    public void setRightText(String text) {
        setRightTextOnly(text);
    }
}
