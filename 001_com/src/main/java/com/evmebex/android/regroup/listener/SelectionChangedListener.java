package com.evmebex.android.regroup.listener;

import java.util.ArrayList;

/**
 * The ids picked in a selectable list changed.
 */
public interface SelectionChangedListener {

    void onSelectionChanged(ArrayList<String> selectedIds);
}
