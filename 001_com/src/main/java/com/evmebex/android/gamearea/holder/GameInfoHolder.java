/*
 * Holds a list row whose item view is itself a GameInfoView, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameInfoView;

public class GameInfoHolder extends GameAreaHolder {

    public GameInfoView gameInfoView;

    public GameInfoHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        gameInfoView = (GameInfoView) itemView;
    }
}
