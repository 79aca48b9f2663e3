package com.evmebex.events;

/**
 * Hides or shows the video of the current page; dataType names the kind of page it is meant for.
 */
public class PlayVideoHiddenEvent {
    private boolean viewHidden;
    private int dataType;

    public PlayVideoHiddenEvent(boolean viewHidden, int dataType) {
        this.viewHidden = viewHidden;
        this.dataType = dataType;
    }

    public boolean isViewHidden() {
        return viewHidden;
    }

    public int getDataType() {
        return dataType;
    }
}
