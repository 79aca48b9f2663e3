package com.evmebex.chatroom.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomMemberManagerContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owner's lists: the blacklist (type 3; removal lets the user in again) and the banned, who may
 * not write (type 4; removal lets them write again). Pages hold 20 users.
 */
public class MemberManagerPresenterImpl extends MvpBasePresenter<ChatRoomMemberManagerContract.MemberManagerView>
        implements ChatRoomMemberManagerContract.MemberManagerPresenter {

    private static final int PAGE_SIZE = 20;
    private final ChatRoomApi api = ChatRoomApi.getInstance();

    @Override
    public void loadMembers(long roomId, int page, int managerType) {
        api.request(null, api.getService().loadMembers(roomId, managerType == 3 ? 4 : 2, (page - 1) * PAGE_SIZE, PAGE_SIZE),
                new LoadingObserver<List<ChatRoomUserEntity>>(getMvpView(), users -> {
                    if (isViewAttached()) {
                        getMvpView().onMembersLoaded(users);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getMvpView().showError(e.getErrorMsg());
                        getMvpView().onLoadFailed();
                    }
                }));
    }

    @Override
    public List<ChatRoomUserEntity> getSelectedUsers(List<ChatRoomUserEntity> users) {
        List<ChatRoomUserEntity> selected = new ArrayList<>();
        if (users != null) {
            for (ChatRoomUserEntity user : users) {
                if (user.isSelect()) {
                    selected.add(user);
                }
            }
        }
        return selected;
    }

    @Override
    public void removeUsers(List<ChatRoomUserEntity> users, String roomId, int managerType) {
        List<Observable<BaseHttpResult<Object>>> requests = new ArrayList<>();
        for (ChatRoomUserEntity user : users) {
            if (managerType == 4) {
                Map<String, Object> body = new HashMap<>();
                body.put("room_id", Long.parseLong(roomId));
                body.put("user_id", user.getId());
                body.put("mute", 2);
                requests.add(api.getService().setMute(api.json(JSON.toJSONString(body))));
            } else {
                requests.add(api.getService().removeBlackList(roomId, user.getId()));
            }
        }
        if (requests.isEmpty()) {
            return;
        }
        api.request(null, Observable.concat(requests).toList().toObservable().map(results -> results.get(results.size() - 1)),
                new LoadingObserver<Object>(getMvpView(), result -> {
                    if (isViewAttached()) {
                        getMvpView().onMembersChanged();
                    }
                }, null));
    }
}
