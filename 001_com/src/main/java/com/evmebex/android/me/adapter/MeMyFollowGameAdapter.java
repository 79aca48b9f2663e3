/*
 * Shows the games the user follows as cover-and-name rows. A tap opens the game's detail page and
 * records two analytics events. Rows use a custom view holder that looks up the cover and name
 * views once, when it is created.
 */
package com.evmebex.android.me.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.RoundedImageView;

/**
 * 我的关注游戏
 *
 */
public class MeMyFollowGameAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener{
    /**
     * No data is passed here; the list is filled later through the base adapter's data methods.
     */
    public MeMyFollowGameAdapter() {
        super(R.layout.game_my_follow_game_item);
        this.setOnItemClickListener(this);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Makes the base adapter build holders of this type, which convert then relies on when it
        // casts.
        return new MeFollowGameViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MeFollowGameViewHolder holder = (MeFollowGameViewHolder) helper;
        bindGame(holder, (GameEntity) item);
    }

    protected void bindGame(MeFollowGameViewHolder holder,GameEntity gameEntity) {
        ImageLoader.getInstance().loadImage(gameEntity.getGame_cover(),
                holder.cover,
                R.drawable.game_area_image_bg,
                R.drawable.icon_game_no_cover);
        holder.name.setText(gameEntity.getGame_name());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameEntity item = (GameEntity) adapter.getItem(position);
        if(item != null){
            // The fixed string is passed as the source label for the detail page.
            GameNavigator.openGameDetail(view.getContext(), item.getGame_id(), "我屏-我关注的游戏");
            //我的-游戏-关注游戏点击
            new EventTracker().event("clickmefollow")
                    .put("clickSource", String.valueOf(position + 1))
                    .put("gameID", EventTracker.toLong(item.getGame_id()))
                    .put("gameName", item.getGame_name())
                    .track();

            //我的点击事件统计
            new EventTracker().event("clickmedata").put("function", "我的关注").track();
        }
    }

    class MeFollowGameViewHolder extends BaseViewHolder{

        RoundedImageView cover;
        TextView name;

        public MeFollowGameViewHolder(View view) {
            super(view);
            cover = (RoundedImageView) view.findViewById(R.id.game_cover);
            name = (TextView) view.findViewById(R.id.game_name);
        }
    }

}
