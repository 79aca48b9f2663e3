package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.Seat;

import java.util.List;

/**
 * A manager's list of the room's members and what can be done to them.
 */
public interface ChatRoomAdminContract {

    interface View extends MvpView {
        void onHugSeatSuccess();

        void onHugSeatResult(InfoCaller caller);

        void onMembersLoaded(List<ChatRoomUserEntity> members);

        void onLoadMembersFailed();

        void onMuteChanged(boolean muted);

        void onBlackChanged(boolean black);

        void onUserRemoved();

        void onRoleChanged(int role);

        void onNoMoreData();
    }

    interface ChatRoomAdminPresenter extends MvpPresenter<View> {
        /**
         * @param type which members: the tab's type
         */
        void loadMembers(int roomId, int type, int offset, int size);

        /**
         * Takes the member onto a free seat.
         */
        void hugUserToSeat(long roomId, ChatRoomUserEntity user);

        /**
         * Takes the seat's user off it.
         */
        void hugToSeat(long roomId, Seat seat);

        void setRole(String json, int role);

        void setMute(String json, boolean mute);

        void removeUser(String json);

        void addToBlacklist(String roomId, String userId);

        void removeFromBlacklist(String roomId, String userId);
    }
}
