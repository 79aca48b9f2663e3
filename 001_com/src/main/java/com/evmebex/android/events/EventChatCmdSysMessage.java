package com.evmebex.android.events;

import com.evmebex.android.common.entity.SystemMessage;

/**
 * A system message to show at the top of the message list (type 2008 notice, 2010 and 2011 play
 * messages).
 */
public class EventChatCmdSysMessage {

    private int type;
    private SystemMessage tag;

    public EventChatCmdSysMessage(int type, SystemMessage tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public SystemMessage getTag() {
        return tag;
    }
}
