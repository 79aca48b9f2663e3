/*
 * Binds mixed-flow items of type 1 as feed cards showing the author name and avatar, a picture, a
 * summary, and like and comment counts. A tap on the card records a "moment" action with the feed
 * id. It then opens FeedDetailActivity, passing the whole entity and a flag that marks the
 * game-area source.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;
import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;

public class FeedItemDelagate implements ItemViewDelegate<MixedFlowEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_area_item_feed;
    }

    @Override
    public boolean isForViewType(MixedFlowEntity item, int position) {
        // Handles items of type 1 only.
        return item.getMixed_item_type() == 1;
    }

    @Override
    public void convert(ViewHolder holder, final MixedFlowEntity mixedFlowEntity, int position, final Context context, final MultiItemTypeAdapter multiItemTypeAdapter) {
        TextView tvName = (TextView) holder.getView(R.id.game_area_feed_name);
        tvName.setText(mixedFlowEntity.getNick_name());
        holder.setCircleImageDrawable(R.id.game_area_feed_head_icon, mixedFlowEntity.getUser_pic());
        holder.setImageDrawable(R.id.game_area_feed_pic, mixedFlowEntity.getContent_pic());

        // Sex "2" picks the f name color and any other value the m color; both branches set it, so
        // a reused view never keeps an old color.
        if (mixedFlowEntity.getUser_sex().equals("2")) {
            tvName.setTextColor(context.getResources().getColor(R.color.comment_name_f_color));
        }else {
            tvName.setTextColor(context.getResources().getColor(R.color.comment_name_m_color));
        }

        holder.setText(R.id.game_area_feed_summary, mixedFlowEntity.getContent_text());
        // Counts come from the entity as they are, each followed by a fixed suffix, e.g. a like
        // value of 12 followed by the a_1344 text.
        holder.setText(R.id.game_area_feed_zan, mixedFlowEntity.getLike_view()+context.getResources().getString(R.string.a_1344));
        holder.setText(R.id.game_area_feed_comment_num, mixedFlowEntity.getComment_view()+context.getResources().getString(R.string.a_1345));

        holder.setOnClickListener(R.id.game_area_item_feed_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording runs before navigation, so the action is logged before the new
                // activity takes over.
                CameAreaClubSelfActionUtils.getInstance().recordModule(context, multiItemTypeAdapter.getGameId(), "moment", mixedFlowEntity.getFeed_id());
                Intent intent = new Intent(context, FeedDetailActivity.class);
                intent.putExtra("isFromGameArea",true);
                // The entity is put into the extra whole, so MixedFlowEntity must be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("mixedFlowEntity",mixedFlowEntity);
                context.startActivity(intent);
            }
        });
    }
}
