package com.evmebex.android.im.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.im.cmd.CmdMessageHandler;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.listener.EmptyIMListener;
import com.evmebex.im.sdk.listener.IMListenerManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The app-wide receiver of IM messages, registered once in the app process. Commands (a message
 * text {"action","body"} in a non-chat message) go to CmdMessageHandler; chat messages refresh the
 * message lists and, while the app is in the background, raise a notification.
 * <p>
 * It has the lowest priority and never consumes a message, so open chat screens see every
 * message first.
 */
public class ImMessageDispatcher extends EmptyIMListener {

    private static ImMessageDispatcher instance;

    private final Context appContext;
    private final ImSdkNotifier notifier;

    private ImMessageDispatcher(Context context) {
        this.appContext = context.getApplicationContext();
        this.notifier = new ImSdkNotifier().init(appContext);
    }

    /**
     * Registers the dispatcher with the IM listeners; later calls do nothing.
     */
    public static synchronized ImMessageDispatcher start(Context context) {
        if (instance == null) {
            instance = new ImMessageDispatcher(context);
            IMListenerManager.getInstance().addListener(instance);
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            IMListenerManager.getInstance().removeListener(instance);
            instance.notifier.reset();
            instance = null;
        }
    }

    /**
     * Clears the notification and its message counts, e.g. when the messages tab is shown.
     */
    public static synchronized void clearNotifications() {
        if (instance != null) {
            instance.notifier.reset();
        }
    }

    @Override
    public boolean onMessageReceived(IMMessage message) {
        if (message == null || !message.isContentMessage()) {
            return false;
        }
        dispatch(message.getContentMessages());
        return false;
    }

    @Override
    public void onBackgroundMessageReceived(List<ContentMessage> messages) {
        dispatch(messages);
    }

    @Override
    public int getPriority() {
        return Integer.MIN_VALUE;
    }

    private void dispatch(List<ContentMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        boolean chatArrived = false;
        for (ContentMessage message : messages) {
            if (message == null) {
                continue;
            }
            if (message.isChatMessage()) {
                chatArrived = true;
                if (!MyApplication.isForegroundFlag()) {
                    notifier.sendNotification(message, String.valueOf(message.getSenderId()));
                }
            } else if (message.getMessageType() != MessageType.RoomChat && isCommand(message)) {
                try {
                    CmdMessageHandler.handleCmdMessage(appContext, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (chatArrived) {
            EventBus.getDefault().post(new EventChatMessage());
        }
    }

    private static boolean isCommand(ContentMessage message) {
        String content = message.getContent();
        if (content == null || !content.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONObject object = JSON.parseObject(content);
            return object != null && object.containsKey("action");
        } catch (Exception e) {
            return false;
        }
    }
}
