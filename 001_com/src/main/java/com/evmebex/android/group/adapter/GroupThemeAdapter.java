package com.evmebex.android.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels (games) a group can be created in or moved to, in a grid, with one more cell at
 * the end: "custom group" when creating (type 1000), "no channel" when changing (type 1001). The
 * group's current channel is highlighted.
 */
public class GroupThemeAdapter extends RecyclerView.Adapter<GroupThemeAdapter.Holder> {

    /** Creating a group: the last cell creates one without a channel. */
    public static final int TYPE_CREATE = 1000;
    /** Changing a group's channel: the last cell removes the channel. */
    public static final int TYPE_MODIFY = 1001;

    /**
     * A tap on a cell.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final int type;
    private final List<V2GroupThemeInfo> themes = new ArrayList<>();
    private String gameId;
    private OnItemClickListener listener;

    public GroupThemeAdapter(Context context, List<V2GroupThemeInfo> themes, int type, String gameId) {
        this.context = context;
        this.type = type;
        this.gameId = gameId;
        if (themes != null) {
            this.themes.addAll(themes);
        }
    }

    public void setData(List<V2GroupThemeInfo> themes, String gameId) {
        this.themes.clear();
        if (themes != null) {
            this.themes.addAll(themes);
        }
        this.gameId = gameId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The channel of the cell, or null for the last cell.
     */
    public Object getItem(int position) {
        return position >= 0 && position < themes.size() ? themes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return themes.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_group_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        V2GroupThemeInfo theme = (V2GroupThemeInfo) getItem(position);
        boolean chosen;
        if (theme == null) {
            holder.name.setText(type == TYPE_MODIFY ? R.string.group_theme_none : R.string.group_theme_custom);
            holder.icon.setImageResource(R.drawable.icon_group_theme_default);
            chosen = type == TYPE_MODIFY && (gameId == null || gameId.isEmpty());
        } else {
            holder.name.setText(theme.getGame_name());
            ImageLoader.getInstance().displayImage(theme.getGame_icon(), holder.icon,
                    R.drawable.icon_group_theme_default, R.drawable.icon_group_theme_default);
            chosen = gameId != null && !gameId.isEmpty() && gameId.equals(theme.getGame_id());
        }
        holder.itemView.setSelected(chosen);
        holder.name.setSelected(chosen);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.group_theme_icon);
            name = (TextView) itemView.findViewById(R.id.group_theme_name);
        }
    }
}
