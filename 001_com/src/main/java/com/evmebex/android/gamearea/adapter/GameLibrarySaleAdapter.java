/*
 * Binds upcoming-release game rows: each GameEntity fills a SaleViewHolder with cover image, name,
 * category tags, sale time and score. A tap opens the game's detail page and records a click
 * event. The adapter creates SaleViewHolder itself so that convert can cast the helper it
 * receives, and it registers itself as its own item click listener.
 */
package com.evmebex.android.gamearea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.imageview.RoundedImageView;

public class GameLibrarySaleAdapter extends BaseQuickAdapter<GameEntity,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public GameLibrarySaleAdapter() {
        super(R.layout.game_library_sale_item);
        // Registering here means every instance handles its own taps through onItemClick without
        // the caller wiring up a listener.
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameEntity item) {
        // The cast holds because createBaseViewHolder below always returns a SaleViewHolder.
        bindGameItem((SaleViewHolder)helper,item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new SaleViewHolder(view);
    }

    /**
     * Created lazily from the first bound row's context and reused for every later row.
     */
    private LayoutInflater inflater;
    protected void bindGameItem(SaleViewHolder holder,GameEntity entity){
        ImageLoader.getInstance().loadImage(entity.getGame_cover(),holder.logo,R.drawable.game_area_image_bg,R.drawable.icon_game_no_cover);
        holder.name.setText(entity.getGame_name());
        // Rows are recycled, so the old tag views must be cleared before the current entity's tags
        // are added; null or empty category strings produce no tag.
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
        // INVISIBLE rather than GONE keeps the text's space, so rows without a sale time or score
        // keep the same layout as the others.
        if(StringUtils.isEmpty(entity.getSale_time())){
            holder.saleTime.setVisibility(View.INVISIBLE);
        }else{
            holder.saleTime.setVisibility(View.VISIBLE);
            holder.saleTime.setText(entity.getSale_time());
        }

        if(StringUtils.isEmpty(entity.getScore())){
            holder.score.setVisibility(View.INVISIBLE);
        }else{
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(entity.getScore());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entity may be null, in which case nothing opens and no event is sent.
        GameEntity entity = (GameEntity) adapter.getItem(position);
        if(entity != null){
            // The third argument is a fixed source label for the detail page. The tracking event
            // below records limitTime1 as true only when the entity has a non-empty discount time.
            GameNavigator.openGameDetail(view.getContext(),entity.getGame_id(),"游戏库即将发售");
            //记录统计数据GameID，游戏名
            new EventTracker().event("labelclick")
                    .put("labelType","即将发售")
                    .put("labelName","最受期待")
                    .put("limitTime1",!StringUtils.isEmpty(entity.getDiscount_time()))
                    .put("gameID",entity.getGame_id())
                    .put("gameName",entity.getGame_name())
                    .track();
        }
    }

    /**
     * Looks up each child view once per holder, so binding avoids repeated findViewById calls.
     */
    class SaleViewHolder extends BaseViewHolder{
        RoundedImageView logo;
        TextView name;
        FlowLayout tags;
        TextView saleTime;
        TextView score;

        public SaleViewHolder(View itemView) {
            super(itemView);
            logo = (RoundedImageView)itemView.findViewById(R.id.game_logo);
            name = (TextView)itemView.findViewById(R.id.game_name);
            tags = (FlowLayout)itemView.findViewById(R.id.game_tags);
            saleTime = (TextView)itemView.findViewById(R.id.sale_time);
            score = (TextView)itemView.findViewById(R.id.game_score);
        }
    }
}
