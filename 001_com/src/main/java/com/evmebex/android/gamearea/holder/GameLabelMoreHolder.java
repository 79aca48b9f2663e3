/*
 * Holds a list row whose item view is itself a GameLabelMoreView, casting it in bindView so
 * binding code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameLabelMoreView;

public class GameLabelMoreHolder extends GameAreaHolder {

    public GameLabelMoreView labelMoreView;

    public GameLabelMoreHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }
    @Override
    protected void bindView(View itemView) {
        labelMoreView = (GameLabelMoreView) itemView;
    }
}
