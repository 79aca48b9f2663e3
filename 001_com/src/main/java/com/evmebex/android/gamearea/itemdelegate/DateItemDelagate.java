/*
 * List cell delegate that claims mixed-flow items of type 6 and shows only their date text in the
 * date layout. It follows the ItemViewDelegate shape of a layout id, a type test and a bind step,
 * and its bind ignores the position, context and adapter it receives.
 */
package com.evmebex.android.gamearea.itemdelegate;

import android.content.Context;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;
import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;

public class DateItemDelagate implements ItemViewDelegate<MixedFlowEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.game_area_item_date;
    }

    @Override
    public boolean isForViewType(MixedFlowEntity item, int position) {
        // Matches only items of type 6.
        return item.getMixed_item_type() == 6;
    }

    @Override
    public void convert(ViewHolder holder, MixedFlowEntity mixedFlowEntity, int position, Context context, MultiItemTypeAdapter multiItemTypeAdapter) {
        // The date string is written exactly as the entity holds it; no formatting or parsing
        // happens here.
        holder.setText(R.id.game_area_itme_date_tv, mixedFlowEntity.getDate_view());
    }
}
