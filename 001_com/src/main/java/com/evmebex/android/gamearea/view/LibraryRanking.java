/*
 * Game-library section that shows a header plus a non-scrolling list of ranked games, either for
 * the recommend label or the ranking label. setLibraryLabel picks the label, and setRankingData
 * supplies a LibraryEntity whose title drives the header and whose list feeds RankingAdapter. Both
 * the label and the stored entity are read later, at click time. A tapped row uses them to name
 * the navigation source and to log a labelclick event, and the header's more button uses them to
 * open a tag page. With a null label, a row tap uses the ranking source name and logs no event.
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

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.entity.LibraryRecEntity;
import com.evmebex.android.gamearea.fragment.GameLibraryLabelFragment;
import com.evmebex.android.gamearea.util.GameAreaUtils;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.RoundedImageView;

import java.util.List;

/**
 * 描述： 游戏库 推荐 或者 排行榜
 */

public class LibraryRanking extends BaseGameAreaView {
    private LibraryItemHeadView recheadLayout;
    private RecyclerView recyclerView;
    private RankingAdapter rankingAdapter;

    /**
     * Compared against "library_recommend" and "library_ranking". Any other value, null included,
     * gets the ranking source name, sends no click event and takes the tag id from the title.
     */
    private String libraryLabel;//标签   库推荐还是拍行榜
    
    /**
     * Last entity passed to setRankingData, possibly null; lookMore and reportGameClick read it
     * when a click happens.
     */
    private LibraryEntity libraryEntity;

    public LibraryRanking(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));

        recheadLayout = new LibraryItemHeadView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(recheadLayout, layoutParams);

        // Inflated without a parent, so the layout params built below are the ones it receives
        // when added.
        recyclerView = (RecyclerView) mInflater.inflate(R.layout.view_recylerview, null);

        RelativeLayout.LayoutParams recyclerViewParames = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Relies on the id LibraryItemHeadView sets on itself; without it the list would not be
        // placed below the header.
        recyclerViewParames.addRule(RelativeLayout.BELOW, recheadLayout.getId());

        addView(recyclerView, recyclerViewParames);

        // Gray spacer strip under the list, with a small top margin, separating this section from
        // whatever follows.
        View blankView = new View(mContext);
        blankView.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        RelativeLayout.LayoutParams blankLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10));
        blankLayoutParams.addRule(RelativeLayout.BELOW, recyclerView.getId());
        blankLayoutParams.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_5);
        addView(blankView, blankLayoutParams);

        // Vertical scrolling is turned off and nested scrolling disabled, so the list lays out all
        // of its rows and any surrounding scrolling container does the scrolling.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        // When the fragment instance exists, rows share its view pool; otherwise this list keeps a
        // pool of its own.
        GameLibraryLabelFragment libraryLabelFragment = GameLibraryLabelFragment.getInstance();
        if (libraryLabelFragment != null) {
            recyclerView.setRecycledViewPool(libraryLabelFragment.getRecycledViewPool());
        }
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        recyclerView.setHasFixedSize(true);

        rankingAdapter = new RankingAdapter(mContext);
        recyclerView.setAdapter(rankingAdapter);

        // lookMore reads the entity stored at click time, so the button always follows the latest
        // setRankingData call.
        recheadLayout.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                lookMore();
            }
        });
    }

    public void setLibraryLabel(String type) {
        this.libraryLabel = type;
    }
    
    /**
     * The view hides itself when the entity is null, or when its list is null or empty. The header
     * is updated before the list is checked, so it shows the new title even when the section then
     * ends up hidden. A list equal to the adapter's current data (by List.equals) skips the rebind
     * and only restores visibility. Both visible branches set VISIBLE because an earlier call may
     * have hidden the view.
     */
    public void setRankingData(LibraryEntity entity) {
        LogUtils.i("LibraryRanking", "11==libraryEntity==" + entity);
        this.libraryEntity = entity;
        if (libraryEntity == null) {
            setVisibility(GONE);
        } else {//检查titleview
            GameTagEntity titleEntity = libraryEntity.getTitle();
            recheadLayout.setTitleData(titleEntity);

            final List<LibraryRecEntity> recEntities = libraryEntity == null ? null : libraryEntity.getList();
            if (recEntities == null || recEntities.isEmpty()) {
                setVisibility(GONE);
            } else if (!recEntities.equals(rankingAdapter.getDatas())) {
                setVisibility(VISIBLE);
                rankingAdapter.notifyDataSetChanged(recEntities);
            } else {
                setVisibility(VISIBLE);
                LogUtils.i("LibraryRanking", "22==libraryEntity==" + entity);
            }
        }
        
    }


    class RankingAdapter extends BaseRecyclerViewAdapter {

        public RankingAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row reports the same view type, and createRankingHolder only builds a holder
            // for this value.
            return -12;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRankingHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRankingHolder((RankingViewHolder) holder, position);
        }

        /**
         * 跳转游戏并上报点击事件
         *
         * @param game 游戏实体
         */
        private void reportGameClick(GameEntity game) {
            // A null game does nothing. Navigation happens for any label, but the labelclick event
            // is sent only for the recommend or ranking label and only while libraryEntity is set.
            // limitTime1 is true when the game has a non-empty discount time.
            if (game != null) {
                String sourceName = "library_recommend".equals(libraryLabel) ? "游戏库推荐" : "游戏库排行";
                GameNavigator.openGameDetail(mContext, game.getGame_id(), sourceName);

                if ("library_recommend".equals(libraryLabel)) {
                    if (libraryEntity != null) {
                        new EventTracker()
                                .event("labelclick")
                                .put("labelType", "游戏库-推荐")
                                .put("labelName", libraryEntity.getTitle() == null ? "" : libraryEntity.getTitle().getName())
                                .put("gameID", game.getGame_id())
                                .put("gameName", game.getGame_name())
                                .put("limitTime1", !StringUtils.isEmpty(game.getDiscount_time()))
                                .track();
                    }
                } else if ("library_ranking".equals(libraryLabel)) {
                    if (libraryEntity != null) {
                        new EventTracker()
                                .event("labelclick")
                                .put("labelType", "游戏库-排行榜")
                                .put("labelName", libraryEntity.getTitle() == null ? "" : libraryEntity.getTitle().getName())
                                .put("gameID", game.getGame_id())
                                .put("gameName", game.getGame_name())
                                .put("limitTime1", !StringUtils.isEmpty(game.getDiscount_time()))
                                .track();
                    }
                }
            }
        }


        /**
         * Returns null for any view type other than -12.
         */
        RankingViewHolder createRankingHolder(ViewGroup parent, int viewType) {
            LogUtils.i("LibraryRanking", "RankingAdapter==onCreateViewHolder==viewType==" + viewType);
            RankingViewHolder viewHolder = null;

            switch (viewType) {
                case -12:

                    viewHolder = new RankingViewHolder(mInflater.inflate(R.layout.row_rank_game_item, parent, false));
                    break;
                default:

                    break;
            }

            return viewHolder;
        }


        void bindRankingHolder(RankingViewHolder holder, int position) {
            LogUtils.i("LibraryRanking", "RankingAdapter==onBindViewHolder==position==" + position);
            if (holder == null) {
                return;
            }

            final RankingViewHolder rankingHolder = holder;

            // If the item at this position is null, the method returns and the holder keeps
            // whatever it showed from its previous bind.
            final GameEntity game = (GameEntity) getData(position);
            if (game == null) {
                return;
            }

            // The rank is the 1-based layout position: position 0 shows "1", position 2 shows "3".
            rankingHolder.rankText.setText(String.valueOf(rankingHolder.getLayoutPosition() + 1));
            rankingHolder.nameText.setText(game.getGame_name());

            if (StringUtils.isEmpty(game.getScore())) {
                // INVISIBLE rather than GONE keeps the space the score takes in the row layout.
                rankingHolder.scoreText.setVisibility(View.INVISIBLE);
            } else {
                rankingHolder.scoreText.setVisibility(View.VISIBLE);
                rankingHolder.scoreText.setText(game.getScore());
            }

            if (GameAreaUtils.isFreePrice(game.getGame_price())) {
                rankingHolder.priceText.setText(R.string.game_price_free);
            } else {
                rankingHolder.priceText.setText(ResUtil.getString(R.string.game_price_format, game.getGame_price()));
            }

            // Holders are reused, so tag views from a previous game are cleared first. Blank tags
            // are skipped, and a null category list leaves the area empty.
            rankingHolder.tagsLayout.removeAllViews();
            if (game.getCategory() != null) {
                for (String tag : game.getCategory()) {
                    if (StringUtils.isEmpty(tag)) {
                        continue;
                    }

                    View tagItemView = mInflater.inflate(R.layout.row_search_result_game_tag_item, rankingHolder.tagsLayout, false);
                    ((TextView) tagItemView.findViewById(R.id.tag)).setText(tag);
                    rankingHolder.tagsLayout.addView(tagItemView);
                }
            }

            ImageLoader.getInstance().displayImage(game.getGame_cover(), rankingHolder.logoImage, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);

            // A fresh listener is set on every bind, so a reused row opens the game it currently
            // shows rather than the one it showed before.
            rankingHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportGameClick(game);
                }
            });
        }


        /**
         * Looks up the row's child views once, so binding does not search the layout again each
         * time.
         */
        class RankingViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView rankText;
            RoundedImageView logoImage;
            TextView nameText;
            TextView scoreText;
            TextView priceText;
            FlowLayout tagsLayout;

            public RankingViewHolder(View view) {
                super(view);
                rootView = view;
                rankText = (TextView) view.findViewById(R.id.game_rank);
                logoImage = (RoundedImageView) view.findViewById(R.id.game_logo);
                priceText = (TextView) view.findViewById(R.id.game_price);
                nameText = (TextView) view.findViewById(R.id.game_name);
                tagsLayout = (FlowLayout) view.findViewById(R.id.game_tags);
                scoreText = (TextView) view.findViewById(R.id.game_score);

            }
        }

    }


    /**
     * Does nothing until setRankingData has stored a non-null entity. The tag id comes from the
     * title, or is empty when there is no title. For the recommend label it is replaced by the
     * fixed id "1" whatever the title holds.
     */
    private void lookMore() {
        if (libraryEntity != null) {
            GameTagEntity gameTagEntity = libraryEntity.getTitle();
            String tagId = (gameTagEntity == null) ? "" : gameTagEntity.getId();

            // 替换推荐的id
            if ("library_recommend".equals(libraryLabel)) {
                tagId = "1";
            }
            GameNavigator.openGameTag(mContext, tagId);
        }
    }
}
