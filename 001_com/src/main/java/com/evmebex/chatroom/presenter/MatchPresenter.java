package com.evmebex.chatroom.presenter;

import com.evmebex.chatroom.manager.ChatRoomManager;

/**
 * Presenter of the dating room. The host leads the room through its stages (procedure): 1 guests
 * take seats, 2 everyone picks a heart, 3 the picks are published.
 */
public class MatchPresenter extends ChatRoomPresenter {

    public void startSelectStage() {
        setProcedure(2);
    }

    public void startPublishStage() {
        setProcedure(3);
    }

    public void resetMatch() {
        setProcedure(1);
    }

    public void joinMatch() {
        requestInfo(service().joinMatch(ChatRoomManager.getInstance().getRoomId()), caller -> {
            if (roomView() != null) {
                roomView().onApplySeatResult(caller);
            }
        }, e -> {
            if (roomView() != null) {
                roomView().onApplySeatError(e);
            }
        });
    }

    private void setProcedure(int procedure) {
        request(service().setProcedure(ChatRoomManager.getInstance().getRoomId(), procedure), result -> {
        }, null);
    }
}
