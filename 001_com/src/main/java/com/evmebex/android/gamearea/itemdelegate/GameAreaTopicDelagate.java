/*
 * Binds mixed-flow items of type 2 as topic cards with a background picture and a read count. A
 * tap records a "topic" action with the topic id. It then opens FeedTopicInfoActivity with the
 * entity and a game-area flag.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;
import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;

public class GameAreaTopicDelagate implements ItemViewDelegate<MixedFlowEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_area_item_topic;
    }

    @Override
    public boolean isForViewType(MixedFlowEntity item, int position) {
        // Handles items of type 2 only.
        return item.getMixed_item_type() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final MixedFlowEntity mixedFlowEntity, int position, final Context context, final MultiItemTypeAdapter multiItemTypeAdapter) {
        // The topic tag goes into the title view and the topic title into the summary view.
        holder.setText(R.id.game_area_topic_title, mixedFlowEntity.getTopic_tag());
        holder.setText(R.id.game_area_topic_tag_summary, mixedFlowEntity.getTopic_title());
        holder.setImageDrawable(R.id.game_area_topic_bg, mixedFlowEntity.getTopic_pic());
        // The read count comes first, followed by the a_1341 suffix text.
        holder.setText(R.id.game_area_topic_read_num, mixedFlowEntity.getRead_view()+context.getResources().getString(R.string.a_1341));
        holder.setOnClickListener(R.id.game_area_item_topic_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameAreaClubSelfActionUtils.getInstance().recordModule(context, multiItemTypeAdapter.getGameId(), "topic", mixedFlowEntity.getTopic_id());
                Intent  intent=new Intent(context, FeedTopicInfoActivity.class);
                intent.putExtra("isFromGameArea",true);
                intent.putExtra("mixedFlowEntity",mixedFlowEntity);
                context.startActivity(intent);
            }
        });
    }
}
