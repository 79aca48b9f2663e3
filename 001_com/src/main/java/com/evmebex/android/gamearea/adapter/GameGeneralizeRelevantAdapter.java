/*
 * Lists related games by cover and name and handles taps itself, because the constructor registers
 * the adapter as its own item click listener. A tap sends a tracking event that links the current
 * game, held in ingameId and ingameName, to the tapped game. It then opens the tapped game's
 * detail page and posts an exit-type event on the default EventBus.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.events.gamearea.EventGameDetailsExitType;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameGeneralizeRelevantAdapter extends BaseQuickAdapter<GameEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private String ingameId;
    private String ingameName;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameEntity item) {
        bindItem(baseViewHolder, item);
    }

    public GameGeneralizeRelevantAdapter(@Nullable List<GameEntity> data, String ingameId, String ingameName) {
        super(R.layout.game_generalize_relevant_item, data);
        this.ingameId = ingameId;
        this.ingameName = ingameName;
        setOnItemClickListener(this);
    }

    protected void bindItem(BaseViewHolder viewHolder, GameEntity entity) {
        if (entity != null) {
            LinearLayout llContainer = (LinearLayout) viewHolder.getView(R.id.ll_container);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llContainer.getLayoutParams();
            params.setMargins(30, 0, 0, 0);

            int paddingLR = ResUtil.getDimens(mContext, R.dimen.dp_10);
            int paddingRight = ResUtil.getDimens(mContext, R.dimen.dp_15);
            int position = viewHolder.getAdapterPosition();
            // The leading value is dp_15 for the first item and dp_10 for the others, and only the
            // last item gets a dp_15 trailing value. With three items, item 0 gets dp_15 and 0,
            // item 1 gets dp_10 and 0, and item 2 gets dp_10 and dp_15.
            ViewUtils.setMargins(llContainer, position == 0 ? paddingRight : paddingLR, 0, position == getItemCount() - 1 ? paddingRight : 0, 0);

            ImageView imageView = (ImageView) viewHolder.getView(R.id.civ_image);
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            tvName.setText(entity.getGame_name());
            ImageLoader.getInstance().loadImage(entity.getGame_cover(), imageView,R.drawable.game_area_image_bg,R.drawable.icon_game_no_cover);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<GameEntity> entities = adapter.getData();
        // Does nothing for an empty list. The tracked number is 1-based, so the first related game
        // is reported as 1.
        if (entities != null && entities.size() > 0) {
            GameEntity entity = entities.get(position);
            String gameId = entity.getGame_id();

            new EventTracker().event("gameRelevant")
                    .put("number", position + 1)
                    .put("ingameID", ingameId)
                    .put("ingameName", ingameName)
                    .put("gogameID", gameId)
                    .put("gogameName", entity.getGame_name())
                    .track();

            GameNavigator.openGameDetail(mContext, gameId, "相关游戏");
            EventBus.getDefault().post(new EventGameDetailsExitType(3));
        }
    }
}
