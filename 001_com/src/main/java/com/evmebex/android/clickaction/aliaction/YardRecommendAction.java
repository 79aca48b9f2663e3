/*
 * Supplies the fixed event name "yard_recommend" through getEventName and sets no params of its
 * own for this event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class YardRecommendAction extends BaseAliCountAction {

    private final String eventName = "yard_recommend";

    public YardRecommendAction(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
