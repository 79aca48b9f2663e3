package com.evmebex.android.reyard.listener;

/**
 * A tap on a row of a list, with the row's position and item.
 */
public interface OnItemClickListener<T> {

    void onItemClick(int position, T data);
}
