/*
 * Reports the "login_game_bind" count key through getCountKey, with three string parameters a1 to
 * a3.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class BindGameJoinGameSelfAction extends BaseSelfCountAction {

    private final String eventName = "login_game_bind";


    public BindGameJoinGameSelfAction(Context context) {
        super(context);
    }

    /**
     * Each call replaces params with a new map holding exactly these three keys, so nothing from
     * an earlier call remains.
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
