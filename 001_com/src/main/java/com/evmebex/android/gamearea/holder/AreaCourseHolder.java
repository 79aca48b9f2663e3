/*
 * Exposes the row's GameCourseHeaderView as courseView; bindView casts the item view during super
 * construction, so that view must be a GameCourseHeaderView.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameCourseHeaderView;

public class AreaCourseHolder extends GameAreaHolder {
    public GameCourseHeaderView courseView;

    public AreaCourseHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    protected void bindView(View itemView) {
        courseView = (GameCourseHeaderView)itemView;
    }
}
