/*
 * No-op implementation of both listener interfaces, so a subclass can override only the callbacks
 * it needs. Every body is empty except two: onMessageReceived returns false and getPriority
 * returns 0.
 */
package com.evmebex.im.sdk.listener;

import android.net.NetworkInfo;

import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.ErrorCode;

import java.util.List;

public class EmptyIMListener implements IMListener, BackgroundMessageListener{

    @Override
    public void onLoginDone(boolean loginSucced, boolean versionChanged, boolean servicerReason, int delayTime, String errorMessage) {}

    @Override
    public void onMessageSent(boolean success, IMMessage message, Exception e) {}

    @Override
    public boolean onMessageReceived(IMMessage message) {
        // Returning false lets IMListenerManager.notifyMessageReceived pass the message on to the
        // next listener instead of stopping dispatch.
        return false;
    }

    @Override
    public void onNetworkChanged(NetworkInfo activeNetInfo) {}

    @Override
    public void onConnectStarted() {}

    @Override
    public void onConnectDone(boolean loginSucced, boolean reason, Exception e) {}

    @Override
    public void onConnectionClosed(boolean destroy) {}

    @Override
    public void onErrorMessage(ErrorCode errorCode, String message) {}

    @Override
    public void onUnknownException(Exception e) {}

	@Override
	public int getPriority() {
		// Priority 0 places this listener after any with a positive priority and before negative
		// ones, since the manager sorts in descending order.
		return 0;
	}

    @Override
    public void onBackgroundMessageReceived(List<ContentMessage> messages) {

    }

    @Override
    public void onThirdMessageReceived(String notifyTitle, String notifyBody, ContentMessage message) {

    }

    @Override
    public void onThirdMessageClicked(String notifyTitle, String notifyBody, ContentMessage message) {

    }

    @Override
    public void onMiPushRegisterDone(String regId) {

    }

    /**
     * One method here satisfies the chat-room callback declared in both interfaces, because their
     * signatures are identical.
     */
    @Override
    public void onChatRoomMessageReceived(List<ContentMessage> messages) {

    }

    @Override
    public void onChatRoomSystemMessageReceived(List<ContentMessage> messages) {

    }

}
