/*
 * Binds ranked game rows: each GameEntity fills a RankViewHolder with its rank number, price text,
 * cover, name, category tags and score. The tag and score handling matches the sale list adapter,
 * with rank and price added.
 */
package com.evmebex.android.gamearea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.util.GameAreaUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.RoundedImageView;

public class GameRankAdapter extends BaseQuickAdapter<GameEntity, GameRankAdapter.RankViewHolder> {

    public GameRankAdapter() {
        super(R.layout.row_rank_game_item);
    }

    @Override
    protected void convert(RankViewHolder helper, GameEntity item) {
        bindGameItem(helper,item);
    }

    /**
     * Created lazily from the first bound row's context and reused afterward.
     */
    private LayoutInflater inflater;
    protected void bindGameItem(RankViewHolder holder,GameEntity entity){
        // A price that GameAreaUtils.isFreePrice accepts shows the fixed string a_4003; any other
        // price is formatted into string a_1676.
        if(GameAreaUtils.isFreePrice(entity.getGame_price())) {
            holder.price.setText(R.string.a_4003);
        }else{
            holder.price.setText(ResUtil.getString(R.string.a_1676,entity.getGame_price()));
        }
        // The rank is the one-based layout position, so the first row shows 1 and the tenth shows
        // 10. It follows the row's current place in the list, not a field of the entity.
        holder.rank.setText(String.valueOf(holder.getLayoutPosition()+1));
        ImageLoader.getInstance().loadImage(entity.getGame_cover(),holder.logo,R.drawable.game_area_image_bg,R.drawable.icon_game_no_cover);
        holder.name.setText(entity.getGame_name());
        // Clears tag views left over from a recycled row before adding one tag per non-empty
        // category string.
        holder.tags.removeAllViews();
        if(entity.getCategory() != null){
            for(String key : entity.getCategory()){
                if(inflater == null)
                    inflater = LayoutInflater.from(holder.itemView.getContext());
                if(!StringUtils.isEmpty(key)) {
                    View v = inflater.inflate(R.layout.row_search_result_game_tag_item, holder.tags, false);
                    ((TextView)v.findViewById(R.id.tag)).setText(key);
                    holder.tags.addView(v);
                }
            }
        }

        // INVISIBLE keeps the score's space, so rows without a score stay aligned with rows that
        // have one.
        if(StringUtils.isEmpty(entity.getScore())){
            holder.score.setVisibility(View.INVISIBLE);
        }else{
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(entity.getScore());
        }
    }

    /**
     * Finds each child view once, when the holder is made.
     */
    class RankViewHolder extends BaseViewHolder{
        TextView rank;
        RoundedImageView logo;
        TextView price;
        TextView name;
        FlowLayout tags;
        TextView score;

        public RankViewHolder(View itemView) {
            super(itemView);

            rank = (TextView)itemView.findViewById(R.id.game_rank);
            logo = (RoundedImageView)itemView.findViewById(R.id.game_logo);
            price = (TextView)itemView.findViewById(R.id.game_price);
            name = (TextView)itemView.findViewById(R.id.game_name);
            tags = (FlowLayout)itemView.findViewById(R.id.game_tags);
            score = (TextView)itemView.findViewById(R.id.game_score);
        }
    }
}
