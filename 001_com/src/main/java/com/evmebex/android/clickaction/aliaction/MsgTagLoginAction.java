/*
 * Reports the msg_tag_login event, carrying only setParams values, if set, plus the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class MsgTagLoginAction extends BaseAliCountAction {
    private final String eventName = "msg_tag_login";

    public MsgTagLoginAction(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
