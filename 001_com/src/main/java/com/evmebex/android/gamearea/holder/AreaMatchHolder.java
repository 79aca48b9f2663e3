/*
 * Gives adapter code a typed GameAreaMatch for its row, assigned in bindView when GameAreaHolder's
 * constructor calls it with the item view.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaMatch;

public class AreaMatchHolder extends GameAreaHolder {
    public GameAreaMatch matchView;

    public AreaMatchHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void bindView(View itemView) {
        matchView = (GameAreaMatch)itemView;
    }
}
