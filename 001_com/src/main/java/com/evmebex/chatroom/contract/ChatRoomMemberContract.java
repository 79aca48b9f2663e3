package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.ApplySeatList;

/**
 * The queue of one kind of seat as the room's host handles it.
 */
public interface ChatRoomMemberContract {

    interface MemberView extends MvpView {
        void refreshMembers();

        void onRejectResult(InfoCaller caller);

        void onCloseResult(InfoCaller caller);

        void showSeatList(ApplySeatList applySeatList);

        void onMemberKicked();
    }

    interface MemberPresenter extends MvpPresenter<MvpView> {
        void loadSeatList(int roomId, int seatType);

        void acceptApply(String json);

        void rejectApply(long roomId, String userId);

        void clearSeatList(long roomId, int seatType);
    }
}
