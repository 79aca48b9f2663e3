package com.evmebex.chatroom.cmd.sender;

import android.os.RemoteException;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.chatroom.entity.LiveConfig;
import com.evmebex.chatroom.service.ChatRoomServiceManager;
import com.evmebex.chatroom.service.ChatRoomVoiceService;

/**
 * Puts the new voice service into the room's channel and announces the outcome:
 * "SHENG_WANG_CONNECTED" or "SHENG_WANG_CONNECT_FAILED".
 */
public class ChatRoomCommandSender {

    private static ChatRoomCommandSender instance;

    public static synchronized ChatRoomCommandSender getInstance() {
        if (instance == null) {
            instance = new ChatRoomCommandSender();
        }
        return instance;
    }

    public void init(LiveConfig config) {
        ChatRoomVoiceService service = ChatRoomServiceManager.getInstance().getService();
        boolean joined = false;
        try {
            joined = service != null && service.joinChannel(config);
        } catch (RemoteException e) {
        }
        ProcessBroadcastCenter.getInstance().action(joined ? "SHENG_WANG_CONNECTED" : "SHENG_WANG_CONNECT_FAILED")
                .broadcast(AppMaster.getInstance().getAppContext());
    }
}
