package com.evmebex.android.replay.contract;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.PlayHomeFeedData;

import java.util.List;

/**
 * The play home feed: pages of banners, masters, rooms and games, and the recommended rooms.
 */
public interface PlayHomeContract {

    interface View extends MvpView {
        /**
         * A loaded page, or null when the page failed.
         */
        void showFeeds(PlayHomeFeedData data);

        void updateChatRoomEntities(List<ChatRoomEntity> chatRoomEntities);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadFeeds(int page);

        void refreshChatRooms();
    }
}
