package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The rankings of all chat rooms, of the day or of all time.
 */
public interface ChatRoomManagerContract {

    interface View extends MvpView {
        void showRankList(List<ChatRoomUserEntity> rankList);

        void showEmpty();
    }

    interface ManagerPresenter extends MvpPresenter<View> {
        void loadDayRank();

        void loadTotalRank();
    }
}
