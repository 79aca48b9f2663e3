/*
 * Holds one selectable option row of the game-info chooser: a clickable container, a name label
 * and a check box. The three child views are looked up once in the constructor and exposed through
 * getters, so the list adapter can bind the text, the checked state and the click handling.
 */
package com.evmebex.android.replay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * 选择游戏信息适配器的条目
 * <p>
 */
public class ChooseGameinfoItem extends RecyclerView.ViewHolder {

    private FrameLayout container;
    private TextView nameView;
    private CheckBox checkBox;

    public ChooseGameinfoItem(View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Called from the constructor, so every getter returns its view before the first bind.
     */
    private void initViews() {
        container = itemView.findViewById(R.id.choose_gameinfo_item_FL);
        nameView = itemView.findViewById(R.id.choose_gameinfo_item_TV);
        checkBox = itemView.findViewById(R.id.choose_gameinfo_item_CB);
    }

    /**
     * 获取容器控件
     *
     * @return 容器控件
     */
    public FrameLayout getContainer() {
        return container;
    }

    /**
     * 获取名称控件
     *
     * @return 名称控件
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * 获取选择框控件
     *
     * @return 选择框控件
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }
}
