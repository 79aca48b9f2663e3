package com.evmebex.android.regroup.listener;

/**
 * A tap on a row of a list, with the row's position and item.
 */
public interface ItemClickListener<T> {

    void onItemClick(int position, T item);
}
