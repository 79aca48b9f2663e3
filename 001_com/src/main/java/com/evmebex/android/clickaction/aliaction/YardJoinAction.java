/*
 * Supplies the event name "yard_view" through getEventName and sets no params of its own for this
 * event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class YardJoinAction extends BaseAliCountAction {

    private final String eventName = "yard_view";

    public YardJoinAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
