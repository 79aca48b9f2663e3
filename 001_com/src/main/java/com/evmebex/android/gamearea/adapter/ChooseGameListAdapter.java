/*
 * Shows games grouped under section headers. Each GroupNameEntity is one section: its group name
 * fills a header row and its group_items fill the item rows below it. The
 * SectionedOneRecyclerViewAdapter base calls the count, create and bind methods here, and
 * setGroups swaps in new data and refreshes the whole list. Tapping an item copies the game's id,
 * icon and name into a new GameEntity and hands it to the listener.
 */
package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GroupNameEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.adapter.DescHolder;
import com.evmebex.android.rebindgames.adapter.HeaderHolder;
import com.evmebex.android.rebindgames.listener.GameSelectListener;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;

public class ChooseGameListAdapter extends SectionedOneRecyclerViewAdapter {
    private LayoutInflater inflater;
    private ArrayList<GroupNameEntity> groups;
    private GameSelectListener listener;
    public ChooseGameListAdapter(Context context, GameSelectListener listener){
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setGroups(ArrayList<GroupNameEntity> groups) {
        this.groups = groups;
        // The list is kept by reference and the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // With no groups set, there are zero sections and the list stays empty.
        return groups != null ? groups.size() : 0 ;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // A section whose item list is null counts as zero items, so it shows only its header.
        return groups != null && groups.get(section).getGroup_items() != null ? groups.get(section).getGroup_items().size() : 0 ;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createDescHolder(parent, viewType);
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
        bindHeaderHolder((HeaderHolder) viewHolder, section);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int section, int position) {
        bindDescHolder((DescHolder) viewHolder, section, position);
    }

    protected HeaderHolder createHeaderHolder(ViewGroup parent, int viewType) {
        // Header rows and item rows use separate layouts, each wrapped in the holder type that the
        // bind methods cast to.
        return new HeaderHolder(inflater.inflate(R.layout.view_choose_game_item, parent, false));
    }

    protected DescHolder createDescHolder(ViewGroup parent, int viewType) {
        return new DescHolder(inflater.inflate(R.layout.view_choose_game_desc_item, parent, false));
    }
    protected void bindHeaderHolder(HeaderHolder holder, int section) {
        holder.getGroupNameView().setText(groups.get(section).getGroup_name());
    }

    protected void bindDescHolder(DescHolder holder, int section, int position) {
        // If the section or its item list is null, the row's views keep whatever a recycled holder
        // last showed.
        if  (groups.get(section) != null && groups.get(section).getGroup_items() != null) {
            final DBGameNameBean gameName = groups.get(section).getGroup_items().get(position);
            if (gameName != null) {
                holder.getGameNameView().setText(gameName.getGame_name());
                String uri = gameName.getGame_icon();
                // The icon loads with a solid color from the resources as its placeholder.
                ImageLoader.getInstance().displayImageWithColor(uri, holder.getGameIconView(), ResUtil.getColor(R.color.color_f2), 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A game with an empty or null id is not reported. A null listener makes
                        // the tap do nothing.
                        if  (gameName != null && !TextUtils.isEmpty(gameName.getGame_id())) {
                            GameEntity entity = new GameEntity();
                            entity.setGame_id(gameName.getGame_id());
                            entity.setGame_icon(gameName.getGame_icon());
                            entity.setGame_name(gameName.getGame_name());
                            if (listener != null) {
                                listener.onGameSelected(entity);
                            }
                        }
                    }
                });
            }
        }
    }
}
