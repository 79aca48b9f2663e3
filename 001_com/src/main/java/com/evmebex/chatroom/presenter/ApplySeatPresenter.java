package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ApplySeatContract;
import com.evmebex.chatroom.contract.ChatRoomMemberContract;
import com.evmebex.chatroom.entity.ApplySeatList;

/**
 * Lists the users waiting for a seat and lets the host take them onto it or turn them away. It
 * serves both queue list views.
 */
public class ApplySeatPresenter extends MvpBasePresenter<MvpView> implements ApplySeatContract.Presenter, ChatRoomMemberContract.MemberPresenter {

    private ApplySeatContract.View applyView() {
        return isViewAttached() && getMvpView() instanceof ApplySeatContract.View ? (ApplySeatContract.View) getMvpView() : null;
    }

    private ChatRoomMemberContract.MemberView memberView() {
        return isViewAttached() && getMvpView() instanceof ChatRoomMemberContract.MemberView ? (ChatRoomMemberContract.MemberView) getMvpView() : null;
    }

    @Override
    public void getApplyList(int roomId, int seatType) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().loadApplyList(roomId, seatType), new LoadingObserver<ApplySeatList>(getMvpView(), list -> {
            if (applyView() != null) {
                applyView().showApplyList(list);
            }
            if (memberView() != null) {
                memberView().showSeatList(list);
            }
        }, null));
    }

    @Override
    public void loadSeatList(int roomId, int seatType) {
        getApplyList(roomId, seatType);
    }

    @Override
    public void acceptApply(String json) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.requestInfo(null, api.getService().acceptApply(api.json(json)), new LoadingObserver<InfoCaller>(getMvpView(), caller -> {
            if (applyView() != null) {
                applyView().onAcceptResult(caller);
            }
            if (memberView() != null) {
                memberView().onCloseResult(caller);
            }
        }, null));
    }

    @Override
    public void rejectApply(long roomId, String userId) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.requestInfo(null, api.getService().rejectApply(roomId, userId), new LoadingObserver<InfoCaller>(getMvpView(), caller -> {
            if (applyView() != null) {
                applyView().onRejectResult(caller);
            }
            if (memberView() != null) {
                memberView().onRejectResult(caller);
            }
        }, null));
    }

    @Override
    public void clearApplyList(long roomId, int seatType) {
        ChatRoomApi api = ChatRoomApi.getInstance();
        api.request(null, api.getService().clearQueue(roomId, seatType), new LoadingObserver<Object>(getMvpView(), result -> {
            if (applyView() != null) {
                applyView().onRemoveSuccess();
            }
            if (memberView() != null) {
                memberView().refreshMembers();
            }
        }, null));
    }

    @Override
    public void clearSeatList(long roomId, int seatType) {
        clearApplyList(roomId, seatType);
    }
}
