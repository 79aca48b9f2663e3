/*
 * Reports under the event name login_screen, carrying only setParams values, if any, plus the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class LoginAndRegistAction extends BaseAliCountAction {
    private final String eventName = "login_screen";

    public LoginAndRegistAction(Context context) {
        super(context);
    }
    @Override
    public String getEventName() {
        return eventName;
    }

}
