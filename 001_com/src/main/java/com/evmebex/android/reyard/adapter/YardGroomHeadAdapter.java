/*
 * Binds each recommended feed entry into one fixed row layout: convert hands off to bindItem,
 * which writes the tag and title texts and starts an image load for the picture.
 */
package com.evmebex.android.reyard.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.YardFeedRecBean;
import com.evmebex.image.ImageLoader;

public class YardGroomHeadAdapter extends BaseQuickAdapter<YardFeedRecBean, BaseViewHolder> {
    public YardGroomHeadAdapter(){
        super(R.layout.item_reyard_groom_head_adapter);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, YardFeedRecBean queryFeedRecBeans) {
        bindItem(baseViewHolder,queryFeedRecBeans);
    }
    protected void bindItem(BaseViewHolder baseViewHolder, YardFeedRecBean queryFeedRecBeans) {
        baseViewHolder.setText(R.id.mTv_exit, queryFeedRecBeans.getTag());
        baseViewHolder.setText(R.id.mTv_title, queryFeedRecBeans.getTitle());
        // The same default drawable is given for both placeholder arguments, so the view shows
        // that icon whichever of them the loader applies.
        ImageLoader.getInstance().load(queryFeedRecBeans.getPic(), (ImageView) baseViewHolder.getView(R.id.mImage_photo), R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default);
    }

}
