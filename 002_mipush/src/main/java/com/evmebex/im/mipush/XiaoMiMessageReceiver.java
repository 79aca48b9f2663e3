/*
 * Receives MiPush callbacks for notification arrival, notification click and command results, and
 * forwards them to a BackgroundMessageListener. The listener's class name is read from config and
 * the object is built by reflection on first use. Every callback first calls initIfNeeded. The
 * listener and the last seen message id are static, so all receiver instances share them for the
 * life of the process. Arrived and clicked notifications go through parseMiMessage, which parses
 * the JSON content into a ContentMessage, stores it through MessageStore and reports it, using
 * lastMessageId to skip an immediate repeat. A successful register command stores the registration
 * id and asks IMPushService to bind it.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.listener.BackgroundMessageListener;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.MessageStore;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.lang.reflect.Constructor;
import java.util.List;

public class XiaoMiMessageReceiver extends PushMessageReceiver {

    private static final String TAG = XiaoMiMessageReceiver.class.getSimpleName();

    /**
     * Stays null when no class name is configured or construction fails, and then parseMiMessage
     * drops every notification. Creation is retried on each callback while it is null.
     */
    private static BackgroundMessageListener backgroundListener;

    /**
     * Only the single most recent id is kept, so only back-to-back repeats count as duplicates:
     * ids A, B, A process A twice.
     */
    private static String lastMessageId;

    private void initIfNeeded(Context context) {
        if (backgroundListener == null) {
            try {
                // listener class name is stored in config, instantiated via reflection
                String className = IMConfigToolkit.getString(context, IMConfigKey.BackgroundMessageListener);
                if (className != null && !className.isEmpty()) {
                    Class<?> cls = Class.forName(className);
                    // The configured class must have a public constructor taking a Context; any
                    // failure is printed and swallowed, leaving the listener null.
                    Constructor<?> constructor = cls.getConstructor(Context.class);
                    backgroundListener = (BackgroundMessageListener) constructor.newInstance(context);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        parseMiMessage(context, message, true);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        parseMiMessage(context, message, false);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        initIfNeeded(context);

        if (message == null) {
            return;
        }

        // Only the register command is handled; other command results are ignored.
        String command = message.getCommand();
        if ("register".equals(command)) {
            onRegisterResult(context, message);
        }
    }

    private void parseMiMessage(Context context, MiPushMessage message, boolean clickMessage) {
        initIfNeeded(context);

        if (message == null) {
            return;
        }

        if (backgroundListener == null) {
            return;
        }

        String messageId = message.getMessageId();
        String title = message.getTitle();
        String description = message.getDescription();
        String content = message.getContent();

        ContentMessage contentMessage = null;
        try {
            // 防止点击操作回调两次
            boolean duplicate = messageId.equals(lastMessageId);

            // A repeat that is not a click skips parsing entirely. A repeated click still parses
            // so the click callback gets the message, but it is not stored or reported again. For
            // example, arrival of X followed by a click on X parses, skips saving, and calls
            // onThirdMessageClicked.
            if (!duplicate || clickMessage) {
                Log.d(TAG, "MiMessage=" + content);

                contentMessage = JSON.parseObject(content, ContentMessage.class);
            }

            if (!duplicate) {
                // A null result from the store suppresses the received callback.
                contentMessage = MessageStore.saveContentMessage(context, contentMessage, true);
                if (contentMessage != null) {
                    // 监听每一条小米推送消息
                    backgroundListener.onThirdMessageReceived(title, description, contentMessage);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Parse xiaomi message failed, content=" + content, e);
        } finally {
            // save message Id at last
            lastMessageId = messageId;
        }

        // Runs after the try, so a click is reported even when parsing or storing failed;
        // contentMessage may then be null or the parsed but unstored value.
        if (clickMessage) {
            Log.d(TAG, "MiMessage clicked, message=" + content);
            // 监听每一条点击操作的小米推送消息
            backgroundListener.onThirdMessageClicked(title, description, contentMessage);
        }
    }

    private void onRegisterResult(Context context, MiPushCommandMessage message) {
        // register mi push ret
        String regId = null;

        long resultCode = message.getResultCode();
        // The code treats result code 0 as success and takes the first command argument as the
        // registration id.
        if (resultCode == 0L) {
            List<String> args = message.getCommandArguments();

            if (args != null && !args.isEmpty()) {
                regId = args.get(0);
            }
        } else {
            Log.e(TAG, "Register MiPush failed, code=" + resultCode + ", reason=" + message.getReason());
        }

        // The listener hears the outcome either way, getting null on failure or when no argument
        // came back.
        if (backgroundListener != null) {
            backgroundListener.onMiPushRegisterDone(regId);
        }

        if (regId != null && !regId.isEmpty()) {
            // Stored under MiRegId so a later MiPushBridgeImpl.registerMiPush binds this id
            // directly instead of registering again.
            IMConfigToolkit.putString(context, MiPushConfigKey.MiRegId, regId);

            Intent intent = new Intent(context, IMPushService.class);
            intent.setAction("com.evmebex.im.bind_xiaomi_device");
            intent.putExtra("mi_reg_id", regId);
            context.startService(intent);
        }

        Log.d(TAG, "RegId=" + regId);
    }

}
