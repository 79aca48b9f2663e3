package com.evmebex.android.replay.presenter;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.PlayHomeFeedData;
import com.evmebex.android.replay.contract.PlayHomeContract;

import java.util.List;

/**
 * Loads the pages of the play home feed and the recommended chat rooms.
 */
public class PlayHomePresenter extends MvpBasePresenter<PlayHomeContract.View> implements PlayHomeContract.Presenter {

    @Override
    public void loadFeeds(int page) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadHomeFeeds(page, new LoadingObserver<PlayHomeFeedData>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showFeeds(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showFeeds(null);
            }
        }));
    }

    @Override
    public void refreshChatRooms() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadHomeRooms(new LoadingObserver<List<ChatRoomEntity>>(getMvpView(), rooms -> {
            if (isViewAttached() && rooms != null) {
                getMvpView().updateChatRoomEntities(rooms);
            }
        }, e -> {
        }));
    }
}
