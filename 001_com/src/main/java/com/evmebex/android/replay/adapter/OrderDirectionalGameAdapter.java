/*
 * Binds each IdNameBean to a row showing the game name and a server-type label, marking both views
 * selected when the item is checked so the layout's selected-state styling applies to the whole
 * row.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.bean.IdNameBean;

import java.util.List;

public class OrderDirectionalGameAdapter extends BaseQuickAdapter<IdNameBean, BaseViewHolder> {
    public OrderDirectionalGameAdapter(@Nullable List<IdNameBean> data) {
        super(R.layout.item_directional_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdNameBean item) {
        TextView gameName = helper.getView(R.id.tv_game_name);
        gameName.setSelected(item.isChecked());
        gameName.setText(item.getName());

        TextView serverType = helper.getView(R.id.tv_server_type);
        // The label depends only on the id: id 0 shows string a_2519, and any other id, including
        // negative ones, shows a_2518.
        serverType.setText(item.getId() == 0 ? ResUtil.getString(R.string.a_2519) : ResUtil.getString(R.string.a_2518));
        serverType.setSelected(item.isChecked());
    }
}
