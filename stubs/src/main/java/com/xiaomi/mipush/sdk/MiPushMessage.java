/* Stand-in for the Xiaomi MiPush SDK (not served; the push service is not rebuilt). */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A pushed message. */
public class MiPushMessage implements Serializable {

    private String messageId;
    private String title;
    private String description;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }
}
