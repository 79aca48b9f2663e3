/*
 * Reports the "sign_third" event with one string parameter stored under key a1.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class ThirdLogininAction extends BaseAliCountAction {

    private final String eventName = "sign_third";

    public ThirdLogininAction(Context context) {
        super(context);
    }

    /**
     * Each call swaps in a new map, which discards any earlier params.
     */
    public void putParams(String a1) {
        params = new HashMap<>();
        params.put("a1", a1);
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
