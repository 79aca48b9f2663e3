package com.evmebex.android.reyard.listener;

/**
 * A tap on an item of a game or yard list. The adapters report onItemClick; each step passes on
 * to the next by default, so a screen overrides the one it names (onItemClick, onItemSelected or
 * onGameSelected).
 */
public interface OnGameSelectListener<T> {

    default void onItemClick(int position, T item) {
        onItemSelected(position, item);
    }

    default void onItemSelected(int position, T item) {
        onGameSelected(position, item);
    }

    default void onGameSelected(int position, T item) {
    }
}
