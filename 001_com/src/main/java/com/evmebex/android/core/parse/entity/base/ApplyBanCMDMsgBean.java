package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

/**
 * A chat-room ban command: the room topic and "1" (banned) or "0" (ban lifted).
 */
public class ApplyBanCMDMsgBean implements Serializable {
    private String topic_id;
    private String blocked;

    public ApplyBanCMDMsgBean(String topic_id, String blocked) {
        this.topic_id = topic_id;
        this.blocked = blocked;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getBlocked() {
        return blocked;
    }
}
