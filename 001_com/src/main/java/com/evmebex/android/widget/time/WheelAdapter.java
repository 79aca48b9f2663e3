package com.evmebex.android.widget.time;

/** Items of a {@link WheelView}. */
public interface WheelAdapter {

    int getItemsCount();

    /** Text of the item at index, or null. */
    String getItem(int index);

    /** Length of the longest item text. */
    int getMaximumLength();
}
