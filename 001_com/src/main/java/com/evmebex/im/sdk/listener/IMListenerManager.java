/*
 * Process-wide singleton registry that passes SDK events to registered IMListener objects in
 * descending priority order. Registration methods lock the list. Each notify method iterates over
 * a copy from getAllListeners, so callbacks run without the lock and may add or remove listeners
 * without disturbing the loop. Most notifications reach every listener, but a received message
 * stops at the first listener that returns true.
 */
package com.evmebex.im.sdk.listener;

import android.net.NetworkInfo;

import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IMListenerManager {

	private static IMListenerManager instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance; the instance is
	 * created lazily and never reset.
	 */
	public static synchronized IMListenerManager getInstance() {
		if (instance == null) {
			instance = new IMListenerManager();
		}
		return instance;
	}

	/**
	 * Kept sorted by descending priority, and also used as the lock for every registry change and
	 * copy.
	 */
	private final List<IMListener> listeners = new ArrayList<IMListener>();
	private final Comparator<IMListener> listenerComparator = new Comparator<IMListener>() {

		@Override
		public int compare(IMListener l1, IMListener l2) {
			// Subtracts l1 from l2 so higher priorities sort first: for priorities 5 and 1 this
			// gives 1 - 5 = -4, which keeps 5 ahead.
			return l2.getPriority() - l1.getPriority();
		}

	};

	private IMListenerManager() {
	}

	public void addListener(IMListener listener) {
		synchronized (listeners) {
			// A listener equal to one already present is ignored. Collections.sort is stable, so
			// listeners with equal priority keep their registration order.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				Collections.sort(listeners, listenerComparator);
			}
		}
	}

	public void removeListener(IMListener listener) {
		synchronized (listeners) {
			final int size = listeners.size();
			// Removes only the first match by reference identity, searching from the end, whereas
			// addListener checks with equals.
			for (int i = size - 1; i >= 0; i--) {
				if (listener == listeners.get(i)) {
					listeners.remove(i);
					break;
				}
			}
		}
	}

	public void removeAllListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}

	public List<IMListener> getAllListeners() {
		synchronized (listeners) {
			return new ArrayList<IMListener>(listeners);
		}
	}

	public void notifyLoginDone(boolean loginSucced, boolean versionChanged,
                                boolean servicerReason, int delayTime, String errorMessage) {
		for (IMListener listener : getAllListeners()) {
			listener.onLoginDone(loginSucced, versionChanged, servicerReason,
					delayTime, errorMessage);
		}
	}

	public void notifyNetworkChanged(NetworkInfo activeNetInfo) {
		for (IMListener listener : getAllListeners()) {
			listener.onNetworkChanged(activeNetInfo);
		}
	}

	public void notifyConnectStarted() {
		for (IMListener listener : getAllListeners()) {
			listener.onConnectStarted();
		}
	}

	public void notifyConnectDone(boolean loginSucced, boolean reason,
                                  Exception e) {
		for (IMListener listener : getAllListeners()) {
			listener.onConnectDone(loginSucced, reason, e);
		}
	}

	public void notifyMessageSent(boolean success, IMMessage message,
                                  Exception e) {
		for (IMListener listener : getAllListeners()) {
			listener.onMessageSent(success, message, e);
		}
	}

	public void notifyMessageReceived(IMMessage message) {
		for (IMListener listener : getAllListeners()) {
			// A true return consumes the message, so lower-priority listeners never see it.
			if (listener.onMessageReceived(message)) {
				break;
			}
		}
	}

	public void notifyChatRoomMessageReceived(List<ContentMessage> messages) {
		for (IMListener listener : getAllListeners()) {
			listener.onChatRoomMessageReceived(messages);
		}
	}

	public void notifyChatRoomSystemMessageReceived(List<ContentMessage> messages) {
		for (IMListener listener : getAllListeners()) {
			listener.onChatRoomSystemMessageReceived(messages);
		}
	}

	public void notifyConnectionClosed(boolean destroy) {
		for (IMListener listener : getAllListeners()) {
			listener.onConnectionClosed(destroy);
		}
	}

	public void notifyErrorMessage(ErrorCode errorCode, String message) {
		for (IMListener listener : getAllListeners()) {
			listener.onErrorMessage(errorCode, message);
		}
	}

	public void notifyUnknownException(Exception e) {
		for (IMListener listener : getAllListeners()) {
			listener.onUnknownException(e);
		}
	}

}
