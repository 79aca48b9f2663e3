/*
 * Stores the row's GameAreaVideoText view in videoTextView, cast by bindView, which the base
 * constructor calls before recording the view type.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaVideoText;

public class AreaVideoTextHolder extends GameAreaHolder{

    public GameAreaVideoText videoTextView;

    public AreaVideoTextHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        videoTextView = (GameAreaVideoText)itemView;
    }
}
