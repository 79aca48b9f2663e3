/*
 * Reports the im_notification_active event. setMessageId replaces params with a single mid entry
 * holding the message id, and the base properties are added when sendEvent runs.
 */
package com.evmebex.android.clickaction.aliaction;

import android.content.Context;

import java.util.HashMap;

public class IMNotificationActiveAction extends BaseAliCountAction {

    private final String eventName = "im_notification_active";


    public IMNotificationActiveAction(Context context) {
        super(context);
    }

    public void setMessageId(String messageId){
        params = new HashMap<String, String>();
        params.put("mid", messageId);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

}
