/*
 * Turns connection, login, message and network events from the push layer into stored state,
 * follow-up actions and listener callbacks. Pending work is posted to one Handler: a delayed
 * reconnect, a delayed login retry and a login timeout, each cancelled again as later events make
 * it moot. Login goes in a fixed order: onLoginStarted schedules a timeout, and either a matching
 * Response packet reaches onAuthResponse and cancels it, or the timeout fires and reports a
 * failure through the same method before retrying. The failure count, the set of resent seqs and
 * the values kept through IMConfigToolkit are shared by all these paths.
 */
package com.evmebex.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.im.sdk.bean.CMDMessageBody;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.MessageBody;
import com.evmebex.im.sdk.bean.ResponseMessageBody;
import com.evmebex.im.sdk.bean.RuntimeParams;
import com.evmebex.im.sdk.constant.CMDType;
import com.evmebex.im.sdk.constant.ConnectionState;
import com.evmebex.im.sdk.constant.ErrorCode;
import com.evmebex.im.sdk.constant.PacketFormat;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.exception.IMSessionDisableException;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.listener.BackgroundMessageListener;
import com.evmebex.im.sdk.listener.HttpRequestListener;
import com.evmebex.im.sdk.listener.IMListenerManager;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.mina.core.RuntimeIoException;

class IMEventForwarder {

    // Message keys
    private static final int KEY_RECONNECT = 1;
    /**
     * Both this key and the timeout key carry the deviceLogin flag as a Boolean in msg.obj; the
     * reconnect key carries no payload.
     */
    private static final int KEY_RETRY_LOGIN = 2;
    private static final int KEY_LOGIN_TIMEOUT = 3;

    private Context context;
    private IMListenerManager listenerManager;
    private Handler handler;

    private BackgroundMessageListener backgroundListener;

    /**
     * Counts consecutive failed login responses. It is reset on connect done, on connection closed
     * and on a successful login, and a retry is allowed only while it stays below 3, so the first
     * two failures can retry and the third logs out.
     */
    private int loginFailCount;

    /** The seqs of the messages resent after a failed send; a message fails for good the second time. */
    private final Set<Integer> resentSeqs = new HashSet<>();

    IMEventForwarder(Context context, IMListenerManager listenerManager) {
        // The application context is kept because delayed Handler messages and the background
        // listener can outlive the component that created this object.
        this.context = context.getApplicationContext();
        this.listenerManager = listenerManager;
        // Runs before the Handler exists, so a listener constructor must not depend on this
        // forwarder being fully built.
        createBackgroundMessageListener();
        // The no-argument Handler binds to the Looper of the constructing thread, so this object
        // must be created on a thread that has one; all scheduled work then runs there.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Context selfContext = IMEventForwarder.this.context;
                if (selfContext == null) return;
                switch (msg.what) {
                    case KEY_RECONNECT:
                        IMPushManager.connect(selfContext);
                        break;
                    case KEY_RETRY_LOGIN:
                        // Unboxing is safe only because every KEY_RETRY_LOGIN message is posted
                        // with a Boolean obj.
                        boolean deviceLogin = (Boolean) msg.obj;
                        retryLogin(deviceLogin, false);
                        break;
                    case KEY_LOGIN_TIMEOUT:
                        onLoginTimeout((Boolean) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Builds the optional listener by reflection from a configured class name; the class needs a
     * public constructor taking a Context and must implement BackgroundMessageListener. A missing
     * name leaves the field null, and any failure (unknown class, no such constructor, wrong type)
     * is printed and also leaves it null.
     */
    private void createBackgroundMessageListener() {
        this.backgroundListener = null;
        try {
            String className = IMConfigToolkit.getString(context, IMConfigKey.BackgroundMessageListener);
            if (className != null && !className.isEmpty()) {
                Class<?> clazz = Class.forName(className);
                Constructor<?> constructor = clazz.getConstructor(Context.class);
                this.backgroundListener = (BackgroundMessageListener) constructor.newInstance(context);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reconnects only when the active network is present and connected; listeners are told about
     * every change, possibly with a null NetworkInfo when nothing is active.
     */
    void onNetworkChanged() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            IMPushManager.connect(context);
        }

        if (listenerManager != null) listenerManager.notifyNetworkChanged(networkInfo);
    }

    /**
     * The login timeout is dropped in every case because the session it measured is gone. A
     * destroyed connection also cancels every pending Handler message and releases the database;
     * otherwise a reconnect starts at once if the network is up.
     */
    void onConnectionClosed(boolean destroyed) {
        loginFailCount = 0;
        IMConfigToolkit.putBoolean(context, IMConfigKey.Connected, false);
        handler.removeMessages(KEY_LOGIN_TIMEOUT);
        if (destroyed) {
            handler.removeCallbacksAndMessages(null);
            DBManager.getInstance(context).release();
        } else if (IMUtil.isNetworkConnected(context)) {
            IMPushManager.connect(context);
        }
        if (listenerManager != null) listenerManager.notifyConnectionClosed(destroyed);
    }

    void onConnectStarted() {
        if (listenerManager != null) listenerManager.notifyConnectStarted();
    }

    /**
     * Removing any queued reconnect first keeps at most one pending. The destroyed and stopped
     * flags are cleared even when the attempt failed.
     */
    void onConnectDone(boolean successed, Exception exception) {
        loginFailCount = 0;
        handler.removeMessages(KEY_RECONNECT);
        IMConfigToolkit.putBoolean(context, IMConfigKey.Destroyed, false);
        IMConfigToolkit.putBoolean(context, IMConfigKey.Stopped, false);
        IMConfigToolkit.putBoolean(context, IMConfigKey.Connected, successed);

        boolean loginDid = false;
        if (successed) {
            // The result of autoLogin is passed to listeners as loginDid; no login happens on
            // failure.
            loginDid = IMPushManager.autoLogin(context);
        } else if (IMUtil.isNetworkConnected(context)) {
            // A RuntimeIoException gets no scheduled retry here; a null exception or any other
            // type waits the configured interval and reconnects.
            if (exception == null || !(exception instanceof RuntimeIoException)) {
                RuntimeParams runtimeParams = IMPushManager.getRuntimeParams(context);
                handler.sendEmptyMessageDelayed(KEY_RECONNECT, runtimeParams.getReconnectInterval());
            }
        }

        if (listenerManager != null) listenerManager.notifyConnectDone(successed, loginDid, exception);
    }

    /**
     * The timeout is cancelled by onAuthResponse when the matching response arrives; if it fires
     * first, onLoginTimeout treats the login as failed.
     */
    void onLoginStarted(boolean deviceLogin) {
        RuntimeParams runtimeParams = IMPushManager.getRuntimeParams(context);
        Message message = Message.obtain();
        message.what = KEY_LOGIN_TIMEOUT;
        message.obj = deviceLogin;
        handler.sendMessageDelayed(message, runtimeParams.getLoginTimeout());
    }

    void onMessageReceived(IMMessage imMessage) {
        if (imMessage == null) return;
        MessageBody messageBody = imMessage.getBody();
        if (messageBody == null) return;

        boolean responseEnabled = false;
        switch (imMessage.getPacketType()) {
            // The heartbeat is answered by turning the same object into a response and sending it
            // back. The "P" value is then cut to its first 10 characters, so "1234567890123" is
            // stored as 1234567890.
            case HeartbeatReq:
                imMessage.setPacketType(PacketType.HeartbeatResp);
                IMPushManager.sendMessage(context, imMessage);

                JSONObject messageObject = JSON.parseObject(messageBody.toJSONString());
                if (messageObject != null) {
                    String timeText = messageObject.getString("P");
                    if (timeText != null && !timeText.isEmpty()) {
                        int length = timeText.length();
                        if (length > 10) timeText = timeText.substring(0, 10);
                        long timeMillis = Long.valueOf(timeText);
                        IMConfigToolkit.putLong(context, IMConfigKey.LastHeartbeatTime, timeMillis);
                    }
                }
                break;

            // Content lists are only marked for acknowledgement here; saving happens after the
            // switch for every body type.
            case ContentMessageList:
                responseEnabled = true;
                break;

            case SysCMD:
                if (messageBody instanceof CMDMessageBody) {
                    CMDMessageBody cmdMessageBody = (CMDMessageBody) messageBody;
                    CMDMessageBody.Payload payload = cmdMessageBody.getPayload();
                    ErrorCode errorCode = payload == null ? null : ErrorCode.fromCode(payload.getErrorCode());
                    // Only Other commands with a known error code act. ServerBusy calls logout
                    // with true; Conflict records the Conflicted flag and then falls through to
                    // the KickOff logout with false. Every known code except AuthFailed is then
                    // reported through onError.
                    if (errorCode != null && cmdMessageBody.getCMDType() == CMDType.Other) {
                        String errorMessage = payload.getErrorMessage();
                        switch (errorCode) {
                            case ServerBusy:
                                IMPushManager.logout(context, true);
                                break;
                            case Conflict:
                                IMConfigToolkit.putBoolean(context, IMConfigKey.Conflicted, true);
                            case KickOff:
                                IMPushManager.logout(context, false);
                                break;
                            default:
                                break;
                        }
                        if (errorCode != ErrorCode.AuthFailed) {
                            onError(errorCode, errorMessage);
                        }
                    }
                }
                break;

            case Response:
                if (messageBody instanceof ResponseMessageBody) {
                    ResponseMessageBody responseMessageBody = (ResponseMessageBody) messageBody;
                    // Passing null lets onAuthResponse decide success from the error code and
                    // message.
                    onAuthResponse(messageBody.getSeq(), null,
                            responseMessageBody.getErrorCode(), responseMessageBody.getErrorMessage());
                }
                break;

            default:
                break;
        }

        // response message
        if (responseEnabled) {
            // The acknowledgement reuses the received seq with code 0 and "Success", sent in plain
            // format.
            ResponseMessageBody responseMessageBody = new ResponseMessageBody();
            responseMessageBody.setSeq(messageBody.getSeq());
            responseMessageBody.setErrorCode(0);
            responseMessageBody.setErrorMessage("Success");
            IMMessage responseMessage = new IMMessage(PacketType.Response);
            responseMessage.setBody(responseMessageBody);
            responseMessage.setPacketFormat(PacketFormat.Plain);
            IMPushManager.sendMessage(context, responseMessage);
        }

        // save messages
        boolean callbackEnabled = true;
        // Content lists are replaced by what MessageStore returns, and a null or empty result
        // suppresses the callback; other body types always reach it. The background listener is
        // used only when no listener manager exists and the body carried content messages.
        List<ContentMessage> contentMessages = null;
        if (messageBody instanceof ContentMessageListBody) {
            ContentMessageListBody contentMessageListBody = (ContentMessageListBody) messageBody;
            contentMessages = MessageStore.saveContentMessages(context,
                    contentMessageListBody.getMessages(), true);
            contentMessageListBody.setMessages(contentMessages);
            callbackEnabled = contentMessages != null && !contentMessages.isEmpty();
        }
        if (callbackEnabled) {
            if (listenerManager != null) {
                listenerManager.notifyMessageReceived(imMessage);
            } else if (backgroundListener != null && contentMessages != null) {
                backgroundListener.onBackgroundMessageReceived(contentMessages);
            }
        }
    }

    /**
     * Unlike onMessageReceived, chat room messages go to both the listener manager and the
     * background listener, not to the latter as a fallback.
     */
    void onChatRoomMessageReceived(List<ContentMessage> messages) {
        if (listenerManager != null) {
            listenerManager.notifyChatRoomMessageReceived(messages);
        }
        if (backgroundListener != null && messages != null) {
            backgroundListener.onChatRoomMessageReceived(messages);
        }
    }

    void onChatRoomSystemMessageReceived(List<ContentMessage> messages) {
        if (listenerManager != null) {
            listenerManager.notifyChatRoomSystemMessageReceived(messages);
        }
        if (backgroundListener != null && messages != null) {
            backgroundListener.onChatRoomSystemMessageReceived(messages);
        }
    }

    /**
     * A response is handled only when its seq equals the stored user or device login seq; any
     * other seq returns at once. If both match, the user branch wins when clearing the stored seq.
     */
    private void onAuthResponse(int messageSeq, Boolean successed, int errorCode, String errorMessage) {
        int userLoginMessageSeq = IMConfigToolkit.getInteger(context, IMConfigKey.UserLoginMessageSeq, 0);
        int deviceLoginMessageSeq = IMConfigToolkit.getInteger(context, IMConfigKey.DeviceLoginMessageSeq, 0);
        boolean userLogin = messageSeq == userLoginMessageSeq;
        boolean deviceLogin = messageSeq == deviceLoginMessageSeq;
        if (!userLogin && !deviceLogin) return;

        handler.removeMessages(KEY_LOGIN_TIMEOUT);// remove timeout failed message
        handler.removeMessages(KEY_RETRY_LOGIN);// remove other `login` attempts
        if (userLogin) {
            IMConfigToolkit.remove(context, IMConfigKey.UserLoginMessageSeq);
        } else {
            IMConfigToolkit.remove(context, IMConfigKey.DeviceLoginMessageSeq);
        }
        boolean needRetry = false;
        // Success is derived only for the Response path; a code of 0 or a message equal to
        // "success" in any case counts.
        if (successed == null) successed = errorCode == 0 || "Success".equalsIgnoreCase(errorMessage);
        if (successed) {
            loginFailCount = 0;
            IMConfigToolkit.putBoolean(context, IMConfigKey.LoggedIn, true);
        } else {
            loginFailCount++;
            // The error message is read as a retry delay in milliseconds: with "5000" and
            // loginFailCount of 1, a retry is posted 5000 ms later if still connected. A
            // non-positive delay, or a third failure, logs out instead.
            long retryMillis = IMUtil.parseLong(errorMessage);
            needRetry = retryMillis > 0 && loginFailCount < 3;
            // The failed login's stored credentials are removed: the device code for a device
            // login, the user id and cookie otherwise.
            if (deviceLogin) {
                IMConfigToolkit.remove(context, IMConfigKey.ActiveDeviceCode);
            } else {
                IMConfigToolkit.remove(context, IMConfigKey.ActiveUserId);
                IMConfigToolkit.remove(context, IMConfigKey.ActiveCookie);
            }
            if (!needRetry) {
                IMPushManager.logout(context, deviceLogin, deviceLogin);
            } else if (IMPushManager.isConnected(context)) {
                Message message = Message.obtain();
                message.what = KEY_RETRY_LOGIN;
                message.obj = deviceLogin;
                handler.sendMessageDelayed(message, retryMillis);
            }
        }

        // A successful user login drops the stored bind value and starts the service with the bind
        // action and the current user id.
        if (userLogin && successed) {
            IMConfigToolkit.remove(context, IMConfigKey.UserDeviceBindValue);
            String userId = IMConfigToolkit.getUserId(context);
            Intent intent = new Intent(context, IMPushService.class);
            intent.setAction("com.evmebex.im.bind_user_device");
            intent.putExtra("user_id", userId);
            context.startService(intent);
        }
        if (listenerManager != null) {
            listenerManager.notifyLoginDone(successed, deviceLogin, needRetry, errorCode, errorMessage);
        }
    }

    /**
     * In the Normal state a user login first fetches a new token through the HTTP factory and
     * falls back to the stored cookie if that fails; a device login is simply repeated. In any
     * other state except Destroyed the credentials are saved instead of sent.
     */
    private void retryLogin(final boolean deviceLogin, final boolean timeout) {
        ConnectionState connectionState = IMPushManager.getConnectionState(context);
        final String userId = IMConfigToolkit.getUserId(context);
        final String cookie = IMConfigToolkit.getCookie(context);
        if (connectionState == ConnectionState.Normal) {
            if (!deviceLogin) {// user login
                // After a timeout the token request is skipped and the stored cookie is used
                // directly.
                HttpFactory httpFactory = timeout ? null : HttpExecutor.getInstance().getHttpFactory(context);
                if (httpFactory != null) {
                    httpFactory.getIMToken(new HttpRequestListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            IMPushManager.login(context, userId, token);
                        }

                        @Override
                        public void onFailure(Integer errorCode, String errorMessage) {
                            IMPushManager.login(context, userId, cookie);
                        }
                    });
                } else {
                    IMPushManager.login(context, userId, cookie);
                }
            } else {// device login
                IMPushManager.deviceLogin(context, true);
            }
        } else if (connectionState != ConnectionState.Destroyed) {
            String deviceCode = IMConfigToolkit.getDeviceCode(context);
            saveLoginInfo(userId, cookie, deviceCode);// save userId & cookie, or bind the device
        }
    }

    private void saveLoginInfo(String userId, String cookie, String deviceCode) {
        // Both values are trimmed in place before being stored, so " u1 " is saved as "u1"; a
        // blank cookie makes the pair unusable.
        boolean user = userId != null && !(userId = userId.trim()).isEmpty()
                && cookie != null && !(cookie = cookie.trim()).isEmpty();
        boolean device = deviceCode != null && !deviceCode.trim().isEmpty();
        if (user) {
            IMConfigToolkit.putString(context, IMConfigKey.ActiveUserId, userId);
            IMConfigToolkit.putString(context, IMConfigKey.ActiveCookie, cookie);
        } else if (!device && IMUtil.isNetworkConnected(context)) {
            IMPushManager.bindDevice(context);
        }
    }

    /**
     * Reports the pending login as failed with AuthFailed and then always calls retryLogin with
     * the timeout flag, whatever onAuthResponse decided about retrying or logging out.
     */
    private void onLoginTimeout(boolean deviceLogin) {
        int messageSeq;
        if (deviceLogin) {
            messageSeq = IMConfigToolkit.getInteger(context, IMConfigKey.DeviceLoginMessageSeq, 0);
        } else {
            messageSeq = IMConfigToolkit.getInteger(context, IMConfigKey.UserLoginMessageSeq, 0);
        }
        onAuthResponse(messageSeq, false, ErrorCode.AuthFailed.getCode(), "Login timeout.");
        retryLogin(deviceLogin, true);
    }

    /**
     * Listeners are told about every outcome, including a first failure that is being resent.
     */
    void onMessageSent(boolean successed, IMMessage imMessage, Exception exception) {
        if (!successed) {
            // A disabled session triggers a reconnect. Any other failure resends the same message
            // once (its seq is kept), but only while connected.
            if (exception instanceof IMSessionDisableException) {
                IMPushManager.connect(context);
            } else if (IMPushManager.isConnected(context) && resentSeqs.add(imMessage.getBody().getSeq())) {
                IMPushManager.sendMessage(context, imMessage);
            }
        }
        if (listenerManager != null) {
            listenerManager.notifyMessageSent(successed, imMessage, exception);
        }
    }

    /**
     * Passes the error straight to the listener manager and is dropped when there is none.
     */
    void onError(ErrorCode errorCode, String errorMessage) {
        if (listenerManager != null) {
            listenerManager.notifyErrorMessage(errorCode, errorMessage);
        }
    }

    void onUnknownException(Exception exception) {
        if (listenerManager != null) {
            listenerManager.notifyUnknownException(exception);
        }
    }

}
