/*
 * Supplies the count key "active_user" through getCountKey and sets no params of its own for this
 * event.
 */
package com.evmebex.android.clickaction.selfaction;

import android.content.Context;

public class GameAreaActiveUserSelfAction extends BaseSelfCountAction {

    private final String eventName = "active_user";


    public GameAreaActiveUserSelfAction(Context context) {
        super(context);
    }


    @Override
    public String getCountKey() {
        return eventName;
    }
}
