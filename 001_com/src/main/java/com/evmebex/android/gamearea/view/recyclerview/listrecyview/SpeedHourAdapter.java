/*
 * Turns a list of recommended users into avatar cells for a RecyclerView and forwards cell taps to
 * one listener. RecyclerView calls onCreateViewHolder and onBindViewHolder, which pass straight
 * through to createItemView and bindItem. setUsers swaps the data and asks for a full redraw.
 */
package com.evmebex.android.gamearea.view.recyclerview.listrecyview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.gamearea.entity.RecommendedUserEntity;

import java.util.List;

public class SpeedHourAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private List<RecommendedUserEntity> users;
    private LayoutInflater inflater;
    /**
     * Read when a tap happens, not at bind time, so a listener set after cells are bound still
     * receives their taps.
     */
    public OnItemClickListener onItemClickListener;

    public SpeedHourAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is accepted and counts as 0 items. The adapter clears the list it held before,
     * so a list passed in earlier is emptied by the next call, unless the same list is passed again.
     */
    public void setUsers(List<RecommendedUserEntity> list) {
        if(null != users && users != list) {
            users.clear();
            users = null;
        }
        users = list;
        notifyDataSetChanged();
    }

    public  interface OnItemClickListener{
         void onItemClick(View view,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * viewType is ignored, so every cell uses the same layout; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    public SpeedHourHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.game_area_item_speedhour_layout, parent, false);
        SpeedHourHolder viewHolder = new SpeedHourHolder(itemView);
        return viewHolder;
    }

    public void bindItem(final SpeedHourHolder holder, final int position) {
        // RecyclerView only binds positions below getItemCount, so this get stays in range while
        // the list is not changed behind the adapter.
        RecommendedUserEntity user = users.get(position);
        // Users with a non-empty tag get an avatar, tinted tag text and a tap handler; the rest
        // are blanked. The blanking matters because holders are recycled and would otherwise keep
        // the previous user's image, text and handler. A null tag throws here.
        if (!user.getUser_tag().equals("")){
            holder.speedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().loadUserAvatar(holder.speedImage, user.getUser_id(),user.getUpdate_time(), R.drawable.game_area_circle_default,R.drawable.game_area_circle_default);
            // Color.parseColor throws IllegalArgumentException when the tag colour is not a colour
            // string it can read.
            holder.speedName.setTextColor(Color.parseColor(user.getTag_color()));
            holder.speedName.setText(user.getUser_tag());
            holder.speedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onItemClickListener) {
                        // position is the value captured when this cell was bound, not the
                        // holder's current adapter position.
                        onItemClickListener.onItemClick(holder.speedView,position);
                    }
                }
            });
        } else {
            holder.speedImage.setImageDrawable(null);
            holder.speedName.setText("");
            holder.speedView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == users ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SpeedHourHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createItemView(viewGroup,position);
    }
}
