package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomNoticeShowContract;
import com.evmebex.chatroom.entity.Notice;

public class ChatRoomNoticePresenter extends MvpBasePresenter<ChatRoomNoticeShowContract.GenderSelectView> implements ChatRoomNoticeShowContract.GenderSelectPresenter {

    @Override
    public void loadNotice(long roomId) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadNotice(roomId), new LoadingObserver<Notice>(getMvpView(), notice -> {
            if (isViewAttached()) {
                getMvpView().showNotice(notice);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showError(e.getErrorMsg());
                getMvpView().onNoticeFailed();
            }
        }));
    }
}
