package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;

/**
 * One game of a game list: its icon and name.
 */
public class DescHolder extends RecyclerView.ViewHolder {

    private final TextView gameNameView;
    private final ImageView gameIconView;

    public DescHolder(View itemView) {
        super(itemView);
        gameNameView = (TextView) itemView.findViewById(R.id.game_name);
        gameIconView = (ImageView) itemView.findViewById(R.id.game_icon);
    }

    public TextView getGameNameView() {
        return gameNameView;
    }

    public ImageView getGameIconView() {
        return gameIconView;
    }
}
