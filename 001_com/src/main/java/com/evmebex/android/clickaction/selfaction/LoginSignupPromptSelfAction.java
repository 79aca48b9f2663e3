/*
 * Supplies the count key "login_signup_prompt" through getCountKey and sets no params of its own
 * for this event.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

public class LoginSignupPromptSelfAction extends BaseSelfCountAction {

    private final String eventName = "login_signup_prompt";


    public LoginSignupPromptSelfAction(Context context) {
        super(context);
    }


    @Override
    public String getCountKey() {
        return eventName;
    }
}
