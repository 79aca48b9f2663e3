package com.evmebex.android.gamearea.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.banner.BannerHolder;

/**
 * A page of a game area banner: the banner's picture, filling the page.
 */
public class BannerViewHolder implements BannerHolder<BannerEntity> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, BannerEntity data) {
        ImageLoader.getInstance().displayImage(data == null ? null : data.getPic_url(), imageView,
                R.drawable.game_area_image_bg, R.drawable.game_area_image_bg);
    }
}
