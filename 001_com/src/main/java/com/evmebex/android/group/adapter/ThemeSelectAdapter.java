/*
 * Lists game themes in a RecyclerView with one extra trailing row meaning no game, and can mark
 * the currently selected theme. getItemCount adds one to the list size and getItem returns null
 * past the end, which onBindViewHolder treats as that trailing row. Rows are clickable through an
 * optional listener that receives the holder's position at click time. setData swaps both the list
 * and the selected id and redraws every row.
 */
package com.evmebex.android.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.utils.GameIconUtils;
import com.evmebex.android.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 主题选择列表
 */
public class ThemeSelectAdapter extends RecyclerView.Adapter<ThemeSelectAdapter.ThemeSelectHolder> {
    private Context context;
    private String themeSelectedId;
    private ArrayList<V2GroupThemeInfo> themList;//主题列表
    private LayoutInflater inflater;

    /**
     * Only the value 1001 enables the selected marker in onBindViewHolder.
     */
    private int type;

    public ThemeSelectAdapter(Context context, ArrayList<V2GroupThemeInfo> themList, int type, String themeSelectedId) {
        this.context = context;
        this.themList = themList;
        this.type = type;
        this.themeSelectedId = themeSelectedId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<V2GroupThemeInfo> dataList, String themeSelectedId) {
        this.themeSelectedId = themeSelectedId;
        this.themList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ThemeSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeSelectHolder holder = new ThemeSelectHolder(inflater.inflate(R.layout.theme_select_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ThemeSelectHolder holder, final int position) {
        // Null here means the position is past the list, which is the trailing no-game row.
        V2GroupThemeInfo themeInfo = (V2GroupThemeInfo) getItem(position);
        if (themeInfo != null) {

            if (holder.theme_avatar != null) {
                String mGameIcon;
                // When a user-theme icon URL exists for the game, that URL is loaded. Otherwise
                // the theme's own game_icon is used. An empty result skips
                // loading.
                String originIconUrl = GameIconUtils.findGameIconUserThemeUrl(context, themeInfo.getGame_id());
                if (!TextUtils.isEmpty(originIconUrl)) {
                    mGameIcon = originIconUrl;
                } else {
                    mGameIcon = themeInfo.getGame_icon();
                }
                if (!StringUtils.isEmptyOrNull(mGameIcon))
                    ImageLoaderUtils.getInstance().load(mGameIcon, holder.theme_avatar, 0, 0);
            }

            if (holder.theme_name != null) {
                holder.theme_name.setText(themeInfo.getGame_name());
            }
            // The marker shows only for type 1001 with a non-empty selected id equal to this
            // theme's game id; every other case hides it, which also clears it on reused holders.
            if (type == 1001) {
                if (!StringUtils.isEmptyOrNull(themeSelectedId) && !StringUtils.isEmptyOrNull(themeInfo.getGame_id()) && themeInfo.getGame_id().equals(themeSelectedId)) {
                    holder.ivItemThemeSelectSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.ivItemThemeSelectSelected.setVisibility(View.GONE);
                }
            } else {
                holder.ivItemThemeSelectSelected.setVisibility(View.GONE);
            }
        } else {
            // With three themes the count is 4, and position 3 gets the no-game icon and text.
            if (position == getItemCount() - 1) {
                holder.theme_avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_not_game));
                holder.theme_name.setText(R.string.a_0147);
                holder.ivItemThemeSelectSelected.setVisibility(View.GONE);
            }
        }

        if (mOnItemClickListener != null) {
            // A holder is wired once and keeps its listener when reused; the position is read at
            // click time, so it reports the row now shown. A holder is wired only if a listener
            // was set before it was bound.
            if (!holder.itemView.hasOnClickListeners()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int pos = holder.getPosition();
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                });
            }
        }
    }

    class ThemeSelectHolder extends RecyclerView.ViewHolder {
        private ImageView theme_avatar;
        private TextView theme_name;
        private ImageView ivItemThemeSelectSelected;

        public ThemeSelectHolder(View itemView) {
            super(itemView);
            theme_avatar = (ImageView) itemView.findViewById(R.id.theme_avatar);
            theme_name = (TextView) itemView.findViewById(R.id.theme_name);
            ivItemThemeSelectSelected = (ImageView) itemView.findViewById(R.id.ivItemThemeSelectSelected);
        }
    }

    public Object getItem(int position) {
        // Positions at or past the list size, and any position when the list is null, give null.
        return themList != null && position < themList.size() ? themList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the trailing row does not appear either.
        return themList != null ? themList.size() + 1 : 0;//+1 为列表末尾额外的一项
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
