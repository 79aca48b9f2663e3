/*
 * Holds one game row of the sectioned game list, finding its name text and round icon once when
 * the holder is created so binding only sets their contents.
 */
package com.evmebex.android.login.bindgame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class DescHolder extends RecyclerView.ViewHolder {

    private TextView gameNameView;
    private CircleImageView gameIcon;

    public DescHolder(final View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        gameNameView = (TextView) itemView.findViewById(R.id.game_name);
        gameIcon = (CircleImageView) itemView.findViewById(R.id.game_icon);
    }

    public TextView getGameNameView() {
        return gameNameView;
    }

    /**
     * Setters replace the stored view references only; the inflated layout is not changed.
     */
    public void setGameNameView(TextView gameNameView) {
        this.gameNameView = gameNameView;
    }

    public CircleImageView getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(CircleImageView gameIcon) {
        this.gameIcon = gameIcon;
    }
}
