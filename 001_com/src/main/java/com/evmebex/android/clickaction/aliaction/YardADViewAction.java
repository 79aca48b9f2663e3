/*
 * Supplies the fixed event name "yard_ad_view" through getEventName and sets no params of its own
 * for this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class YardADViewAction extends BaseAliCountAction {

    private final String eventName = "yard_ad_view";

    public YardADViewAction(Context context) {
        super(context);
    }


    @Override
    public String getEventName() {
        return eventName;
    }
}
