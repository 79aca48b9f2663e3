package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomCloseContract;

/**
 * The closed room's page: the user's card in the room tells whether the room is subscribed (2).
 */
public class ChatRoomClosePresenter extends MvpBasePresenter<ChatRoomCloseContract.View> implements ChatRoomCloseContract.Presenter {

    private final ChatRoomApi api = ChatRoomApi.getInstance();

    @Override
    public void loadRoomCardInfo(String roomId, String userId) {
        api.request(null, api.getService().loadUser(Long.parseLong(roomId), userId), new LoadingObserver<ChatRoomUserEntity>(getMvpView(), user -> {
            if (isViewAttached() && user != null) {
                getMvpView().showChatRoomCardInfo(user);
                showState(user.getSubcribed());
            }
        }, null));
    }

    @Override
    public void subscribeRoom(int roomId) {
        api.request(null, api.getService().subscribe(roomId, 2), new LoadingObserver<Integer>(getMvpView(), state -> {
            if (isViewAttached()) {
                showState(state == null ? 0 : state);
            }
        }, null));
    }

    private void showState(int subscribed) {
        if (subscribed == 2) {
            getMvpView().showSubscribed();
        } else {
            getMvpView().showUnsubscribed();
        }
    }
}
