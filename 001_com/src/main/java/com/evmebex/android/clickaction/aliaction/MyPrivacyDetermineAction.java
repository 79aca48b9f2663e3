/*
 * Reports the my_privacy_determine event. setSwitchState replaces params with the given state
 * string under the key switch, and the base properties are added when sendEvent runs.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class MyPrivacyDetermineAction extends BaseAliCountAction {
    private final String eventName = "my_privacy_determine";

    public MyPrivacyDetermineAction(Context context) {
        super(context);
    }

    public void setSwitchState(String state) {
        params = new HashMap<String, String>();
        params.put("switch", state);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
