package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.entity.OrderRoomState;
import com.evmebex.chatroom.manager.ChatRoomManager;

/**
 * The room screen's presenter in an order-dispatch room: besides the room's own requests it keeps
 * the room's current order (its state drives the order clock), lets gods queue for the god seats
 * and asks the server before a high-level user's seat is managed.
 */
public class ChatRoom4OrderPresenter extends ChatRoomPresenter {

    /**
     * Reloads the order and the user's queue place. A running order restarts the clock from the
     * seconds it has run; otherwise the clock is reset.
     */
    public void loadOrderState() {
        final long roomId = ChatRoomManager.getInstance().getRoomId();
        if (roomId == 0) {
            return;
        }
        this.<OrderRoomState>request(service().loadOrderState(roomId), state -> {
            ChatRoomManager.getInstance().setOrderState(state);
            if (roomView() != null) {
                if (state != null && state.isRunning()) {
                    roomView().startClock(state.getTiming());
                } else {
                    roomView().onTimerEvent(0, 2);
                }
            }
        }, e -> {
        });
        getMyQueueNumber(roomId);
    }

    public boolean isOrderRunning() {
        return ChatRoomManager.getInstance().isOrderRunning();
    }

    /**
     * Gods queue for a god seat (seat type 2).
     */
    public void applySeat4God(long roomId) {
        applyBossSeat(roomId);
    }

    @Override
    public void checkSeatPermission(long roomId, int level) {
        requestInfo(service().checkSeatPermission(roomId, level), caller -> {
            if (isViewAttached() && caller != null && !StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) {
                getMvpView().showError(caller.getErrorMsg());
            }
        }, e -> {
            if (isViewAttached() && e != null) {
                getMvpView().showError(e.getErrorMsg());
            }
        });
    }
}
