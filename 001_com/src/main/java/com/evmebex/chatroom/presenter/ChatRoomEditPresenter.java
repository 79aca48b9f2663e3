package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomEditContract;
import com.evmebex.chatroom.entity.ChatRoomTag;

import java.util.List;

public class ChatRoomEditPresenter extends MvpBasePresenter<ChatRoomEditContract.View> implements ChatRoomEditContract.Presenter {

    private final ChatRoomApi api = ChatRoomApi.getInstance();

    @Override
    public void loadTags() {
        api.request(null, api.getService().loadTags(), new LoadingObserver<List<ChatRoomTag>>(getMvpView(), tags -> {
            if (isViewAttached()) {
                getMvpView().onTagsLoaded(tags);
            }
        }, null));
    }

    /**
     * @param json room_id, title, avatar url, tag and tag_urls of the room
     */
    @Override
    public void saveRoomInfo(String json) {
        api.request(null, api.getService().saveRoomInfo(api.json(json)), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onSaveSuccess(result == null ? "" : String.valueOf(result));
            }
        }, null));
    }
}
