/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local store of conversations and messages (in memory, for the logged-in account), sending,
 * sign-in and event listeners. There is no server: a sent message is kept in its conversation and
 * reported sent; the callbacks run on a worker thread, as with the SDK.
 */
public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, List<EMMessage>> histories = new HashMap<>();
    private final Map<String, List<EMMessage>> loadedParts = new HashMap<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final Map<String, EMMessage> messages = new HashMap<>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final EMChatOptions options = new EMChatOptions();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    String getCurrentUser() {
        return currentUser;
    }

    /** Signs the account in; any user name is accepted. */
    public void login(final String username, String password, final EMCallBack callback) {
        currentUser = username;
        EMChat.getInstance().setLoggedIn(true);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Signs out and unloads the account's conversations. */
    public void logout() {
        EMChat.getInstance().setLoggedIn(false);
        currentUser = null;
        synchronized (this) {
            histories.clear();
            conversations.clear();
            messages.clear();
        }
    }

    public void logout(final EMCallBack callback) {
        logout();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** The conversation with a user, group or room; created empty when there is none. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    synchronized List<EMMessage> historyOf(String username) {
        List<EMMessage> history = histories.get(username);
        if (history == null) {
            history = new ArrayList<>();
            histories.put(username, history);
        }
        return history;
    }

    synchronized List<EMMessage> loadedOf(String username) {
        List<EMMessage> loaded = loadedParts.get(username);
        if (loaded == null) {
            loaded = new ArrayList<>();
            loadedParts.put(username, loaded);
        }
        return loaded;
    }

    synchronized void index(EMMessage message) {
        messages.put(message.getMsgId(), message);
    }

    synchronized void unindex(EMMessage message) {
        messages.remove(message.getMsgId());
    }

    public synchronized EMMessage getMessage(String msgId) {
        return messages.get(msgId);
    }

    /** Keeps the messages of every conversation in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Sends at once: the message is kept in its conversation and marked sent. */
    public void sendMessage(EMMessage message) throws EaseMobException {
        if (message.getTo() == null) {
            throw new EaseMobException("message has no receiver");
        }
        deliver(message);
    }

    /** Sends on the worker thread; the callback then gets onProgress(100) and onSuccess. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (message.getTo() == null) {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(-1, "message has no receiver");
                    }
                    return;
                }
                deliver(message);
                if (callback != null) {
                    callback.onProgress(100, null);
                    callback.onSuccess();
                }
            }
        });
    }

    private void deliver(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        if (message.getBody() instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.getBody();
            body.remoteUrl = body.localUrl;
            if (body instanceof ImageMessageBody) {
                ((ImageMessageBody) body).thumbnailUrl = body.localUrl;
            }
        }
        getConversation(message.getTo()).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
    }

    /** Removes the conversation and its messages. */
    public boolean deleteConversation(String username) {
        return deleteConversation(username, true);
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation removed = conversations.remove(username);
        if (deleteMessages) {
            clearConversation(username);
            histories.remove(username);
            loadedParts.remove(username);
        }
        return removed != null;
    }

    public synchronized void deleteAllConversation() {
        for (String username : new ArrayList<>(histories.keySet())) {
            deleteConversation(username, true);
        }
        conversations.clear();
    }

    /** Removes the messages and keeps the conversation. */
    public synchronized void clearConversation(String username) {
        List<EMMessage> history = histories.get(username);
        if (history != null) {
            synchronized (history) {
                for (EMMessage m : history) {
                    messages.remove(m.getMsgId());
                }
                history.clear();
            }
        }
        EMConversation conversation = conversations.get(username);
        if (conversation != null) {
            conversation.clear();
        }
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    public void setMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /** Marks the message read; with no server there is no one else to tell. */
    public void ackMessageRead(String username, String msgId) throws EaseMobException {
        EMMessage message = getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
        }
    }

    /** The file of a kept message is already on the device. */
    public void asyncFetchMessage(EMMessage message) {
    }

    /** No message is marked silent here. */
    public boolean isSlientMessage(EMMessage message) {
        return false;
    }

    public void joinChatRoom(String roomId, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
