package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * A room's contribution ranking, of the day or of all time.
 */
public interface BottomRankContract {

    interface View extends MvpView {
        void showRankList(List<ChatRoomUserEntity> rankList);

        void showEmpty();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadDayRank(int roomId);

        void loadTotalRank(int roomId);
    }
}
