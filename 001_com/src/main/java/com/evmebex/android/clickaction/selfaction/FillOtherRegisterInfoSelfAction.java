/*
 * Reports the "login_password" count key through getCountKey, with three string parameters a1, a2
 * and a3.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class FillOtherRegisterInfoSelfAction extends BaseSelfCountAction {


    private final String eventName = "login_password";


    public FillOtherRegisterInfoSelfAction(Context context) {
        super(context);
    }

    /**
     * A new map is built on every call, so repeated calls never merge values; null arguments are
     * stored as given.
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
