package com.evmebex.android.events;

/**
 * A system message came in through a command (type, e.g. 2000 friend invite, 1003 group), or the
 * system messages were read (no type). tag is the message's data.
 */
public class EventNewCmdSysMessage {

    private int type;
    private Object tag;

    public EventNewCmdSysMessage() {
    }

    public EventNewCmdSysMessage(int type) {
        this.type = type;
    }

    public EventNewCmdSysMessage(int type, Object tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public Object getTag() {
        return tag;
    }
}
