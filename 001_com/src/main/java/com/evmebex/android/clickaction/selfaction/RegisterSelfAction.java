/*
 * Reports the "login_number" count key through getCountKey, with three string parameters a1, a2
 * and a3.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class RegisterSelfAction extends BaseSelfCountAction {

    private final String eventName = "login_number";


    public RegisterSelfAction(Context context) {
        super(context);
    }

    /**
     * Each call replaces params with a fresh map, so values from a previous call are not kept.
     */
    public void putParams(String a1, String a2, String a3) {
        params = new HashMap<>();
        params.put("a1", a1);
        params.put("a2", a2);
        params.put("a3", a3);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
