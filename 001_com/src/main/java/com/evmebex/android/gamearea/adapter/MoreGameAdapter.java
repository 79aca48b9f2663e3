/*
 * Shows a list of games, each with cover, name, category tags and score, in the search-result row
 * layout. Each row's views are looked up once in GameViewHolder and filled by convertGame. The
 * adapter registers itself as its own item click listener, so a tap opens that game's detail page.
 */
package com.evmebex.android.gamearea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.RoundedImageView;

/**
 * The holder type is the custom GameViewHolder, so convertGame can use its cached fields instead
 * of looking views up by id.
 */
public class MoreGameAdapter extends BaseQuickAdapter<GameEntity, MoreGameAdapter.GameViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private int sourceType;
    private LayoutInflater inflater;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public MoreGameAdapter() {
        super(R.layout.row_search_result_game_item);
        // Registered here so every instance handles its own taps without outside setup.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(GameViewHolder helper, GameEntity item) {
        convertGame(helper, item);
    }

    protected void convertGame(GameViewHolder helper, GameEntity item) {
        ImageLoader.getInstance()
                .loadImage(item.getGame_cover(), helper.logo, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
        helper.name.setText(item.getGame_name());
        // 标签
        helper.tags.removeAllViews();
        if (item.getCategory() != null) {
            for (String tag : item.getCategory()) {
                // The inflater is created on the first tag and then reused, even when that tag
                // turns out to be empty.
                if (inflater == null) {
                    inflater = LayoutInflater.from(helper.itemView.getContext());
                }
                // Empty tags are skipped, so a category list of only empty strings shows no tags.
                if (StringUtils.isEmpty(tag)) {
                    continue;
                }
                View view = inflater.inflate(R.layout.row_search_result_game_tag_item, helper.tags, false);
                TextView textView = view.findViewById(R.id.tag);
                textView.setText(tag);
                helper.tags.addView(view);
            }
        }
        if (StringUtils.isEmpty(item.getScore())) {
            // INVISIBLE rather than GONE keeps the score's space, so rows without a score keep the
            // same layout.
            helper.score.setVisibility(View.INVISIBLE);
        } else {
            helper.score.setVisibility(View.VISIBLE);
            helper.score.setText(item.getScore());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameEntity item = (GameEntity) adapter.getItem(position);
        // Opens the detail page with the game id and a fixed source label naming the more-games
        // list.
        GameNavigator.openGameDetail(view.getContext(), item.getGame_id(), "更多游戏");
    }

    class GameViewHolder extends BaseViewHolder {

        RoundedImageView logo;
        TextView name;
        FlowLayout tags;
        TextView score;

        public GameViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.game_logo);
            name = view.findViewById(R.id.game_name);
            tags = view.findViewById(R.id.game_tags);
            score = view.findViewById(R.id.game_score);
        }
    }


}
