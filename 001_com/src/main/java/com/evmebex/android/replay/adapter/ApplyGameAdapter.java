/*
 * Shows the games the user has applied for, each with a name, an avatar and an icon for its
 * application status. The list is given at construction or swapped whole through setData, which
 * redraws every row. Row clicks go to an optional listener along with the row's status code,
 * except for status 1 and status 5, which are never forwarded.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ApplyGameAdapter extends RecyclerView.Adapter<ApplyGameAdapter.ViewHolder> {

    private List<ApplyGameEntity> entities = new ArrayList<>();
    private LayoutInflater inflater;


    public interface OnItemClickListener {
        /**
         * Receives the adapter position read at click time, the status code of the clicked row,
         * and the clicked view.
         */
        void onItemClick(int position, int status, View view);
    }

    /**
     * Public, and also set through setOnItemClickListener; it is read when a click happens, so a
     * listener set after binding still receives clicks.
     */
    public OnItemClickListener itemClickListener;


    public ApplyGameAdapter(Context context, List<ApplyGameEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.entities = list;
    }

    public void setData(List<ApplyGameEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ApplyGameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.apply_game_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // getItemCount equals the list size, so a bound position always has an entity here.
        ApplyGameEntity entity = getItem(position);
        final int rst = entity.getStatus();
        String img = entity.getGame_avatar();

        // Visibility is reset on every bind because a recycled holder may still be INVISIBLE from
        // an earlier row. Only codes 0, 1, 2, 4 and 5 show an image: 3 hides it here, and any
        // other code is hidden by the switch default. Codes 1 and 5 share the adopt drawable; for
        // example, status 2 stays visible with no_adopt.
        if (rst == 3) {
            holder.statusView.setVisibility(View.INVISIBLE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
        }
        switch (rst) {
            case 0:
                holder.statusView.setImageResource(R.drawable.audit);
                break;
            case 1:
                holder.statusView.setImageResource(R.drawable.adopt);
                break;
            case 2:
                holder.statusView.setImageResource(R.drawable.no_adopt);
                break;
            case 4:
                holder.statusView.setImageResource(R.drawable.repair_data);
                break;
            case 5:
                holder.statusView.setImageResource(R.drawable.adopt);
                break;
            default:
                holder.statusView.setVisibility(View.INVISIBLE);
                break;
        }
        holder.nameView.setText(entity.getGame_name());

        ImageLoader.getInstance().loadWithSize(img, holder.avatarView, R.color.lyg_bg_color_10
                ,  R.color.lyg_bg_color_10,150,150);

        // The status is captured when the row is bound, while the position is read from
        // getAdapterPosition at click time, so it reflects any later inserts or moves.
        holder.itemView.setOnClickListener((v) -> {
            if (itemClickListener != null && rst != 1 && rst != 5) {
                // 通过的游戏不需要点击
                itemClickListener.onItemClick(holder.getAdapterPosition(), rst, v);
            }
        });
    }


    /**
     * Returns null for a null or empty list instead of throwing; for a non-empty list, a position
     * outside it still throws from List.get.
     */
    public ApplyGameEntity getItem(int position) {
        return entities != null && entities.size() > 0 ? entities.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CircleImageView avatarView;
        ImageView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_game_name);
            avatarView = itemView.findViewById(R.id.civ_image);
            statusView = itemView.findViewById(R.id.iv_status);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
