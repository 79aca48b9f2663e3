package com.evmebex.android.lib.adapter.drag;

import android.support.v7.widget.RecyclerView;

/**
 * What SimpleItemTouchHelperCallback tells the adapter while the user drags or swipes an item.
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDissmiss(RecyclerView.ViewHolder source);

    void onItemSelect(RecyclerView.ViewHolder holder);

    void onItemClear(RecyclerView.ViewHolder holder);
}
