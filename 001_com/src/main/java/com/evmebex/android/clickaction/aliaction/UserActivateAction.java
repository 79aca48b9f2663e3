/*
 * Reports the "active_user" event with the user id stored under key user_id.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class UserActivateAction extends BaseAliCountAction {

    private final String eventName = "active_user";

    public UserActivateAction(Context context) {
        super(context);
    }

    public void putUserId(String a1) {
        params = new HashMap<>();
        // TextUtils.isEmpty treats both null and "" as empty, so a null id is stored as an empty
        // string. The user_id key is therefore present after every call.
        if (!TextUtils.isEmpty(a1)) {
            params.put("user_id", a1);
        } else {
            params.put("user_id", "");
        }
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
