/*
 * Keeps the row's GameAreaVideoTitle view in videoTitleView; bindView casts the item view from
 * inside the GameAreaHolder constructor, so a mismatched view throws there.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaVideoTitle;

/**
 * 游戏区视频列表标头
 */
public class AreaVideoTitleHolder extends GameAreaHolder {
    public GameAreaVideoTitle videoTitleView;

    public AreaVideoTitleHolder(View itemView, int type) {
        super(itemView, type);
    }

    @Override
    protected void bindView(View itemView) {
        videoTitleView = (GameAreaVideoTitle)itemView;
    }
}
