package com.evmebex.android.events.replay;

/**
 * A companion-order push command; ST is its status code, e.g. "6015".
 */
public class EventPlayPushCmd {
    public String ST;

    public EventPlayPushCmd(String ST) {
        this.ST = ST;
    }
}
