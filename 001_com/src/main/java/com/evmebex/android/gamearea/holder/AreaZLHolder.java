/*
 * Holder that stores its item view as a GameAreaZLView in zlView, cast by bindView during base
 * holder construction.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaZLView;

public class AreaZLHolder extends GameAreaHolder {

    public GameAreaZLView zlView;

    public AreaZLHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void bindView(View itemView) {
        zlView = (GameAreaZLView)itemView;
    }
}
