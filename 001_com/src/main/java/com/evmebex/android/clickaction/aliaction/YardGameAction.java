/*
 * Supplies the fixed event name "yard_game" through getEventName and sets no params of its own for
 * this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class YardGameAction extends BaseAliCountAction {

    private final String eventName = "yard_game";


    public YardGameAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
