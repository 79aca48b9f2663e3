package com.evmebex.chatroom.adapter.base;

/**
 * Told each time a row of a selectable list is checked or unchecked, so the screen can follow the
 * selection (the adapter keeps the selected rows).
 */
public interface SelectionListener {
    void clearSelection();
}
