/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

import android.content.ContentValues;

/** Writes to a kept message; only "status" (the Status ordinal) is stored. */
public class EMChatDB {

    private static final EMChatDB INSTANCE = new EMChatDB();

    public static EMChatDB getInstance() {
        return INSTANCE;
    }

    public void updateMessage(String msgId, ContentValues values) {
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        if (message != null && values.containsKey("status")) {
            message.status = EMMessage.Status.values()[Integer.parseInt(values.getAsString("status"))];
        }
    }
}
