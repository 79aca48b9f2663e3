/*
 * RecyclerView adapter for a game picker list. Each row shows a game's name and icon, and the row
 * whose entity equals the game given to the constructor is drawn as selected. A tap is reported to
 * the listener set through setListener. onCreateViewHolder inflates one row layout into a
 * ViewHolder whose fields Butter Knife binds, and onBindViewHolder hands the holder to bindItem,
 * which reads the item from getData.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameSelectEntity;
import com.evmebex.android.gamearea.view.GameSelectPopup;
import com.evmebex.android.lib.adapter.BaseRecycleViewAdapter;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

public class ChooseGameAdapter extends BaseRecycleViewAdapter {

    private GameSelectPopup.GameSelectListener listener;
    /**
     * Set only in the constructor. bindItem compares every item against it with equals to decide
     * which row is marked.
     */
    private GameSelectEntity selectedGame;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    public ChooseGameAdapter(Context context, GameSelectEntity selectedGame) {
        super(context);
        this.selectedGame  = selectedGame;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.select_item_layout)
        RelativeLayout viewLayout;
        @BindView(R.id.role_icon_img)
        CircleImageView circleImageView;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_game_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder vh, int position) {
        final GameSelectEntity game = (GameSelectEntity) getData(position);
        if (game != null) {
            // Both branches set all three views because holders are recycled. Without this, a row
            // once marked selected would keep its check icon when rebound to another game.
            if (game.equals(selectedGame)) {
                vh.ivSelect.setVisibility(View.VISIBLE);
                vh.tvGameName.setSelected(true);
                vh.viewLayout.setSelected(true);
            } else {
                vh.ivSelect.setVisibility(View.GONE);
                vh.tvGameName.setSelected(false);
                vh.viewLayout.setSelected(false);
            }
            vh.tvGameName.setText(game.getGame_name());
            ImageLoader.getInstance().loadImage(game.getGame_icon(),vh.circleImageView,
                    R.drawable.customer_play_loding_default,R.drawable.customer_play_error_default);
            // The listener field is read at click time, so a listener set after binding still
            // receives taps. Each bind replaces the row's previous click handler.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameSelected(game);
                    }
                }
            });
        }
    }

    public void setListener(GameSelectPopup.GameSelectListener listener) {
        this.listener = listener;
    }
}
