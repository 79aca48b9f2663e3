/*
 * Reports the "login_password_confirm" count key, either with four parameters a1 to a4 or with a1
 * alone.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class SignPasswordConfirmSelfAction extends BaseSelfCountAction {

    private final String eventName = "login_password_confirm";


    public SignPasswordConfirmSelfAction(Context context) {
        super(context);
    }


    /**
     * putParams and setParams both replace params with a new map. Whichever of them runs last
     * therefore decides what is reported.
     */
    public void putParams(String a1, String a2, String a3, String a4) {
        params = new HashMap<>();
        params.put("a1", a1);
        params.put("a2", a2);
        params.put("a3", a3);
        params.put("a4", a4);
    }

    /** Only a1 is reported, e.g. "1" for a first registration and "2" for a repeated one. */
    public void setParams(String a1) {
        params = new HashMap<>();
        params.put("a1", a1);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
