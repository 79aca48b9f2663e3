/*
 * Binds each game yard of a followed yard to an item_reyard_fousonlist_item_adapter row that shows
 * only its name.
 */
package com.evmebex.android.reyard.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;

/***
 *  我的关注横向item
 */
public class YardFocusonListItemAdapter extends BaseQuickAdapter<MyFocusonYardBean, BaseViewHolder> {

    public YardFocusonListItemAdapter() {
        super(R.layout.item_reyard_fousonlist_item_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocusonYardBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MyFocusonYardBean yard) {
        // No other view in the row is bound, so a recycled row changes only this text.
        holder.setText(R.id.mTv_gamename, yard.getYard_name());
    }

}
