/*
 * Shows a horizontal strip of tag chips in a RecyclerView, followed by a thin line and a heading
 * row, and fills it from the LibraryEntity given to setGameTagData. A null entity hides the whole
 * view. The heading appears only when the entity's title type is 2; the line follows the same rule
 * but is then shown or hidden again when a new list is loaded. If the adapter already holds an
 * equal list, it is only refreshed and scrollToPosition is called; otherwise an empty list hides
 * the strip, and a non-empty one calls initOffsetPos and is loaded into the adapter. Tapping a
 * chip with a non-empty tag opens that tag's game list and records a tagclick event.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.entity.LibraryRecEntity;
import com.evmebex.android.gamearea.fragment.GameLibraryLabelFragment;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.analytics.EventTracker;
import com.evmebex.widgets.decoration.LinearLayoutLeftRightItemDecoration;

import java.util.List;

public class LibraryGameTag extends BaseGameAreaView {

    private RecyclerView recyclerView;
    /**
     * Thin divider between the strip and the heading; it starts hidden.
     */
    private View line;
    /**
     * Heading with a fixed title string set once in initView, not taken from the data.
     */
    private LibraryItemHeadView recheadLayout;
    private GameTagAdapter gameTagAdapter;
    /**
     * Entity from the latest setGameTagData call.
     */
    private LibraryEntity gameTagData;
    /**
     * Stored by setLibraryLabel but not read anywhere in this class.
     */
    private String libraryLabel;

    public LibraryGameTag(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));

        // Inflated with a null parent, so its layout parameters come only from the addView call
        // below.
        recyclerView = (RecyclerView) mInflater.inflate(R.layout.view_recylerview, null);
        RelativeLayout.LayoutParams recyclerviewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setPadding(0,ResUtil.getDimens(mContext,R.dimen.lyg_padding_15),0,ResUtil.getDimens(mContext, R.dimen.lyg_padding_15));
        addView(recyclerView,recyclerviewParams);

        line = new View(mContext);
        line.setId(R.id.gamelibrary_rec_line);
        line.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        // Height is half of lyg_padding_1 by integer division; for example, 3 px becomes 1 px.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResUtil.getDimens(mContext, R.dimen.lyg_padding_1)/2);
        lineParams.addRule(RelativeLayout.BELOW, recyclerView.getId());
        addView(line,lineParams);
        line.setVisibility(View.GONE);

        recheadLayout = new LibraryItemHeadView(mContext);
        RelativeLayout.LayoutParams recheadParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The line has the fixed id gamelibrary_rec_line, which this rule relies on to place the
        // heading under it.
        recheadParams.addRule(RelativeLayout.BELOW, line.getId());
        addView(recheadLayout,recheadParams);
        recheadLayout.setOnlyTitle(ResUtil.getString(R.string.a_2545));
        recheadLayout.setVisibility(View.GONE);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setNestedScrollingEnabled(false);
        // When the fragment's shared instance exists, the strip takes its recycled view pool, so
        // item views can be reused across lists; otherwise the RecyclerView keeps its own pool.
        GameLibraryLabelFragment labelFragment = GameLibraryLabelFragment.getInstance();
        if (labelFragment != null) {
            recyclerView.setRecycledViewPool(labelFragment.getRecycledViewPool());
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The dp_15 left/right decoration is inserted at index 0, ahead of any other decorations.
        recyclerView.addItemDecoration(new LinearLayoutLeftRightItemDecoration(ResUtil.getDimens(mContext, R.dimen.dp_15)),0);
        gameTagAdapter = new GameTagAdapter(mContext);
        recyclerView.setAdapter(gameTagAdapter);
        addRecyclerViewScrollListener(recyclerView);
    }

    public void setLibraryLabel(String libraryLabel) {
        this.libraryLabel = libraryLabel;
    }

    /**
     * Visibility is set for the whole view first, then for the heading and line, then for the
     * strip according to whether the list is unchanged, empty or new.
     */
    public void setGameTagData(LibraryEntity libraryEntity){
        this.gameTagData = libraryEntity;
        if (this.gameTagData == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            GameTagEntity tagTitle = this.gameTagData.getTitle();
            // A missing title counts as type 0, so the heading and line are hidden.
            if (2 == (tagTitle==null?0:tagTitle.getType())) {
                recheadLayout.setVisibility(VISIBLE);
                line.setVisibility(VISIBLE);
            } else {
                recheadLayout.setVisibility(GONE);
                line.setVisibility(GONE);
            }
            List<LibraryRecEntity> list = this.gameTagData==null?null:this.gameTagData.getList();
            // Only when the adapter already has items and they equal the new list is the data
            // kept; the adapter is notified and the scroll position restored instead of reloading.
            if (gameTagAdapter.getTatolCount() > 0 && gameTagAdapter.getDatas().equals(list)) {//数据一致时，仅刷新列表
                recyclerView.setVisibility(View.VISIBLE);
                gameTagAdapter.notifyDataSetChanged();
                scrollToPosition(recyclerView);
            } else {
                if (list == null || list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    line.setVisibility(GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new non-empty list shows the line even if the type check above hid it; an
                    // empty list hides it.
                    line.setVisibility(VISIBLE);
                    // initOffsetPos runs before new data is loaded; the unchanged-data branch
                    // calls scrollToPosition instead.
                    initOffsetPos();
                    gameTagAdapter.notifyDataSetChanged(list);
                }
            }
        }
    }


    /**
     * Adapter for the tag chips; every position uses one view type and one holder class.
     */
    class GameTagAdapter extends BaseRecyclerViewAdapter {

        public GameTagAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position returns the same type, which is the only value createTagViewHolder
            // handles; any other type would give a null holder.
            return -1001;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindData((GameTagViewHolder)holder,position);
        }

        public GameTagViewHolder createTagViewHolder (ViewGroup parent, int viewType) {
            if (viewType == -1001) {
                return new GameTagViewHolder(mInflater.inflate(R.layout.adapter_library_gametag, parent, false));
            }
            return null;
        }

        public void bindData(GameTagViewHolder holder, int position) {
            if (holder != null) {
                // getData returns the stored item, cast to LibraryRecEntity; a null item leaves
                // the holder as it was from its previous binding.
                final LibraryRecEntity libReEntity = (LibraryRecEntity) getData(position);
                if (libReEntity != null) {
                    // An empty tag hides the text and clears any click listener from an earlier binding.
                    if (StringUtils.isEmpty(libReEntity.getGame_tag())) {
                        holder.tagText.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.tagText.setVisibility(View.VISIBLE);
                        holder.tagText.setText(libReEntity.getGame_tag());
                        // The listener captures this binding's entity, so a recycled holder opens
                        // the tag it currently shows.
                        holder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onTagClick(libReEntity);
                            }
                        });
                    }
                }
            }
        }

        /**
         * Opens the tag's game list by its id, then records tagclick; tagSource is always the
         * recommend-page string, whatever libraryLabel is.
         */
        private void onTagClick(LibraryRecEntity libReEntity) {
            if (libReEntity != null) {
                GameNavigator.openGameTagList(mContext,libReEntity.getId());
                new EventTracker().event("tagclick").put("tagSource","游戏库-推荐页")
                        .put("tagID",libReEntity.getId())
                        .put("tagName",libReEntity.getGame_tag())
                        .track();
            }
        }

        /**
         * Looks up the tag TextView once per holder so binding does not repeat the findViewById
         * call.
         */
        class GameTagViewHolder extends RecyclerView.ViewHolder {
            TextView tagText;
            public GameTagViewHolder(View itemView) {
                super(itemView);
                tagText = (TextView)itemView.findViewById(R.id.gametag_text);
            }
        }
    }
}
