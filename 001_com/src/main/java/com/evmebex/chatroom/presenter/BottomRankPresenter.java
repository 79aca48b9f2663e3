package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.BottomRankContract;

import java.util.List;

public class BottomRankPresenter extends MvpBasePresenter<BottomRankContract.View> implements BottomRankContract.Presenter {

    @Override
    public void loadDayRank(int roomId) {
        loadRank(roomId, "day");
    }

    @Override
    public void loadTotalRank(int roomId) {
        loadRank(roomId, "total");
    }

    private void loadRank(long roomId, String type) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadRank(roomId, type), new LoadingObserver<List<ChatRoomUserEntity>>(getMvpView(), list -> {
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
