package com.evmebex.android.group.listener;

import java.util.ArrayList;

/**
 * The friends picked in a group's friend picker changed; the ids are user ids. The picker
 * reports through onSelectChanged, which hands on to the screen's onSelectionChanged.
 */
public interface GroupSelectListener {

    void onSelectionChanged(ArrayList<Long> selectedIds);

    default void onSelectChanged(ArrayList<Long> selectedIds) {
        onSelectionChanged(selectedIds);
    }
}
