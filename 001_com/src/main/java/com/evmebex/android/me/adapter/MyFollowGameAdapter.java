/*
 * Lists followed games with a cover, name, optional score and follow time. A tap opens the game's
 * detail page and records an analytics event. A fast double tap is ignored, so only one detail
 * page opens.
 */
package com.evmebex.android.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.RoundedImageView;

/**
 * 我的关注游戏
 *
 */
public class MyFollowGameAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener{
    public MyFollowGameAdapter() {
        super(R.layout.layout_myfollow_game_item);
        this.setOnItemClickListener(this);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new MyFollowGameViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MyFollowGameViewHolder holder = (MyFollowGameViewHolder) helper;
        bindGame(holder, (GameEntity) item);
    }

    protected void bindGame(MyFollowGameViewHolder holder,GameEntity gameEntity) {
        ImageLoader.getInstance().loadImage(gameEntity.getGame_cover(),
                holder.logo,
                R.drawable.game_area_image_bg,
                R.drawable.icon_game_no_cover);
        holder.name.setText(gameEntity.getGame_name());

        // INVISIBLE rather than GONE keeps the row layout the same when the score is missing.
        if(StringUtils.isEmpty(gameEntity.getScore())){
            holder.score.setVisibility(View.INVISIBLE);
        }else{
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText(gameEntity.getScore());
        }

        // The follow time uses the same rule: hidden but still taking space when empty.
        if(StringUtils.isEmpty(gameEntity.getCreate_time())){
            holder.followTime.setVisibility(View.INVISIBLE);
        }else{
            holder.followTime.setVisibility(View.VISIBLE);
            holder.followTime.setText(gameEntity.getCreate_time());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops taps that come too soon after the last one, so a double tap does not open the
        // detail page twice.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }

        GameEntity item = (GameEntity) adapter.getItem(position);
        if(item != null){
            // The fixed string is passed as the source label for the detail page.
            GameNavigator.openGameDetail(view.getContext(), item.getGame_id(), "我关注的游戏");
            //我的-游戏-关注游戏点击
            new EventTracker().event("clickmefollow")
                    .put("clickSource", String.valueOf(position + 1))
                    .put("gameID", EventTracker.toLong(item.getGame_id()))
                    .put("gameName", item.getGame_name())
                    .track();
        }
    }

    class MyFollowGameViewHolder extends BaseViewHolder{

        RoundedImageView logo;
        TextView name;
        TextView score;
        TextView followTime;
        ImageView moreButton ;

        public MyFollowGameViewHolder(View view) {
            super(view);
            logo = (RoundedImageView) view.findViewById(R.id.game_logo);
            name = (TextView) view.findViewById(R.id.game_name);
            score = (TextView) view.findViewById(R.id.game_score);
            followTime = (TextView) view.findViewById(R.id.game_follow_time);
            moreButton = (ImageView)view.findViewById(R.id.game_more);
            // Registers the "more" button so its taps go to the adapter's item-child click
            // listener rather than the row click.
            addOnClickListener(R.id.game_more);
        }
    }
}
