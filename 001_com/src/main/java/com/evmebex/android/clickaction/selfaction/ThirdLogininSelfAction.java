/*
 * Reports the "sign_third" count key through getCountKey, with one parameter stored under a3.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class ThirdLogininSelfAction extends BaseSelfCountAction {

    private final String eventName = "sign_third";

    public ThirdLogininSelfAction(Context context) {
        super(context);
    }

    /**
     * Only a3 is set, with no a1 or a2, and each call replaces params.
     */
    public void putParams(String a3) {
        params = new HashMap<>();
        params.put("a3", a3);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
