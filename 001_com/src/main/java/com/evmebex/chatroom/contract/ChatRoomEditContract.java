package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.ChatRoomTag;

import java.util.List;

/**
 * Editing a room's cover, name and tags.
 */
public interface ChatRoomEditContract {

    interface View extends MvpView {
        void onSaveSuccess(String msg);

        void onTagsLoaded(List<ChatRoomTag> tags);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadTags();

        void saveRoomInfo(String json);
    }
}
