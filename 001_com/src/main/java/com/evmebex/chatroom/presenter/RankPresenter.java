package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomManagerContract;

import java.util.List;

/**
 * The rankings over all chat rooms.
 */
public class RankPresenter extends MvpBasePresenter<ChatRoomManagerContract.View> implements ChatRoomManagerContract.ManagerPresenter {

    @Override
    public void loadDayRank() {
        loadRank("day");
    }

    @Override
    public void loadTotalRank() {
        loadRank("total");
    }

    private void loadRank(String type) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadRank(null, type), new LoadingObserver<List<ChatRoomUserEntity>>(getMvpView(), list -> {
            if (isViewAttached()) {
                if (list == null || list.isEmpty()) {
                    getMvpView().showEmpty();
                } else {
                    getMvpView().showRankList(list);
                }
            }
        }, null));
    }
}
