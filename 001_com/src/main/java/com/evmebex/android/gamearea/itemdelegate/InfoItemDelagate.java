/*
 * Binds mixed-flow items of type 3 as information cards with a title, picture, summary and read
 * count, plus one colored tag badge built in code. The badge is a TextView placed in the tag
 * container. Its text color and border stroke both come from the entity's tag color string. A tap
 * records a "pgc" action with the information id and opens NewsDetailActivity with the entity.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;
import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.CameAreaClubSelfActionUtils;

public class InfoItemDelagate implements ItemViewDelegate<MixedFlowEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_area_item_information;
    }

    @Override
    public boolean isForViewType(MixedFlowEntity item, int position) {
        // Handles items of type 3 only.
        return item.getMixed_item_type() == 3;
    }

    @Override
    public void convert(ViewHolder holder, final MixedFlowEntity mixedFlowEntity, int position, final Context context, final MultiItemTypeAdapter multiItemTypeAdapter) {
        holder.setText(R.id.game_area_info_title, mixedFlowEntity.getContent_title());
        holder.setImageDrawable(R.id.game_area_info_pic, mixedFlowEntity.getContent_pic());
        holder.setText(R.id.game_area_info_summary, mixedFlowEntity.getContent_text());
        // Here the a_1343 text is a prefix before the read count, unlike the suffixes used on the
        // other cards.
        holder.setText(R.id.game_area_info_read_num, context.getResources().getString(R.string.a_1343)+mixedFlowEntity.getRead_view());

        LinearLayout ll_mark = (LinearLayout) holder.getView(R.id.game_area_info_tag);
        showUserMarkIcons(context, mixedFlowEntity, ll_mark);

        holder.setOnClickListener(R.id.game_area_item_information_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameAreaClubSelfActionUtils.getInstance().recordModule(context, multiItemTypeAdapter.getGameId(), "pgc", mixedFlowEntity.getInformation_id());
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("isFromGameArea",true);
                intent.putExtra("mixedFlowEntity",mixedFlowEntity);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the badge on every bind; removeAllViews clears the previous child first, so a
     * reused container never holds two badges.
     */
    private void showUserMarkIcons(Context context, MixedFlowEntity mixedFlowEntity, LinearLayout ll_mark) {

        if (ll_mark != null) {
            LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wrap.gravity = Gravity.CENTER_VERTICAL;
            // Padding of 4 dp left and right and 2 dp top and bottom is converted to pixels for
            // the device density.
            ll_mark.setPadding(SysUtils.dip2px(context,4),SysUtils.dip2px(context,2),SysUtils.dip2px(context,4),SysUtils.dip2px(context,2));
            TextView tv = new TextView(context);
            tv.setBackground(context.getResources().getDrawable(R.drawable.game_area_mark_bg));
            tv.setText(mixedFlowEntity.getContent_tag());
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for unknown strings, so the tag color must be in such a
            // form.
            tv.setTextColor(Color.parseColor(mixedFlowEntity.getContent_tag_color()));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            tv.setGravity(Gravity.CENTER);
            // mutate gives this view its own drawable state, so changing the stroke does not
            // change the shared drawable loaded from the same resource. The cast needs the
            // background resource to be a shape drawable.
            GradientDrawable mGroupDrawable = (GradientDrawable) tv.getBackground().mutate();
            // The stroke width 2 is in pixels, not dp.
            mGroupDrawable.setStroke(2, Color.parseColor(mixedFlowEntity.getContent_tag_color()));
            ll_mark.removeAllViews();
            ll_mark.addView(tv, wrap);
        }

    }
}
