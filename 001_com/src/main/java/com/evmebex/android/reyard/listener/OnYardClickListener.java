package com.evmebex.android.reyard.listener;

/**
 * Taps on a yard row: the join/leave button (state is the row's current join state) and the row
 * itself.
 */
public interface OnYardClickListener<T> {

    void onStateClick(int position, Object state, T item);

    void onItemClick(int position, T item);
}
