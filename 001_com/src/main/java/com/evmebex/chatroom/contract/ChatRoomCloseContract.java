package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The page of a closed room: its owner's card and subscribing to the room.
 */
public interface ChatRoomCloseContract {

    interface View extends MvpView {
        void showSubscribed();

        void showUnsubscribed();

        void showChatRoomCardInfo(ChatRoomUserEntity owner);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadRoomCardInfo(String roomId, String userId);

        void subscribeRoom(int roomId);
    }
}
