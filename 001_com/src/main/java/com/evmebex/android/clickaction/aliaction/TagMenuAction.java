/*
 * Supplies the fixed event name "tag_menu" through getEventName and sets no params of its own for
 * this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class TagMenuAction extends BaseAliCountAction {

    private final String eventName = "tag_menu";

    public TagMenuAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
