package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.PDGodList;

/**
 * The masters that joined a dispatched order, as its host confirms them.
 */
public interface ChatRoomPdContract {

    interface PdView extends MvpView {
        void onCallerResult(InfoCaller caller);

        void showGodList(PDGodList godList);

        void clearOrders();
    }

    interface PdPresenter extends MvpPresenter<PdView> {
        void loadGodList(long roomId, long userId, String pdId);

        void deleteGod(long roomId, long godId, String pdId);
    }
}
