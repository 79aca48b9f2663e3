/*
 * Builds a white panel with a heading row, a vertical list of ranked game rows and a gray spacer,
 * and fills it from the LibraryEntity given to setRankingData. setRankingData hides the panel when
 * the entity or its list is null or empty. It rebuilds the rows only when the list is not equal to
 * the one last drawn, which is kept in recRankData. Each row shows a rank, name, score, price,
 * category tags and cover. Tapping a row opens the game's details, and the heading's more action
 * opens a label page; both handlers read libraryLabel when the tap happens, so it must be set
 * before then.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.entity.LibraryRecEntity;
import com.evmebex.android.gamearea.util.GameAreaUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.analytics.EventTracker;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.RoundedImageView;

import java.util.List;

/**
 * 推荐排行布局
 */
public class LibRecRanking extends BaseGameAreaView {

    /**
     * Heading row; its more action is routed to lookMore in initView.
     */
    private LibraryItemHeadView recheadLayout;
    private LinearLayout rankingLayout;
    /**
     * List that the current rows were built from; setRankingData compares new lists with it to
     * skip rebuilding.
     */
    private List<LibraryRecEntity> recRankData;
    /**
     * Entity from the latest setRankingData call, null included; lookMore and itemClick read its
     * title.
     */
    private LibraryEntity libraryEntity;
    /**
     * Compared with "library_recommend" and "library_ranking"; any other value, null included,
     * gets the ranking page source, the title-id code and no analytics event.
     */
    private String libraryLabel;

    public LibRecRanking(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setBackgroundColor(ResUtil.getColor(R.color.lyg_white));

        recheadLayout = new LibraryItemHeadView(mContext);
        RelativeLayout.LayoutParams recheadParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(recheadLayout,recheadParams);

        rankingLayout = new LinearLayout(mContext);
        rankingLayout.setOrientation(LinearLayout.VERTICAL);
        // The fixed id lets the spacer below anchor to this list with RelativeLayout.BELOW.
        rankingLayout.setId(R.id.gamelibrary_rec_rank);
        RelativeLayout.LayoutParams rankParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rankParams.addRule(RelativeLayout.BELOW, recheadLayout.getId());
        addView(rankingLayout, rankParams);

        View bottomView = new View(mContext);
        bottomView.setBackgroundColor(ResUtil.getColor(R.color.lyg_color_gray_9));
        // The spacer is lyg_padding_10 tall with a lyg_padding_5 top margin, so it stands apart
        // from the last row.
        RelativeLayout.LayoutParams bottomViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResUtil.getDimens(mContext, R.dimen.lyg_padding_10));
        bottomViewParams.addRule(RelativeLayout.BELOW, rankingLayout.getId());
        bottomViewParams.topMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_5);
        addView(bottomView,bottomViewParams);

        recheadLayout.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lookMore();
            }
        });
    }

    public void setLibraryLabel(String libraryLabel) {
        this.libraryLabel = libraryLabel;
    }

    /**
     * Hides the view for a null entity or a null or empty list and shows it otherwise; rows are
     * rebuilt only when the list differs from recRankData.
     */
    public void setRankingData(LibraryEntity libraryEntity){
        LogUtils.i("LibraryRanking", "11==libraryEntity=="+libraryEntity);
        this.libraryEntity = libraryEntity;
        if (this.libraryEntity == null) {
            setVisibility(GONE);
        } else {
            GameTagEntity tagTitle = this.libraryEntity.getTitle();
            // The title is applied before the list is checked, so the heading is updated even when
            // the panel then gets hidden.
            recheadLayout.setTitleData(tagTitle);
            List<LibraryRecEntity> list = this.libraryEntity==null?null:this.libraryEntity.getList();
            if (list == null || list.isEmpty()) {
                this.setVisibility(View.GONE);
            } else {
                // List.equals compares element by element, so the outcome depends on
                // LibraryRecEntity.equals; recRankData is null until the first build, and a null
                // argument never matches, so the first non-empty list always builds rows.
                if (list.equals(recRankData)) {
                    //数据一致时不重建列表
                    LogUtils.i("LibraryRanking", "22==libraryEntity=="+libraryEntity);
                    this.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set back to VISIBLE here as well as when the rows are kept.
                    this.setVisibility(View.VISIBLE);
                    addRankGameData(list);
                }
            }
        }
    }

    /**
     * Records the list, then replaces every row. Null elements get no row, but the index still
     * advances, so ranks follow list positions: [A, null, B] shows ranks 1 and 3.
     */
    private void addRankGameData(List<LibraryRecEntity> list) {
        this.recRankData = list;
        int size = this.recRankData == null ? 0 : this.recRankData.size();
        rankingLayout.removeAllViews();
        LibraryRecEntity gameEntity ;
        for (int index = 0; index < size; index++) {
            gameEntity = list.get(index);
            if (gameEntity != null) {
                // The row is inflated against rankingLayout without attaching it, then added once
                // below with explicit MATCH_PARENT width.
                View itemView = mInflater.inflate(R.layout.row_rank_game_item, rankingLayout, false);
                // A LibraryRecEntity is passed where a GameEntity is expected, so the row reads
                // only GameEntity getters.
                initItemView(itemView, gameEntity, index);
                rankingLayout.addView(itemView, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Fills one inflated row; index is the zero-based list position, shown as index + 1.
     */
    private void initItemView(View itemView, final GameEntity gameEntity,int index) {
        if (gameEntity != null) {
            TextView game_rank = (TextView)itemView.findViewById(R.id.game_rank);
            RoundedImageView game_logo = (RoundedImageView)itemView.findViewById(R.id.game_logo);
            TextView game_price = (TextView)itemView.findViewById(R.id.game_price);
            TextView game_name = (TextView)itemView.findViewById(R.id.game_name);
            FlowLayout gametag_layout = (FlowLayout)itemView.findViewById(R.id.game_tags);
            TextView game_score = (TextView)itemView.findViewById(R.id.game_score);
            //显示排名
            game_rank.setText(""+(index+1));
            //显示游戏名称
            game_name.setText(gameEntity.getGame_name());
            //显示得分
            if (StringUtils.isEmpty(gameEntity.getScore())) {
                // INVISIBLE rather than GONE keeps the score's space, so the row layout does not
                // shift when a score is missing.
                game_score.setVisibility(View.INVISIBLE);
            } else {
                game_score.setVisibility(View.VISIBLE);
                game_score.setText(gameEntity.getScore());
            }
            //显示价格
            if (GameAreaUtils.isFreePrice(gameEntity.getGame_price())) {
                // A price that GameAreaUtils treats as free shows a fixed string; any other price
                // is formatted into a_1676.
                game_price.setText(R.string.a_4003);
            } else {
                game_price.setText(ResUtil.getString(R.string.a_1676, gameEntity.getGame_price()));
            }
            //显示标签
            gametag_layout.removeAllViews();
            // Null or empty category strings are skipped, so a game with no categories leaves the
            // tag area empty.
            if (gameEntity.getCategory() != null) {
                for (String gameTag : gameEntity.getCategory()) {
                    if (!StringUtils.isEmpty(gameTag)) {
                        final View tagView = mInflater.inflate(R.layout.row_search_result_game_tag_item, gametag_layout, false);
                        TextView tv = (TextView) tagView.findViewById(R.id.tag);
                        tv.setText(gameTag);
                        gametag_layout.addView(tagView);
                    }
                }
            }
            ImageLoader.getInstance().displayImage(gameEntity.getGame_cover(), game_logo, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);


            // gameEntity is final and captured here, so each row's listener opens its own game.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(gameEntity);
                }
            });
        }
    }

    /**
     * Uses the title's id as the label code, or an empty code when there is no title; the
     * recommend label always uses "1". Does nothing until an entity has been set.
     */
    private void lookMore() {
        if (this.libraryEntity != null) {
            GameTagEntity tagTitle = this.libraryEntity.getTitle();
            String code = tagTitle == null?"":tagTitle.getId();
            if ("library_recommend".equals(libraryLabel)) {
                code = "1";
            }
            GameNavigator.openLibraryLabel(mContext,code);
        }
    }

    private void itemClick(GameEntity gameEntity){
        if (gameEntity != null) {
            String pageSource;

            // The page source passed to the detail screen depends only on libraryLabel.
            if ("library_recommend".equals(libraryLabel)) {
                pageSource = "游戏库推荐";
            }else {
                pageSource = "游戏库排行";
            }
            // Navigation happens for every label; the labelclick event is sent only for the two
            // known labels and only while libraryEntity is non-null, with limitTime1 true when the
            // game has a discount time.
            GameNavigator.openGameDetail(mContext,gameEntity.getGame_id(),pageSource);
            if ("library_recommend".equals(libraryLabel)) {
                if(this.libraryEntity != null){
                    new EventTracker().event("labelclick").put("labelType", "游戏库-推荐")
                            .put("labelName", libraryEntity.getTitle() == null ? "" : libraryEntity.getTitle().getName())
                            .put("gameID", gameEntity.getGame_id())
                            .put("gameName", gameEntity.getGame_name())
                            .put("limitTime1", !StringUtils.isEmpty(gameEntity.getDiscount_time()))
                            .track();
                }
            }else if ("library_ranking".equals(libraryLabel)) {
                if(this.libraryEntity != null){
                    // Same event as the recommend branch but with the ranking labelType.
                    new EventTracker().event("labelclick").put("labelType", "游戏库-排行榜")
                            .put("labelName", libraryEntity.getTitle() == null ? "" : libraryEntity.getTitle().getName())
                            .put("gameID", gameEntity.getGame_id())
                            .put("gameName", gameEntity.getGame_name())
                            .put("limitTime1", !StringUtils.isEmpty(gameEntity.getDiscount_time()))
                            .track();
                }
            }
        }
    }
}
