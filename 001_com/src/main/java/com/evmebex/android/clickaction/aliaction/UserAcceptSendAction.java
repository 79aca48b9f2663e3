/*
 * Supplies the fixed event name "user_accept_send" through getEventName and sets no params of its
 * own for this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class UserAcceptSendAction extends BaseAliCountAction {

    private final String eventName = "user_accept_send";

    public UserAcceptSendAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
