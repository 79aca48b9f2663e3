/*
 * Reports the "sign_third_value" count key through getCountKey, with parameters a3, a4 and a5.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

import java.util.HashMap;

public class ThirdLoginInStateSelfAction extends BaseSelfCountAction {

    private final String eventName = "sign_third_value";

    public ThirdLoginInStateSelfAction(Context context) {
        super(context);
    }


    /**
     * Keys a1 and a2 are never set here, unlike ThirdLoginInStateAction, which uses a1 to a3 for
     * the same event name.
     */
    public void putParams(String a3, String a4, String a5) {
        params = new HashMap<>();
        params.put("a3", a3);
        params.put("a4", a4);
        params.put("a5", a5);
    }

    @Override
    public String getCountKey() {
        return eventName;
    }
}
