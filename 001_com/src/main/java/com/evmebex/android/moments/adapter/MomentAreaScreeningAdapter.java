/*
 * Builds a sectioned grid adapter of area entries for a filter list. It shows an optional
 * headerless section of the user's entries, followed by a headed section of all entries, and each
 * section appears only when its list is non-empty. The constructor and setData both build the
 * sections from the lists passed in; setData also clears the old sections first and redraws. Each
 * row is highlighted when its area id equals curr_id, the one selected id shared by both sections.
 * Row clicks go to the listener set through setOnItemClickListener, which receives the tapped
 * entity and its index within its own section.
 */
package com.evmebex.android.moments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.evmebex.android.widget.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class MomentAreaScreeningAdapter extends SectionedRecyclerViewAdapter {
    private Context mContext;
    /**
     * Selected area id, compared against each row's id during binding; when it is null or empty,
     * no row is highlighted.
     */
    private String curr_id;
    private ArrayList<FeedCommonAreaEntity> areaEntities;
    private ArrayList<FeedCommonAreaEntity> userEntities;
    /**
     * Cached sizes of the two lists, with a null list counted as 0; they only decide whether each
     * section is added.
     */
    private int allAreaSize;
    private int userAreaSize;
    /**
     * Drawable for the highlighted row, chosen once in the constructor; setData changes curr_id
     * but does not choose it again.
     */
    private int backgroundResourceId;


    public MomentAreaScreeningAdapter(Context context, ArrayList<FeedCommonAreaEntity> areaEntities, ArrayList<FeedCommonAreaEntity> userEntities, String curr_id) {
        mContext = context;
        this.curr_id = curr_id;
        this.areaEntities = areaEntities;

        // The id "10001" selects the peach background; any other id, including null or empty,
        // selects green.
        if(!StringUtils.isEmptyOrNull(curr_id)&&curr_id.equals("10001"))
        {
            backgroundResourceId= R.drawable.bg_moment_filter_peach;
        }else {
            backgroundResourceId=R.drawable.bg_moment_filter_green;
        }
        this.areaEntities = areaEntities;
        this.userEntities = userEntities;
        if (areaEntities != null) {
            allAreaSize = areaEntities.size();
        } else {
            allAreaSize = 0;
        }
        if (userEntities != null) {
            userAreaSize = userEntities.size();
        } else {
            userAreaSize = 0;
        }

        // The order of the addSection calls sets the display order: user entries first with no
        // header, then all entries under a header. With an empty user list only the headed section
        // remains, and with both lists empty the adapter has no sections.
        if (userAreaSize > 0)
            this.addSection(new MomentGameFilterSection(R.layout.row_moment_screening_item,userEntities));
        if (allAreaSize > 0)
            this.addSection(new MomentGameFilterSection(R.layout.row_moment_screening_header,R.layout.row_moment_screening_item, areaEntities));
    }

    /**
     * Replaces both lists and the selected id and rebuilds the sections in the same order as the
     * constructor; the highlight drawable keeps the value chosen at construction.
     */
    public void setData(ArrayList<FeedCommonAreaEntity> areaEntities, ArrayList<FeedCommonAreaEntity> userEntities, String curr_id) {
        this.areaEntities = areaEntities;
        this.userEntities = userEntities;
        this.curr_id = curr_id;
        this.removeAllSections();
        if (areaEntities != null) {
            allAreaSize = areaEntities.size();
        } else {
            allAreaSize = 0;
        }
        if (userEntities != null) {
            userAreaSize = userEntities.size();
        } else {
            userAreaSize = 0;
        }

        if (userAreaSize > 0)
            this.addSection(new MomentGameFilterSection(R.layout.row_moment_screening_item, userEntities));
        if (allAreaSize > 0)
            this.addSection(new MomentGameFilterSection(R.layout.row_moment_screening_header, R.layout.row_moment_screening_item, areaEntities));
        // Redraws every row so the highlighting follows the new curr_id.
        notifyDataSetChanged();
    }


    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the index in the section's own list, not the adapter position.
         */
        void onItemClick(View view, FeedCommonAreaEntity entity,int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Wraps one list as a section; the two-argument constructor gives it no header, and the
     * three-argument one adds a header layout.
     */
    class MomentGameFilterSection extends StatelessSection {

        ArrayList<FeedCommonAreaEntity> list;


        public MomentGameFilterSection(int itemResourceId, ArrayList<FeedCommonAreaEntity> list) {
            super(itemResourceId);
            this.list = list;
        }

        public MomentGameFilterSection(int headerResourceId, int itemResourceId, ArrayList<FeedCommonAreaEntity> list) {
            super(headerResourceId, itemResourceId);
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // Expects a non-null list, which holds because the adapter creates sections only for
            // non-empty lists.
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position,int allPosition) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final FeedCommonAreaEntity entity = list.get(position);
            if (itemHolder == null) {
            } else if (entity == null) {

            } else {
                itemHolder.name.setText(entity.getArea_name());
                // A row is highlighted only when curr_id is set and matches the entity's area id.
                // Every other row is reset to the default look, because holders are recycled and
                // would otherwise keep an earlier highlight.
                if (!StringUtils.isEmptyOrNull(curr_id) && curr_id.equals(entity.getArea_id())) {
                    itemHolder.name.setBackgroundResource(backgroundResourceId);
                    itemHolder.name.setTextColor(mContext.getResources().getColor(R.color.lyg_white));
                } else {
                    itemHolder.name.setBackgroundResource(R.drawable.bg_moment_filter_default);
                    itemHolder.name.setTextColor(mContext.getResources().getColor(R.color.lyg_font_color_3));
                }

                // The current index and entity are stored as tags, so the single click handler on
                // a recycled holder reports the row bound most recently, not the row it was first
                // attached for.
                itemHolder.name.setTag(position);
                itemHolder.itemRootView.setTag(entity);
                if (mOnItemClickListener != null) {
                    // Attaches the handler once per holder. Rows bound while no listener is
                    // registered get no handler, and an attached handler reads
                    // mOnItemClickListener at click time.
                    if (!itemHolder.itemRootView.hasOnClickListeners()) {
                        itemHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeedCommonAreaEntity areaEntity = (FeedCommonAreaEntity) itemHolder.itemRootView.getTag();
                                int areaPosition = (int) itemHolder.name.getTag();
                                mOnItemClickListener.onItemClick(v, areaEntity,areaPosition);
                            }
                        });
                    }

                }


            }
        }


        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            // Returns null for a null view instead of building a holder.
            if (view != null) return new HeaderViewHolder(view);
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
            } else {
                HeaderViewHolder holder1 = (HeaderViewHolder) holder;

            }
        }


        public ArrayList<FeedCommonAreaEntity> getList() {
            return list;
        }

        /**
         * Swapping the list here does not notify the RecyclerView; the new items appear only after
         * a later redraw.
         */
        public void setList(ArrayList<FeedCommonAreaEntity> list) {
            this.list = list;
        }
    }


    /**
     * The ViewHolder for the items in the section.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View itemRootView;

        /**
         * Expects the item layout to contain a TextView with id name; the whole row view receives
         * the clicks.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemRootView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * The ViewHolder for the header of the section
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
