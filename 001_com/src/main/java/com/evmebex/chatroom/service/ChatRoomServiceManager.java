package com.evmebex.chatroom.service;

import android.content.Context;

import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;

/**
 * Starts and stops the room's voice service. Starting it announces "SERVICE_CREATED" for a new
 * service and "SERVICE_ON_START_COMMAND" for one already running.
 */
public class ChatRoomServiceManager {

    private static ChatRoomServiceManager instance;
    private ChatRoomVoiceService service;
    private Context context;

    public static synchronized ChatRoomServiceManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomServiceManager();
        }
        return instance;
    }

    public ChatRoomVoiceService getService() {
        return service;
    }

    /**
     * Remembers where the service's announcements go.
     */
    public void bindService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startService(Context context) {
        this.context = context.getApplicationContext();
        String action;
        if (service == null) {
            service = new ChatRoomVoiceService();
            action = "SERVICE_CREATED";
        } else {
            action = "SERVICE_ON_START_COMMAND";
        }
        ProcessBroadcastCenter.getInstance().action(action).broadcast(this.context);
    }

    public void stopService() {
        if (service != null) {
            service.leaveChannel();
            service = null;
        }
    }
}
