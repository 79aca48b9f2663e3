package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.BannerHolder;

/**
 * A card of the chat partner's master games in a private chat: the game, level, score and price,
 * with a button to order the master.
 */
public class MasterCardViewHolder implements BannerHolder<UserPlayGameEntity> {

    public interface OnMasterClickListener {
        void onMasterClick(UserPlayGameEntity entity);
    }

    private final OnMasterClickListener listener;
    private ImageView iconView;
    private TextView nameView;
    private TextView levelView;
    private TextView scoreView;
    private TextView priceView;
    private View orderButton;

    public MasterCardViewHolder(OnMasterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_master_card, null);
        iconView = (ImageView) view.findViewById(R.id.iv_game_icon);
        nameView = (TextView) view.findViewById(R.id.tv_game_name);
        levelView = (TextView) view.findViewById(R.id.tv_level);
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        orderButton = view.findViewById(R.id.btn_order);
        return view;
    }

    @Override
    public void updateView(Context context, int position, UserPlayGameEntity data) {
        if (data == null) {
            return;
        }
        RankGamesEntity game = RankGamesManager.getInstance().getGame(data.getGame_id());
        nameView.setText(data.getGame_name());
        if (game != null) {
            ImageLoader.getInstance().displayImage(game.getGame_icon(), iconView, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10);
        }
        levelView.setText(data.getHighest_level_desc());
        scoreView.setText(data.getScore());
        priceView.setText(data.getPw_price());
        orderButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMasterClick(data);
            }
        });
    }
}
