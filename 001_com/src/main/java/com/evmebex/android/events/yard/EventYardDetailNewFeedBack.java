package com.evmebex.android.events.yard;

/**
 * A moment was published to (or removed from) the yard, so its feeds reload.
 */
public class EventYardDetailNewFeedBack {

    private final String yardId;

    public EventYardDetailNewFeedBack(String yardId) {
        this.yardId = yardId;
    }

    public String getYardId() {
        return yardId;
    }
}
