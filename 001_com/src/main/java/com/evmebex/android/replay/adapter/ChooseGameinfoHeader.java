/*
 * Holds the title text view of a section header row in the game-info chooser; the view is looked
 * up once when the holder is created.
 */
package com.evmebex.android.replay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * 选择游戏信息适配器的标题
 * <p>
 */
public class ChooseGameinfoHeader extends RecyclerView.ViewHolder {

    private TextView titleView;

    public ChooseGameinfoHeader(View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Runs from the constructor, so the title view is ready before the first bind.
     */
    private void initViews() {
        titleView = itemView.findViewById(R.id.choose_gameinfo_header_TV);
    }

    /**
     * 获取标题控件
     *
     * @return 标题控件
     */
    public TextView getTitleView() {
        return titleView;
    }
}
