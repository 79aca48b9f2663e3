/*
 * Supplies the count key "login_screen" through getCountKey and sets no params of its own for this
 * event.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

public class LoginScreenSelfAction extends BaseSelfCountAction {

    private final String eventName = "login_screen";


    public LoginScreenSelfAction(Context context) {
        super(context);
    }


    @Override
    public String getCountKey() {
        return eventName;
    }
}
