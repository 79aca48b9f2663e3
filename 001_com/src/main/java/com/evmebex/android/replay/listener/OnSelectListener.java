package com.evmebex.android.replay.listener;

import android.view.View;

/**
 * The positions chosen in an order page picker (region, level).
 */
public interface OnSelectListener {
    void onSelect(int options1, int options2, int options3, View view);
}
