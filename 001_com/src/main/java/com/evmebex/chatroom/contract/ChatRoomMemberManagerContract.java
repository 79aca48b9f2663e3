package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The owner's lists of the room's blacklist (type 3) and of its banned members (type 4), with removal.
 */
public interface ChatRoomMemberManagerContract {

    interface MemberManagerView extends MvpView {
        void onMembersLoaded(List<ChatRoomUserEntity> users);

        void onLoadFailed();

        void onMembersChanged();
    }

    interface MemberManagerPresenter extends MvpPresenter<MemberManagerView> {
        void loadMembers(long roomId, int page, int managerType);

        List<ChatRoomUserEntity> getSelectedUsers(List<ChatRoomUserEntity> users);

        void removeUsers(List<ChatRoomUserEntity> users, String roomId, int managerType);
    }
}
