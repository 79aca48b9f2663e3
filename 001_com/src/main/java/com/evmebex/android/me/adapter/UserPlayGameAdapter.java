/*
 * Binds rows for the games a user plays, showing the accepted count, the highest-level label, the
 * game icon and name, and a price. Game metadata (icon, name, price unit) comes from
 * RankGamesManager by game id, not from the row entity. When no game is found, the icon and name
 * are not written and the price uses the unit-less string.
 */
package com.evmebex.android.me.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class UserPlayGameAdapter extends BaseQuickAdapter<UserPlayGameEntity, BaseViewHolder> {

    public UserPlayGameAdapter(@Nullable List<UserPlayGameEntity> data) {
        super(R.layout.item_user_play_game, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPlayGameEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, UserPlayGameEntity item) {
        TextView tv_accept_num = holder.getView(R.ViewIds.tv_accept_num);
        // A count that is empty or "0" shows a_2296, and any other value formats a_2485, so "12"
        // gives a_2485 filled with "12".
        if (!StringUtils.isEmptyOrNullStr(item.getAccept_num())) {
            if ("0".equals(item.getAccept_num())) {
                tv_accept_num.setText(ResUtil.getString(R.string.a_2296));
            } else {
                tv_accept_num.setText(ResUtil.getString(R.string.a_2485, item.getAccept_num()));
            }
        } else {
            tv_accept_num.setText(ResUtil.getString(R.string.a_2296));
        }
        TextView tv_label = holder.getView(R.ViewIds.tv_label);
        tv_label.setText(item.getHighest_level_desc());
        // The label is hidden when the level description is empty.
        tv_label.setVisibility(StringUtils.isEmptyOrNullStr(item.getHighest_level_desc())? View.GONE : View.VISIBLE);
        RankGamesEntity rankGame = RankGamesManager.getInstance().getGame(item.getGame_id());
        String unit = "";
        if (rankGame != null) {
            // A null or empty unit is kept as "", which later selects the unit-less price string.
            unit = TextUtils.isEmpty(rankGame.getUnit()) ? "" : rankGame.getUnit();
            String img = rankGame.getGame_icon();
            // The icon is loaded at 80 by 80, with lyg_bg_color_10 as both the placeholder and the
            // error image.
            ImageLoader.getInstance().loadWithSize(img, (ImageView) holder.getView(R.ViewIds.civ_image), R.color.lyg_bg_color_10 , R.color.lyg_bg_color_10, 80, 80);

            holder.setText(R.ViewIds.tv_game_name, rankGame.getGame_name());
        }


        TextView tv_price = holder.getView(R.ViewIds.tv_price);
        String price = item.getPw_price();
        // price must be non-null because its length is read. a_2035 formats the price alone and
        // a_2399 formats the price with the unit. fontSmall gets scale 1.3f and the range 0 to
        // price.length()+1, so "50" gives 0 to 3.
        StringUtils.fontSmall(tv_price, ResUtil.getString(TextUtils.isEmpty(unit) ? R.string.a_2035 : R.string.a_2399, price, unit), 1.3f, 0, price.length() + 1);
    }

}
