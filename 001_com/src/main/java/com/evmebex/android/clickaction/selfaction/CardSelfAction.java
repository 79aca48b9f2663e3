/*
 * Reports the "card" count key through getCountKey, with parameters a1 and a3.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class CardSelfAction extends BaseSelfCountAction {

    private final String eventName = "card";

    public CardSelfAction(Context context) {
        super(context);
    }


    /**
     * Only keys a1 and a3 are set, with no a2. Each call discards the earlier params.
     */
    public void putParams(String a1, String a3) {
        params = new HashMap<>();
        params.put("a1", a1);
        params.put("a3", a3);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
