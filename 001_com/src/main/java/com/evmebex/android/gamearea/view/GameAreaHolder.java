/*
 * Base RecyclerView holder whose item view must itself be a BaseGameAreaView; it also keeps the
 * position it was created for.
 */
package com.evmebex.android.gamearea.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>Description: 游戏专区ViewHolder</p>
 */

public abstract class GameAreaHolder extends RecyclerView.ViewHolder {
    public int getHolderPosition() {
        return position;
    }

    private int position;
    public BaseGameAreaView gameAreaView;
    public GameAreaHolder(View itemView,int position) {
        super(itemView);
        // initView runs before the cast and before position is set, so during initView the
        // position is still 0.
        initView(itemView);
        gameAreaView = (BaseGameAreaView) itemView;
        this.position = position;
    }
    protected abstract void initView(View itemView);
}
