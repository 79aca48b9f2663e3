package com.evmebex.android.widget.time;

/** Hears each change of a {@link WheelView}'s current item. */
public interface OnWheelChangedListener {

    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue index of the previous current item
     * @param newValue index of the new current item
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
