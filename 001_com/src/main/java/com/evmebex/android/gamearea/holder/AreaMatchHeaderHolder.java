/*
 * Keeps the row's GameVideoHeaderView in matchHeaderView; the item view is cast in bindView, so
 * passing any other view type fails at construction.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameVideoHeaderView;

public class AreaMatchHeaderHolder extends GameAreaHolder {

    public GameVideoHeaderView matchHeaderView;

    public AreaMatchHeaderHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void bindView(View itemView) {
        matchHeaderView = (GameVideoHeaderView)itemView;
    }
}
