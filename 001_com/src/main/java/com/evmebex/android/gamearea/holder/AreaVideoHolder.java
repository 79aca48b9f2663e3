/*
 * Holds a GameAreaVideo row for the RecyclerView; bindView casts the item view while
 * GameAreaHolder is constructing, and stores it in videoView.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaVideo;

public class AreaVideoHolder extends GameAreaHolder {
    public GameAreaVideo videoView;

    public AreaVideoHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void bindView(View itemView) {
        videoView = (GameAreaVideo)itemView;
    }


}
