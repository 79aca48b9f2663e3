package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.replay.entity.OkAmiMediaEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.BannerHolder;

/**
 * A page of the master's media pager: the picture, or the video's cover for the video page.
 */
public class MasterBannerHolder implements BannerHolder<OkAmiMediaEntity> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, OkAmiMediaEntity data) {
        if (data != null) {
            ImageLoader.getInstance().displayImage(data.getUrl(), imageView, R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
        }
    }
}
