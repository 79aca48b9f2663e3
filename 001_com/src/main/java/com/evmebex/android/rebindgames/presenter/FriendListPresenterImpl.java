package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.friend.FriendListPresenter;
import com.evmebex.android.rebindgames.contract.friend.FriendListView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;
import com.evmebex.android.rebindgames.model.GameModel;

public class FriendListPresenterImpl extends MvpBasePresenter<FriendListView> implements FriendListPresenter {

    private final GameModel model = new GameModel();
    private RoleDataObserver<JdqsFriendEntity> request;

    @Override
    public void loadFriends(String sourceId) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        request = new RoleDataObserver<JdqsFriendEntity>(getMvpView()) {
            @Override
            void onData(JdqsFriendEntity bean) {
                getMvpView().showFriends(bean);
            }

            @Override
            void onFailed(Throwable e) {
                getMvpView().showNoData();
            }
        };
        model.getFriends(sourceId, request);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
