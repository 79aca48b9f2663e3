package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomPdContract;
import com.evmebex.chatroom.entity.PDGodList;

public class PdConfirmOrderPresenter extends MvpBasePresenter<ChatRoomPdContract.PdView> implements ChatRoomPdContract.PdPresenter {

    private final ChatRoomApi api = ChatRoomApi.getInstance();

    @Override
    public void loadGodList(long roomId, long userId, String pdId) {
        api.request(null, api.getService().loadGodList(roomId, userId, pdId), new LoadingObserver<PDGodList>(getMvpView(), list -> {
            if (isViewAttached()) {
                if (list == null) {
                    getMvpView().clearOrders();
                } else {
                    getMvpView().showGodList(list);
                }
            }
        }, null));
    }

    @Override
    public void deleteGod(long roomId, long godId, String pdId) {
        api.requestInfo(null, api.getService().deleteGod(roomId, godId, pdId), new LoadingObserver<InfoCaller>(getMvpView(), caller -> {
            if (isViewAttached()) {
                getMvpView().onCallerResult(caller);
            }
        }, null));
    }
}
