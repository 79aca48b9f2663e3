/*
 * Reports the login_signup_prompt event, carrying only setParams values, if any, plus the base
 * properties.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

public class LoginSignupPromptAction extends BaseAliCountAction {
    private final String eventName = "login_signup_prompt";

    public LoginSignupPromptAction(Context context) {
        super(context);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
