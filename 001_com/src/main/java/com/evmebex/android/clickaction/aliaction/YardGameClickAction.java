/*
 * Supplies the fixed event name "yard_game_click" through getEventName and sets no params of its
 * own for this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class YardGameClickAction extends BaseAliCountAction {

    private final String eventName = "yard_game_click";


    public YardGameClickAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
