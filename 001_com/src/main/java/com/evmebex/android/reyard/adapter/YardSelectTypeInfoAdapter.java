/*
 * Binds one game entry per row into a fixed layout, showing the name, the description and the
 * yard_num value as text, plus a rounded icon. YardSelectTypeAdapter replaces its rows through
 * setNewData when a category is selected.
 */
package com.evmebex.android.reyard.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class YardSelectTypeInfoAdapter extends BaseQuickAdapter<MyFocusonYardBean, BaseViewHolder> {



    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyFocusonYardBean myFocusonBeans) {
        bindInfoItem(baseViewHolder, myFocusonBeans);
    }

    public YardSelectTypeInfoAdapter(@Nullable List<MyFocusonYardBean> data) {
        super(R.layout.re_recycler_item_allyard_info_list, data);
    }

    protected void bindInfoItem(BaseViewHolder baseViewHolder, MyFocusonYardBean myFocusonYards) {
        baseViewHolder.setText(R.id.yard_gamename,myFocusonYards.getYard_name());
        baseViewHolder.setText(R.id.yard_introduction,myFocusonYards.getYard_description());
        baseViewHolder.setText(R.id.yard_focusonnum,myFocusonYards.getYard_num());
        // The same colour resource is given for both placeholder arguments of the rounded icon
        // load, so either case shows that flat colour.
        ImageLoader.getInstance().loadRound(myFocusonYards.getYard_icon(), (ImageView) baseViewHolder.getView(R.id.yard_photo), R.color.color_bind_game_unselect, R.color.color_bind_game_unselect,true);

    }
}
