package com.evmebex.chatroom.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.chatroom.activity.ChatRoom4MatchActivity;
import com.evmebex.chatroom.activity.ChatRoomActivity;
import com.evmebex.chatroom.activity.ChatRoomLoadingActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.yhao.floatwindow.FloatWindow;

/**
 * Opens a chat room: a room the user is not in goes through the loading screen, which joins it;
 * the room the user is in comes back to the front. whereFrom names the entry point for tracking;
 * godJumpIn and paiDanID mark a master joining from a dispatched order.
 */
public class ChatRoomNavigator {

    public static void enterRoom(Context context, ChatRoomEntity room, String whereFrom) {
        enterRoom(context, room, whereFrom, false, "");
    }

    public static void enterRoom(Context context, ChatRoomEntity room, String whereFrom, boolean godJumpIn, String paiDanId) {
        if (context == null || room == null) {
            return;
        }
        if (room.getId() != 0 && room.getId() == ChatRoomManager.getInstance().getCurrentRoomId()) {
            resumeRoom(context, whereFrom, godJumpIn, paiDanId);
            return;
        }
        Intent intent = new Intent(context, ChatRoomLoadingActivity.class);
        intent.putExtra("ChatRoomEntity", room);
        putExtras(intent, whereFrom, godJumpIn, paiDanId);
        start(context, intent);
    }

    public static void enterRoom(Context context, long roomId, int template, String whereFrom) {
        enterRoom(context, roomId, template, whereFrom, false, "");
    }

    public static void enterRoom(Context context, long roomId, int template, String whereFrom, boolean godJumpIn, String paiDanId) {
        ChatRoomEntity room = new ChatRoomEntity();
        room.setId(roomId);
        room.setTemplate(template);
        enterRoom(context, room, whereFrom, godJumpIn, paiDanId);
    }

    public static void resumeRoom(Context context, String whereFrom) {
        resumeRoom(context, whereFrom, false, "");
    }

    /**
     * Brings back the screen of the room the user is in, closing its floating window.
     */
    public static void resumeRoom(Context context, String whereFrom, boolean godJumpIn, String paiDanId) {
        if (context == null || ChatRoomManager.getInstance().getCurrentRoomId() == 0) {
            return;
        }
        ChatRoomManager.getInstance().setMinimized(false);
        FloatWindow.destroy("CHATROOM");
        Intent intent = new Intent(context, roomActivity(ChatRoomManager.getInstance().getRoomType()));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        putExtras(intent, whereFrom, godJumpIn, paiDanId);
        start(context, intent);
    }

    /**
     * The room screen of a template: 2 the dating/match room, 3 the order-dispatch room, any other
     * the voice chat room.
     */
    public static Class<? extends ChatRoomActivity> roomActivity(int template) {
        switch (template) {
            case 2:
                return ChatRoom4MatchActivity.class;
            case 3:
                return com.evmebex.chatroom.activity.ChatRoom4OrderActivity.class;
            default:
                return ChatRoomActivity.class;
        }
    }

    private static void putExtras(Intent intent, String whereFrom, boolean godJumpIn, String paiDanId) {
        intent.putExtra("whereFrom", whereFrom);
        intent.putExtra("isGodJumpIn", godJumpIn);
        intent.putExtra("paiDanID", paiDanId);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
