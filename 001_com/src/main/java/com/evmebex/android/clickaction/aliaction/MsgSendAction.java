/*
 * Reports the msg_send event. setMessage replaces params with the message text under the key
 * message, and sendEvent adds the base properties to it.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class MsgSendAction extends BaseAliCountAction {
    private final String eventName = "msg_send";

    public MsgSendAction(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        params = new HashMap<String, String>();
        params.put("message", message);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
