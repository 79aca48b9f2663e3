package com.evmebex.core;

import android.content.Context;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.chatroom.service.ServiceRegistry;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.services.AppServices;
import com.yhao.floatwindow.FloatWindow;

/**
 * What is left to end once the session of the signed-in user has been cleared (the screens clear
 * it first, then call one of these): the chat room with its float window, a voice call, the IM
 * connection and the statistics of the user.
 */
public class BaseLogoutTask {

    private static final String CHATROOM_WINDOW = "CHATROOM";

    protected Context getContext() {
        return AppMaster.getInstance().getAppContext();
    }

    /** A logout asked for by the user or the server. */
    public void onLogout() {
        endUserServices();
        IMPushManager.logout(getContext());
        EventTracker.onLogout();
    }

    /** Same as {@link #onLogout()}. */
    public void logout() {
        onLogout();
    }

    /**
     * The account was signed in on another device: the room and the call end here, the IM
     * connection is already taken over by the other device.
     */
    public void onAccountConflict() {
        endUserServices();
    }

    /** Ends the chat room (keeping where its float window stood) and a voice call. */
    protected void endUserServices() {
        Context context = getContext();
        if (FloatWindow.get(CHATROOM_WINDOW) != null) {
            int x = FloatWindow.get(CHATROOM_WINDOW).getX();
            int y = FloatWindow.get(CHATROOM_WINDOW).getY();
            PreferenceUtil.writeString(context, "key_sp_floatwindow_position", x + "," + y);
        }
        FloatWindow.destroy(CHATROOM_WINDOW);
        ServiceRegistry.getInstance().stop(context);
        AppServices.getInstance().getVoiceCallManager().endCall();
    }
}
