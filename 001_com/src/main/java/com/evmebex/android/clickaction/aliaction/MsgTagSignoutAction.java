/*
 * Reports the msg_tag_signout event, carrying only setParams values, if any, plus the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class MsgTagSignoutAction extends BaseAliCountAction {
    private final String eventName = "msg_tag_signout";

    public MsgTagSignoutAction(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
