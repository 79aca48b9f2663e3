/*
 * Keeps the row's item view as a GameRecUserView in recUserView, assigned by bindView during the
 * base holder's constructor call.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameRecUserView;

public class AreaRecUserHolder extends GameAreaHolder{
    public GameRecUserView recUserView;

    public AreaRecUserHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        recUserView = (GameRecUserView)itemView;
    }
}
