/*
 * Shows a list of image URLs, one image per row. Each image is loaded through ImageLoader with the
 * same background drawable as both placeholder and error image. The image is registered as a child
 * click target, so taps reach the adapter's child-click listener instead of its item-click
 * listener.
 */
package com.evmebex.playvideo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.image.ImageLoader;
import com.evmebex.playvideo.R;

import java.util.List;

public class MasterPowerPicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public MasterPowerPicAdapter(List list) {
        super(R.layout.layout_master_power_pic, list);
    }



    @Override
    protected void convert(BaseViewHolder holder, String item) {
        bindImage(holder,item);
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        ImageView imageView = (ImageView) helper.getView(R.id.image);
        ImageLoader.getInstance().loadImage(item, imageView,R.drawable.game_area_image_bg,R.drawable.game_area_image_bg);
        helper.addOnClickListener(R.id.image);
    }

}
