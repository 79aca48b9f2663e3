/*
 * Holder whose item view is cast to GameAreaMenuView and kept in menuView while the base
 * constructor runs bindView.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaMenuView;

public class AreaMenuHolder extends GameAreaHolder{
    public GameAreaMenuView menuView;

    public AreaMenuHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        menuView = (GameAreaMenuView)itemView;
    }
}
