/*
 * Binds a discounted game card showing discount rate, price, struck-through original price, cover,
 * title and score. A card with a discount time shows that time and hides its tag row. A card
 * without one instead shows a row of category tags inflated into a FlowLayout. The layout inflater
 * is created lazily from the first card that has tags and is then shared by all later cards.
 */
package com.evmebex.android.gamearea.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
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

public class GameLibraryDiscountChildGameAdapter extends BaseQuickAdapter<GameEntity, GameLibraryDiscountChildGameAdapter.ChildGameViewHolder> {
    /**
     * Created on first need in bindChildGame from a card's context and kept for the adapter's
     * lifetime.
     */
    private LayoutInflater inflater;

    public GameLibraryDiscountChildGameAdapter() {
        super(R.layout.discount_child_game_item);
    }

    @Override
    protected void convert(ChildGameViewHolder helper, GameEntity item) {
        bindChildGame(helper, item);
    }

    protected void bindChildGame(ChildGameViewHolder holder, GameEntity entity) {
        holder.discount.setText(entity.getDiscount_rate());
        // A free price shows the free-price string instead of a formatted amount.
        if (GameAreaUtils.isFreePrice(entity.getGame_price())) {
            holder.price.setText(R.string.game_price_free);
        } else {
            holder.price.setText(ResUtil.getString(R.string.game_price_format, entity.getGame_price()));
        }
        holder.originalPrice.setText(ResUtil.getString(R.string.game_price_format, entity.getOriginal_price()));
        TextPaint textPaint = holder.originalPrice.getPaint();
        // ORs the strike-through flag into the existing paint flags, so other flags survive and
        // repeated binds of a recycled card leave the paint unchanged.
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoader.getInstance().loadImage(entity.getGame_cover(), holder.cover, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
        holder.name.setText(entity.getTitle());
        if (StringUtils.isEmpty(entity.getScore())) {
            // INVISIBLE rather than GONE keeps the score's space in the card, so cards with and
            // without scores keep the same layout.
            holder.score.setVisibility(View.INVISIBLE);
        } else {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(entity.getScore());
        }
        if (StringUtils.isEmpty(entity.getDiscount_time())) {
            holder.timeLimit.setVisibility(View.GONE);
            holder.tags.setVisibility(View.VISIBLE);
            // A recycled card still holds the previous game's tag views, so they are cleared
            // before new ones are added.
            holder.tags.removeAllViews();
            if (entity.getCategory() != null) {
                for (String tag : entity.getCategory()) {
                    if (inflater == null) {
                        inflater = LayoutInflater.from(holder.itemView.getContext());
                    }
                    // Empty tags are skipped; for categories "RPG", "" and "Puzzle", two tag views
                    // are added.
                    if (!StringUtils.isEmpty(tag)) {
                        View tagView = inflater.inflate(R.layout.row_search_result_game_tag_item, holder.tags, false);
                        TextView tagText = tagView.findViewById(R.id.tag);
                        tagText.setText(tag);
                        holder.tags.addView(tagView);
                    }
                }
            }
        } else {
            holder.timeLimit.setVisibility(View.VISIBLE);
            // The tag row is hidden as a whole, so any tags left from a previous bind are not
            // shown next to the time.
            holder.tags.setVisibility(View.GONE);
            holder.timeLimit.setText(entity.getDiscount_time());
        }
    }

    class ChildGameViewHolder extends BaseViewHolder {
        TextView discount;
        TextView price;
        TextView originalPrice;
        RoundedImageView cover;
        TextView name;
        TextView score;
        FlowLayout tags;
        TextView timeLimit;

        public ChildGameViewHolder(View view) {
            super(view);
            discount = view.findViewById(R.id.discount);
            price = view.findViewById(R.id.price);
            originalPrice = view.findViewById(R.id.original_price);
            cover = view.findViewById(R.id.game_logo);
            name = view.findViewById(R.id.game_name);
            score = view.findViewById(R.id.game_score);
            tags = view.findViewById(R.id.game_tags);
            timeLimit = view.findViewById(R.id.time_limit);
        }
    }
}
