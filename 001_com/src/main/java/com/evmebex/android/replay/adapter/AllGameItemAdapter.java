/*
 * Fills each cell of a game grid with the game's name and a circular icon, using the list passed
 * in at construction.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class AllGameItemAdapter extends BaseQuickAdapter<RankGamesEntity, BaseViewHolder> {

    public AllGameItemAdapter(@Nullable List<RankGamesEntity> data) {
        super(R.layout.all_game_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RankGamesEntity item) {
        CircleImageView civ_image = holder.getView(R.id.civ_image);
        holder.setText(R.id.tv_game_name, item.getGame_name());
        // The icon is requested at 150 by 150, with the same color resource as both placeholder
        // and error image, so a cell whose icon is missing shows a flat background.
        ImageLoader.getInstance().loadWithSize(item.getGame_icon(), civ_image, R.color.lyg_bg_color_10
         ,R.color.lyg_bg_color_10,150,150);
    }
}
