package com.evmebex.android.replay.listener;

import android.view.View;

/**
 * The positions chosen in a (up to three column) picker.
 */
public interface OnPickerSelectListener {
    void onSelect(int options1, int options2, int options3, View view);
}
