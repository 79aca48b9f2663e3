package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.MainTabChatRoomData;

/**
 * The chat room tab: its head data and the room pages of one tag. The tab shows the head data and
 * each tag page its rooms, so each view takes only the result it asked for.
 */
public interface ChatRoomListContract {

    interface View extends MvpView {

        default void showRoomData(MainTabChatRoomData data) {
        }

        default void onDataLoaded(MainTabChatRoomData data) {
        }
    }

    interface Presenter extends MvpPresenter<MvpView> {

        void loadRoomData(int tabIndex, String tag);

        void loadChatRooms(int offset, String tag);

        void cancelRequestOnDestroy();
    }
}
