package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.chatroom.entity.ApplySeatQueue;

/**
 * The mic queue: the user's own place in it, and the managers' lists of users waiting for a seat.
 */
public interface ApplySeatContract {

    interface ApplySeatView extends MvpView {
        void onApplyResult(InfoCaller caller);

        void onQueueLoaded(ApplySeatQueue queue);

        void refreshEmptyState();
    }

    interface ApplySeatPresenter extends MvpPresenter<MvpView> {
        void loadApplySeatQueue(int roomId, int seatType);

        /**
         * Leaves the queue.
         */
        void applySeat(long roomId);
    }

    interface View extends MvpView {
        void onRejectResult(InfoCaller caller);

        void onAcceptResult(InfoCaller caller);

        void showApplyList(ApplySeatList applyList);

        void onRemoveSuccess();
    }

    interface Presenter extends MvpPresenter<MvpView> {
        /**
         * @param json room_id, seat_type and user_id of the user let onto a seat
         */
        void acceptApply(String json);

        void rejectApply(long roomId, String userId);

        void getApplyList(int roomId, int seatType);

        void clearApplyList(long roomId, int seatType);
    }
}
