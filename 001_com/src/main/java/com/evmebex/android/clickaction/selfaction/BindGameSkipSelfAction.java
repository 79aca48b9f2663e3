/*
 * Reports the "look_around" count key through getCountKey, with parameters a1 and a3.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class BindGameSkipSelfAction extends BaseSelfCountAction {

    private final String eventName = "look_around";

    public BindGameSkipSelfAction(Context context) {
        super(context);
    }

    /**
     * Only a1 and a3 are written, and a2 is left out. A new map replaces any earlier params.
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
