/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

public class EMChatOptions {

    private boolean showNotificationInBackground = true;

    public void setShowNotificationInBackgroud(boolean show) {
        this.showNotificationInBackground = show;
    }
}
