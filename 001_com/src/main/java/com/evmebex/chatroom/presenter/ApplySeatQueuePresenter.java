package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ApplySeatContract;
import com.evmebex.chatroom.entity.ApplySeatQueue;

/**
 * Shows the user the queue they wait in and lets them leave it.
 */
public class ApplySeatQueuePresenter extends MvpBasePresenter<MvpView> implements ApplySeatContract.ApplySeatPresenter {

    private ApplySeatContract.ApplySeatView queueView() {
        return isViewAttached() && getMvpView() instanceof ApplySeatContract.ApplySeatView ? (ApplySeatContract.ApplySeatView) getMvpView() : null;
    }

    @Override
    public void loadApplySeatQueue(int roomId, int seatType) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadQueue(roomId, seatType), new LoadingObserver<ApplySeatQueue>(getMvpView(), queue -> {
            if (queueView() != null) {
                queueView().onQueueLoaded(queue);
            }
        }, e -> {
            if (queueView() != null) {
                queueView().showError(e.getErrorMsg());
                queueView().refreshEmptyState();
            }
        }));
    }

    @Override
    public void applySeat(long roomId) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.requestInfo(null, api.getService().cancelQueue(roomId), new LoadingObserver<InfoCaller>(getMvpView(), caller -> {
            if (queueView() != null) {
                queueView().onApplyResult(caller);
            }
        }, null));
    }
}
