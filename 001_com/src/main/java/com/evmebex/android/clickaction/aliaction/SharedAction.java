/*
 * Names the count event "user_shared" and fills the inherited params map with the share count and
 * type for that event.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class SharedAction extends BaseAliCountAction {

    private final String eventId = "user_shared";

    public SharedAction(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return eventId;
    }

    /**
     * Replaces the whole params map on each call, so no keys from an earlier call remain; shared
     * is stored as its decimal text.
     */
    public void setParams(int shared, String type) {
        params = new HashMap<>();
        params.put("shared", "" + shared);
        params.put("type", type);
    }

}
