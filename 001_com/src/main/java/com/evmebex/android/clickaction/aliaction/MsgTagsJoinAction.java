/*
 * Reports the msg_tags_join event, carrying only setParams values, if set, plus the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class MsgTagsJoinAction extends BaseAliCountAction {
    private final String eventName = "msg_tags_join";

    public MsgTagsJoinAction(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
