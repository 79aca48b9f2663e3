/*
 * Reports the "sign_third_value" event with three string parameters stored under keys a1, a2 and
 * a3.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class ThirdLoginInStateAction extends BaseAliCountAction {

    private final String eventName = "sign_third_value";

    public ThirdLoginInStateAction(Context context) {
        super(context);
    }

    /**
     * Each call builds a fresh map, so values from an earlier call never carry over; null
     * arguments are stored as given.
     */
    public void putParams(String a1, String a2, String a3) {
        params = new HashMap<>();
        params.put("a1", a1);
        params.put("a2", a2);
        params.put("a3", a3);
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
