package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.Notice;

/**
 * Showing a room's notice.
 */
public interface ChatRoomNoticeShowContract {

    interface GenderSelectView extends MvpView {
        void showNotice(Notice notice);

        void onNoticeFailed();
    }

    interface GenderSelectPresenter extends MvpPresenter<GenderSelectView> {
        void loadNotice(long roomId);
    }
}
