/*
 * Holds a RecyclerView row whose item view is a GameAreaAdvert, storing the typed view when the
 * base holder constructor calls bindView.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaAdvert;

public class AreaAdvertHolder extends GameAreaHolder {

    public GameAreaAdvert advertView;

    public AreaAdvertHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void bindView(View itemView) {
        advertView = (GameAreaAdvert)itemView;
    }
}
