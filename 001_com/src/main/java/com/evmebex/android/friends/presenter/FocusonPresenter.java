package com.evmebex.android.friends.presenter;

import com.evmebex.android.friends.api.FriendsApi;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.contract.FocusonContract;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.UserSession;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Loads the fans pages and follows or unfollows a fan. Results reach the view only while it is
 * attached.
 */
public class FocusonPresenter extends MvpBasePresenter<FocusonContract.View> implements FocusonContract.Presenter {

    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void requestFocusonList(int pageNum, String pageSize, String type, String userId, String queryId, String queryUserId) {
        DisposableObserver<FocusonItem> observer = new DisposableObserver<FocusonItem>() {
            @Override
            public void onNext(FocusonItem item) {
                if (!isViewAttached()) {
                    return;
                }
                List<FocusonBean> list = item == null ? null : item.getList();
                if (list == null || list.isEmpty()) {
                    getMvpView().onDataEmpty();
                } else {
                    getMvpView().onFocusonListLoaded(item.getCount(), list);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().onRequestFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        requests.add(observer);
        FriendsApi.getInstance().getFocusonList(userId, UserSession.getToken(), queryId, type, pageNum, pageSize, observer);
    }

    @Override
    public void follow(String mid, String from) {
        FriendFocusManager.getInstance().follow(mid, from, stateObserver(true));
    }

    @Override
    public void unfollow(String mid, String from) {
        FriendFocusManager.getInstance().unfollow(mid, from, stateObserver(false));
    }

    private DisposableObserver<FocusonState> stateObserver(final boolean follow) {
        DisposableObserver<FocusonState> observer = new DisposableObserver<FocusonState>() {
            @Override
            public void onNext(FocusonState state) {
                if (!isViewAttached() || state == null) {
                    return;
                }
                if (follow) {
                    getMvpView().onFollowSuccess(state);
                } else {
                    getMvpView().onUnfollowSuccess(state);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        requests.add(observer);
        return observer;
    }

    @Override
    public void cancelRequestOnDestroy() {
        requests.clear();
    }
}
