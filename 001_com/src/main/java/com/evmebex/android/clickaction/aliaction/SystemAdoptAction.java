/*
 * Supplies the fixed event name "system_adopt" through getEventName and sets no params of its own
 * for this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class SystemAdoptAction extends BaseAliCountAction {

    private final String eventName = "system_adopt";

    public SystemAdoptAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
