package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomNoticeContract;

public class ChatRoomNoticePresenterImpl extends MvpBasePresenter<ChatRoomNoticeContract.NoticeView> implements ChatRoomNoticeContract.NoticePresenter {

    @Override
    public void updateNotice(long roomId, String title, String content) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().updateNotice(roomId, title, content), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().initHandler();
            }
        }, null));
    }
}
