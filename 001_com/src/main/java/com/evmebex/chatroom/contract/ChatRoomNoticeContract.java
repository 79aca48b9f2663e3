package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Editing a room's notice.
 */
public interface ChatRoomNoticeContract {

    interface NoticeView extends MvpView {
        /**
         * The notice was saved.
         */
        void initHandler();
    }

    interface NoticePresenter extends MvpPresenter<NoticeView> {
        void updateNotice(long roomId, String title, String content);
    }
}
