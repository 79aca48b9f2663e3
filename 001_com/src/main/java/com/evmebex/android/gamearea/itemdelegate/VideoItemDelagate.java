/*
 * Binds mixed-flow items of type 4 as video cards with a title, a cover image and a formatted play
 * count. On a tap, WebViewUtils turns the video URL into a PlayVideoEntity, and the player
 * activity starts with it. The action is then recorded under "video" with that entity's id.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;
import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.video.VideoPlayerActivity;

public class VideoItemDelagate implements ItemViewDelegate<MixedFlowEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_area_item_video;
    }

    @Override
    public boolean isForViewType(MixedFlowEntity item, int position) {
        // Handles items of type 4 only.
        return item.getMixed_item_type() == 4;
    }

    @Override
    public void convert(ViewHolder holder, final MixedFlowEntity mixedFlowEntity, int position, final Context context, final MultiItemTypeAdapter multiItemTypeAdapter) {
        holder.setText(R.id.game_area_video_name, mixedFlowEntity.getVideo_title());
        holder.setImageDrawable(R.id.game_area_video_bg, mixedFlowEntity.getVideo_ground());
        // The play count is passed as a format argument to a_1351 rather than concatenated, so the
        // resource decides where the number appears.
        holder.setText(R.id.game_area_video_play_num, context.getString(R.string.a_1351, mixedFlowEntity.getPlay_view()));
        holder.setOnClickListener(R.id.game_area_item_video_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                PlayVideoEntity mVideoPlayEntity = WebViewUtils.getPlayVideoEntity(mixedFlowEntity.getVideo_url());
                intent.putExtra("video_entity", mVideoPlayEntity);
                context.startActivity(intent);

                // Unlike the other cards, recording comes after startActivity, and it uses the id
                // of the parsed video entity rather than a field of the mixed-flow item.
                CameAreaClubSelfActionUtils.getInstance().recordModule(context, multiItemTypeAdapter.getGameId(), "video", mVideoPlayEntity.id);

            }
        });
    }
}
