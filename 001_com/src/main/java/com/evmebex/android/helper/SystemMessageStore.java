package com.evmebex.android.helper;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's stored system messages (friend requests, group notices, ...), kept by R.
 */
public class SystemMessageStore {

    public static ArrayList<SystemMessage> getMessages() {
        return R.getSystemMessages();
    }

    public static ArrayList<SystemMessage> getSystemMessages() {
        return R.getSystemMessages();
    }

    /**
     * Stores a changed message in place of the one with its key; it counts as read.
     */
    public static ArrayList<SystemMessage> updateMessage(SystemMessage message) {
        return R.updateSystemMessage(message, MyApplication.getInstance().getUserId2());
    }

    public static ArrayList<SystemMessage> update(SystemMessage message) {
        return updateMessage(message);
    }

    public static ArrayList<SystemMessage> updateSystemMessage(SystemMessage message) {
        return updateMessage(message);
    }

    public static void markAllRead(List<SystemMessage> messages) {
        if (messages == null) {
            return;
        }
        ArrayList<SystemMessage> read = new ArrayList<SystemMessage>();
        for (SystemMessage message : messages) {
            if (message != null) {
                message.setIsReaded(true);
                read.add(message);
            }
        }
        R.saveSystemMessages(read);
    }

    public static ArrayList<SystemMessage> delete(SystemMessage message) {
        return R.removeSystemMessage(message);
    }
}
