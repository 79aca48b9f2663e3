/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one user, group or room. The full history and the part of it that
 * is loaded (clear and loadMore* change only that part) are kept by EMChatManager, shared by every
 * EMConversation of the same name: a chat screen's own object and the one its list reads agree.
 */
public class EMConversation {

    private final String username;
    private final List<EMMessage> history;
    private final List<EMMessage> loaded;
    private int unreadMsgCount;

    public EMConversation(String username) {
        this.username = username;
        this.history = EMChatManager.getInstance().historyOf(username);
        this.loaded = EMChatManager.getInstance().loadedOf(username);
    }

    public String getUserName() {
        return username;
    }

    /** Adds the message to the history and to the loaded part; a message already held is not added again. */
    public void addMessage(EMMessage message) {
        boolean added;
        synchronized (history) {
            added = !history.contains(message);
            if (added) {
                history.add(message);
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    unreadMsgCount++;
                }
            }
        }
        if (added) {
            EMChatManager.getInstance().index(message);
        }
        synchronized (loaded) {
            if (!loaded.contains(message)) {
                loaded.add(message);
            }
        }
    }

    public void removeMessage(String msgId) {
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        if (message == null) {
            return;
        }
        synchronized (history) {
            history.remove(message);
        }
        synchronized (loaded) {
            loaded.remove(message);
        }
        EMChatManager.getInstance().unindex(message);
    }

    /** The loaded messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return loaded;
    }

    public EMMessage getMessage(int position) {
        return loaded.get(position);
    }

    /** The number of loaded messages. */
    public int getMsgCount() {
        return loaded.size();
    }

    /** The number of messages in the history. */
    public int getAllMsgCount() {
        synchronized (history) {
            return history.size();
        }
    }

    /** Unloads the messages; the history stays. */
    public void clear() {
        synchronized (loaded) {
            loaded.clear();
        }
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    /** Loads up to pageSize history messages older than startMsgId (the newest when null) in front of the loaded ones. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> page;
        synchronized (history) {
            int end = history.size();
            if (startMsgId != null) {
                for (int i = 0; i < history.size(); i++) {
                    if (startMsgId.equals(history.get(i).getMsgId())) {
                        end = i;
                        break;
                    }
                }
            }
            page = new ArrayList<>(history.subList(Math.max(0, end - pageSize), end));
        }
        synchronized (loaded) {
            loaded.removeAll(page);
            loaded.addAll(0, page);
        }
        return page;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }
}
