/*
 * Binds each followed yard in a header strip to an item_reyard_fouson_head_adapter row that shows
 * its name and icon.
 */
package com.evmebex.android.reyard.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.image.ImageLoader;

/**
 * 关注的群
 *
 */
public class YardFocusonHeadAdapter extends BaseQuickAdapter<MyFocusonYardBean, BaseViewHolder> {

    public YardFocusonHeadAdapter() {
        super(R.layout.item_reyard_fouson_head_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocusonYardBean item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder holder, MyFocusonYardBean bean) {
        holder.setText(R.id.mTv_title, bean.getYard_name());
        ImageView imageView = holder.getView(R.id.mImage_photo);
        // The icon loads from getYard_icon, with icon_qun_photo_default passed for both drawable
        // arguments of the loader.
        ImageLoader.getInstance().displayImage(bean.getYard_icon(), imageView, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default);
    }

}
