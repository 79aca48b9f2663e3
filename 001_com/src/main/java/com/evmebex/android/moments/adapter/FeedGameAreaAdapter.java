package com.evmebex.android.moments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.MomentGameAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedClassificationActivity;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

/**
 * The game areas of the moments, as chips in sections. Browsing (MOMENT_AREA_SELECT): first the
 * friends' moments (an entry with no area id) and the user's areas, then the hot areas and all
 * areas under headers. Choosing the common areas (COMMEN_AREA_SELECT): the chosen areas, then
 * all areas, with the chosen ones highlighted. The position handed to the click listener is the
 * position within the section.
 */
public class FeedGameAreaAdapter extends SectionedRecyclerViewAdapter {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, FeedCommonAreaEntity entity, int position);
    }

    private final Context mContext;
    private final int mode;
    private MomentGameAreaEntity areas;
    private ArrayList<FeedCommonAreaEntity> selected;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public FeedGameAreaAdapter(Context context, MomentGameAreaEntity areas, int mode,
                               ArrayList<FeedCommonAreaEntity> selected) {
        this.mContext = context;
        this.areas = areas;
        this.mode = mode;
        this.selected = selected;
        buildSections();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setData(MomentGameAreaEntity areas, ArrayList<FeedCommonAreaEntity> selected) {
        this.areas = areas;
        this.selected = selected;
        setData();
    }

    /**
     * Rebuilds the sections from the data held.
     */
    public void setData() {
        removeAllSections();
        buildSections();
        notifyDataSetChanged();
    }

    private void buildSections() {
        if (mode == FeedClassificationActivity.MOMENT_AREA_SELECT) {
            ArrayList<FeedCommonAreaEntity> mine = new ArrayList<>();
            FeedCommonAreaEntity friends = new FeedCommonAreaEntity();
            friends.setArea_name(mContext.getString(R.string.moment_title));
            mine.add(friends);
            if (areas != null && areas.getUser_area() != null) {
                mine.addAll(areas.getUser_area());
            }
            addSection(new AreaSection(mine));
            if (areas != null && areas.getHot_area() != null && !areas.getHot_area().isEmpty()) {
                addSection(new AreaSection(R.string.feed_area_hot_title, areas.getHot_area()));
            }
        } else if (selected != null && !selected.isEmpty()) {
            addSection(new AreaSection(R.string.feed_area_common_title, selected));
        }
        if (areas != null && areas.getAll_area() != null && !areas.getAll_area().isEmpty()) {
            addSection(new AreaSection(R.string.feed_area_all_title, areas.getAll_area()));
        }
    }

    private boolean isSelected(FeedCommonAreaEntity entity) {
        if (selected == null || StringUtils.isEmptyOrNull(entity.getArea_id())) {
            return false;
        }
        for (FeedCommonAreaEntity area : selected) {
            if (area != null && entity.getArea_id().equals(area.getArea_id())) {
                return true;
            }
        }
        return false;
    }

    private class AreaSection extends StatelessSection {
        private final int titleId;
        private final ArrayList<FeedCommonAreaEntity> list;

        AreaSection(ArrayList<FeedCommonAreaEntity> list) {
            super(R.layout.row_moment_screening_item);
            this.titleId = 0;
            this.list = list;
        }

        AreaSection(int titleId, ArrayList<FeedCommonAreaEntity> list) {
            super(R.layout.row_moment_screening_header, R.layout.row_moment_screening_item);
            this.titleId = titleId;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, int allPosition) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final FeedCommonAreaEntity entity = list.get(position);
            itemHolder.name.setText(entity.getArea_name());
            if (isSelected(entity)) {
                itemHolder.name.setBackgroundResource(R.drawable.bg_moment_filter_green);
                itemHolder.name.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
            } else {
                itemHolder.name.setBackgroundResource(R.drawable.bg_moment_filter_default);
                itemHolder.name.setTextColor(mContext.getResources().getColor(R.color.lyg_font_color_3));
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, entity, position);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (titleId != 0) {
                ((HeaderViewHolder) holder).title.setText(titleId);
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
