package com.evmebex.android.friends.presenter;

import android.content.Context;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.contract.FocusonContract;
import com.evmebex.android.friends.contract.focus.FocusonView;
import com.evmebex.android.lib.mvp.MvpBasePresenter;

import java.util.List;

/**
 * Loads the fans pages and follows or unfollows a fan: the follow-list logic of
 * FocusonPresenterImpl, told to this contract's view. Results reach the view only while it is
 * attached.
 */
public class FocusonPresenter extends MvpBasePresenter<FocusonContract.View> implements FocusonContract.Presenter {

    private final FocusonPresenterImpl delegate = new FocusonPresenterImpl();

    /** Hands the delegate's results on to the attached view; held here, as the delegate holds it weakly. */
    private final FocusonView forwarder = new FocusonView() {
        @Override
        public void showFocusList(String total, List<FocusonBean> data) {
            if (isViewAttached()) {
                getMvpView().onFocusonListLoaded(total, data);
            }
        }

        @Override
        public void onFocusListFailed() {
            if (isViewAttached()) {
                getMvpView().onRequestFailed();
            }
        }

        @Override
        public void onFocusListEmpty() {
            if (isViewAttached()) {
                getMvpView().onDataEmpty();
            }
        }

        @Override
        public void onStateUpdated(FocusonState focusonState) {
            if (isViewAttached()) {
                getMvpView().onFollowSuccess(focusonState);
            }
        }

        @Override
        public void onRelationSaved(FocusonState focusonState) {
            if (isViewAttached()) {
                getMvpView().onUnfollowSuccess(focusonState);
            }
        }

        @Override
        public void showLoading() {
            if (isViewAttached()) {
                getMvpView().showLoading();
            }
        }

        @Override
        public void dismissLoading() {
            if (isViewAttached()) {
                getMvpView().dismissLoading();
            }
        }

        @Override
        public void showError(String error) {
            if (isViewAttached()) {
                getMvpView().showError(error);
            }
        }

        @Override
        public boolean isAlived() {
            return isViewAttached() && getMvpView().isAlived();
        }

        @Override
        public Context getContext() {
            return FocusonPresenter.this.getContext();
        }
    };

    @Override
    public void attachView(FocusonContract.View view) {
        super.attachView(view);
        delegate.attachView(forwarder);
    }

    @Override
    public void detachView() {
        delegate.detachView();
        super.detachView();
    }

    /**
     * queryUserId is not sent: queryId names the user whose list is read.
     */
    @Override
    public void requestFocusonList(int pageNum, String pageSize, String type, String userId, String queryId, String queryUserId) {
        delegate.requestFocusList(pageNum, pageSize, type, userId, queryId);
    }

    @Override
    public void follow(String mid, String from) {
        delegate.follow(mid, from);
    }

    @Override
    public void unfollow(String mid, String from) {
        delegate.unfollow(mid, from);
    }

    @Override
    public void cancelRequestOnDestroy() {
        delegate.cancelRequestOnDestroy();
    }
}
