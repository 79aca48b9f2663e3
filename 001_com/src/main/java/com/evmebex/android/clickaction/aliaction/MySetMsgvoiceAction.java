/*
 * Reports the my_set_msgvoice event with the voice switch state as a number.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class MySetMsgvoiceAction extends BaseAliCountAction {
    private final String eventName = "my_set_msgvoice";

    public MySetMsgvoiceAction(Context context) {
        super(context);
    }

    public void setVoiceSwitch(boolean sw) {
        params = new HashMap<String, String>();
        // true is sent as switch=2 and false as switch=1.
        params.put("switch", String.valueOf(sw?2:1));
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
