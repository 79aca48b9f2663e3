package com.evmebex.chatroom.manager;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.chatroom.floatwindow.ChatRoomFloatWindowLayout;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.project.prefs.PreferenceUtil;
import com.yhao.floatwindow.FloatWindow;

/**
 * Keeps the joined room reachable while its screen is left: a floating window with the room's
 * avatar and title, tagged "CHATROOM", that brings the room back when tapped. It opens where the
 * user last left it.
 */
public class ChatRoomShareHelper {

    public static void showFloatWindow() {
        if (ChatRoomManager.getInstance().getCurrentRoomId() == 0) {
            return;
        }
        Context context = AppMaster.getInstance().getAppContext();
        ChatRoomManager.getInstance().setMinimized(true);
        ChatRoomFloatWindowLayout layout = new ChatRoomFloatWindowLayout(context);
        layout.refreshUI();
        layout.setOnClickListener(v -> ChatRoomNavigator.resumeRoom(context, "悬浮窗"));
        int x = 0;
        int y = 0;
        String[] position = PreferenceUtil.getString(context, "key_sp_floatwindow_position", "").split(",");
        if (position.length == 2) {
            try {
                x = Integer.parseInt(position[0].trim());
                y = Integer.parseInt(position[1].trim());
            } catch (NumberFormatException e) {
            }
        }
        FloatWindow.with(context).setView(layout).setX(x).setY(y).setTag("CHATROOM").build();
    }
}
