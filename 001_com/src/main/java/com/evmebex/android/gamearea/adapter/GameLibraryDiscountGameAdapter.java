/*
 * Binds the horizontal strip of discounted games inside a discount section and opens a game's
 * detail page on tap. Callers first call checkTimeLimit with the whole list, then hand the same
 * list over. bindGame reads the resulting flag, so when any game in the list has a discount time,
 * games without one keep an invisible time slot instead of collapsing it. setLabel stores the
 * section name that click events report.
 */
package com.evmebex.android.gamearea.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.util.GameAreaUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class GameLibraryDiscountGameAdapter extends BaseQuickAdapter<GameEntity, GameLibraryDiscountGameAdapter.GameViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Shared by every row bound after the last checkTimeLimit call, and false until that call.
     */
    private boolean hasTimeLimit;
    /**
     * Null until setLabel is called; before that, click events carry a null section name.
     */
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public GameLibraryDiscountGameAdapter() {
        super(R.layout.game_discount_game_item);
        // The adapter is its own item-click listener, so every tap goes to onItemClick.
        setOnItemClickListener(this);
    }

    // Remembers whether any game in the list has a limited-time discount
    public void checkTimeLimit(List<GameEntity> entities) {
        // Reset first so that a null or empty list clears the flag left by a previous list.
        hasTimeLimit = false;
        if (entities != null && !entities.isEmpty()) {
            for (GameEntity entity : entities) {
                if (!StringUtils.isEmpty(entity.getDiscount_time())) {
                    hasTimeLimit = true;
                    // The first game with a discount time settles the answer.
                    break;
                }
            }
        }
    }

    @Override
    protected void convert(GameViewHolder helper, GameEntity item) {
        bindGame(helper, item);
    }

    protected void bindGame(GameViewHolder holder, GameEntity entity) {
        holder.discount.setText(entity.getDiscount_rate());
        if (GameAreaUtils.isFreePrice(entity.getGame_price())) {
            holder.price.setText(R.string.game_price_free);
        } else {
            holder.price.setText(ResUtil.getString(R.string.game_price_format, entity.getGame_price()));
        }
        holder.originalPrice.setText(ResUtil.getString(R.string.game_price_format, entity.getOriginal_price()));
        TextPaint textPaint = holder.originalPrice.getPaint();
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoader.getInstance().loadImage(entity.getGame_cover(), holder.cover, R.drawable.game_area_image_bg, R.drawable.icon_game_no_cover);
        holder.name.setText(entity.getGame_name());
        if (StringUtils.isEmpty(entity.getScore())) {
            holder.score.setVisibility(View.INVISIBLE);
        } else {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(entity.getScore());
        }
        if (!StringUtils.isEmpty(entity.getDiscount_time())) {
            holder.timeLimit.setVisibility(View.VISIBLE);
            holder.timeLimit.setText(entity.getDiscount_time());
        } else {
            // Keep rows aligned when another game in the list shows a time limit
            if (hasTimeLimit) {
                // Example: of three games only the second has a time, so hasTimeLimit is true and
                // the first and third hide the time as INVISIBLE and keep its height; with no
                // timed games at all, they use GONE.
                holder.timeLimit.setVisibility(View.INVISIBLE);
            } else {
                holder.timeLimit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item, such as one for a position outside the current data, makes the tap do
        // nothing.
        GameEntity entity = (GameEntity) adapter.getItem(position);
        if (entity != null) {
            // Opens the detail page with a fixed source string, then records the click with the
            // section label, whether the game has a discount time, and its id and name.
            GameNavigator.openGameDetail(view.getContext(), entity.getGame_id(), "游戏库折扣");
            new EventTracker().event("labelclick").put("labelType", "折扣页").put("labelName", this.label)
                    .put("limitTime1", Boolean.valueOf(!StringUtils.isEmpty(entity.getDiscount_time())))
                    .put("gameID", entity.getGame_id()).put("gameName", entity.getGame_name()).track();
        }
    }

    class GameViewHolder extends BaseViewHolder {
        TextView discount;
        TextView price;
        TextView originalPrice;
        ImageView cover;
        TextView name;
        TextView score;
        TextView timeLimit;

        public GameViewHolder(View view) {
            super(view);
            discount = view.findViewById(R.id.discount);
            price = view.findViewById(R.id.price);
            originalPrice = view.findViewById(R.id.original_price);
            cover = view.findViewById(R.id.game_cover);
            name = view.findViewById(R.id.game_name);
            score = view.findViewById(R.id.game_score);
            timeLimit = view.findViewById(R.id.time_limit);
        }
    }
}
