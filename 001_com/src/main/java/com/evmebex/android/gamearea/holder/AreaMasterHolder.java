/*
 * Holds a GameAreaMaster row view, cast from the item view inside bindView during construction of
 * the base holder.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaMaster;

public class AreaMasterHolder extends GameAreaHolder{
    public GameAreaMaster masterView;

    public AreaMasterHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        masterView = (GameAreaMaster)itemView;
    }
}
