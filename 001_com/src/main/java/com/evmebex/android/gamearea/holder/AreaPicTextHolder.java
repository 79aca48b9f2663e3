/*
 * Wraps a GameAreaPicText row; bindView, called from the GameAreaHolder constructor, casts the
 * item view and stores it in picTextView.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaPicText;

public class AreaPicTextHolder extends GameAreaHolder{
    public GameAreaPicText picTextView;

    public AreaPicTextHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        picTextView = (GameAreaPicText)itemView;
    }
}
