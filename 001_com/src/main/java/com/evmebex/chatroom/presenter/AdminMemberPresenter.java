package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomAdminContract;
import com.evmebex.chatroom.entity.Seat;

import java.util.List;

public class AdminMemberPresenter extends MvpBasePresenter<ChatRoomAdminContract.View> implements ChatRoomAdminContract.ChatRoomAdminPresenter {

    private final ChatRoomApi api = ChatRoomApi.getInstance();

    @Override
    public void loadMembers(int roomId, int type, int offset, int size) {
        api.request(null, api.getService().loadMembers(roomId, type, offset, size), new LoadingObserver<List<ChatRoomUserEntity>>(getMvpView(), members -> {
            if (isViewAttached()) {
                getMvpView().onMembersLoaded(members);
                if (members == null || members.size() < size) {
                    getMvpView().onNoMoreData();
                }
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showError(e.getErrorMsg());
                getMvpView().onLoadMembersFailed();
            }
        }));
    }

    @Override
    public void hugUserToSeat(long roomId, ChatRoomUserEntity user) {
        hug(roomId, user.getId(), null);
    }

    @Override
    public void hugToSeat(long roomId, Seat seat) {
        hug(roomId, seat.getUser() == null ? null : seat.getUser().getId(), seat.getId());
    }

    private void hug(long roomId, String userId, String seatId) {
        api.requestInfo(null, api.getService().hugToSeat(roomId, userId, seatId), new LoadingObserver<InfoCaller>(getMvpView(), caller -> {
            if (isViewAttached()) {
                getMvpView().onHugSeatResult(caller);
                if (caller.getErrorCode() == 0) {
                    getMvpView().onHugSeatSuccess();
                }
            }
        }, null));
    }

    @Override
    public void setRole(String json, int role) {
        api.request(null, api.getService().setRole(api.json(json)), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onRoleChanged(role);
            }
        }, null));
    }

    @Override
    public void setMute(String json, boolean mute) {
        api.request(null, api.getService().setMute(api.json(json)), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onMuteChanged(mute);
            }
        }, null));
    }

    @Override
    public void removeUser(String json) {
        api.request(null, api.getService().kick(api.json(json)), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onUserRemoved();
            }
        }, null));
    }

    @Override
    public void addToBlacklist(String roomId, String userId) {
        api.request(null, api.getService().addBlackList(roomId, userId), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onBlackChanged(true);
            }
        }, null));
    }

    @Override
    public void removeFromBlacklist(String roomId, String userId) {
        api.request(null, api.getService().removeBlackList(roomId, userId), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onBlackChanged(false);
            }
        }, null));
    }
}
