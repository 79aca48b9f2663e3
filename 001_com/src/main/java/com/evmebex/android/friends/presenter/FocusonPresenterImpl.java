package com.evmebex.android.friends.presenter;

import com.evmebex.android.friends.api.FriendsApi;
import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.contract.focus.FocusonPresenter;
import com.evmebex.android.friends.contract.focus.FocusonView;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.UserSession;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Loads the follows pages and follows or unfollows a user. Results reach the view only while it is
 * attached.
 */
public class FocusonPresenterImpl extends MvpBasePresenter<FocusonView> implements FocusonPresenter {

    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public void requestFocusList(int pageNum, String pageSize, String type, String userId, String queryId) {
        DisposableObserver<FocusonItem> observer = new DisposableObserver<FocusonItem>() {
            @Override
            public void onNext(FocusonItem item) {
                if (!isViewAttached()) {
                    return;
                }
                List<FocusonBean> list = item == null ? null : item.getList();
                if (list == null || list.isEmpty()) {
                    getMvpView().onFocusListEmpty();
                } else {
                    getMvpView().showFocusList(item.getCount(), list);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().onFocusListFailed();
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
                    getMvpView().onStateUpdated(state);
                } else {
                    getMvpView().onRelationSaved(state);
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
