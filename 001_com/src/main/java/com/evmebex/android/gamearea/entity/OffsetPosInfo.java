package com.evmebex.android.gamearea.entity;

/**
 * Where a list was scrolled to: the adapter position of its first visible row and that row's
 * offset from the list's start.
 */
public class OffsetPosInfo {
    private int lastPosition;
    private int lastOffset;

    public OffsetPosInfo(int lastPosition, int lastOffset) {
        this.lastPosition = lastPosition;
        this.lastOffset = lastOffset;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getLastOffset() {
        return lastOffset;
    }
}
