/*
 * Reports the "login_game_confirm" count key through getCountKey, with four string parameters a1
 * to a4.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class BindGameConfirmSelfAction extends BaseSelfCountAction {

    private final String eventName = "login_game_confirm";

    public BindGameConfirmSelfAction(Context context) {
        super(context);
    }

    /**
     * Builds a fresh map on every call, so a second call fully replaces the first call's values
     * rather than merging them.
     */
    public void putParams(String a1, String a2, String a3, String a4) {
        params = new HashMap<>();
        params.put("a1", a1);
        params.put("a2", a2);
        params.put("a3", a3);
        params.put("a4", a4);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
