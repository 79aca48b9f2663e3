/*
 * Row holder that keeps its item view as a GameEmptyView, cast once in bindView when the base
 * constructor runs.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameEmptyView;

public class AreaEmptyHolder extends GameAreaHolder {
    public GameEmptyView emptyView;

    public AreaEmptyHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        emptyView = (GameEmptyView)itemView;
    }
}
