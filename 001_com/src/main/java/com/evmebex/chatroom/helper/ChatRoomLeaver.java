package com.evmebex.chatroom.helper;

import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.core.ChatRoomDataHolder;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomServiceManager;
import com.evmebex.chatroom.service.ServiceRegistry;
import com.yhao.floatwindow.FloatWindow;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Leaves the room the user is in: the server is told, the event feed and the voice service stop,
 * the floating window closes and the room state and its messages are dropped.
 */
public class ChatRoomLeaver {

    /**
     * Server answers meaning the user is no longer in the room: it was closed, or the user was put
     * out of it.
     */
    public static final int CODE_ROOM_CLOSED = 1101;
    public static final int CODE_NOT_IN_ROOM = 1102;

    public static void leaveRoom() {
        long roomId = ChatRoomManager.getInstance().getCurrentRoomId();
        if (roomId == 0) {
            roomId = ChatRoomManager.getInstance().getRoomId();
        }
        if (roomId != 0) {
            ChatRoomApi.getInstance().quitRoom(null, roomId, new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object o) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
        ServiceRegistry.getInstance().disconnect();
        ChatRoomServiceManager.getInstance().stopService();
        FloatWindow.destroy("CHATROOM");
        ChatRoomManager.getInstance().clear();
        ChatRoomDataHolder.getInstance().getMessages().clear();
        ChatRoomDataHolder.getInstance().clearPending();
        ChatRoomDataHolder.getInstance().clearHistory();
        ChatRoomDataHolder.getInstance().setLastMsgId(0L);
    }

    /**
     * Leaves, and closes the room screen, when the answer says the user is out of the room.
     */
    public static void handleFailure(InfoCaller caller) {
        if (caller != null) {
            leaveIfOut(caller.getErrorCode());
        }
    }

    public static void handleError(ApiException error) {
        if (error != null) {
            leaveIfOut(error.getErrorCode());
        }
    }

    private static void leaveIfOut(int code) {
        if (code == CODE_ROOM_CLOSED || code == CODE_NOT_IN_ROOM) {
            ChatRoomActivity activity = ChatRoomManager.getInstance().getCurrentActivity();
            leaveRoom();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
