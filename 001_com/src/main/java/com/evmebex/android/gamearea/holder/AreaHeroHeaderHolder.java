/*
 * Stores the row's item view as a GameMoreHeaderView in heroHeaderView; the cast happens in
 * bindView, which the base holder constructor invokes.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameMoreHeaderView;

public class AreaHeroHeaderHolder extends GameAreaHolder{
    public GameMoreHeaderView heroHeaderView;

    public AreaHeroHeaderHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        heroHeaderView = (GameMoreHeaderView)itemView;
    }
}
