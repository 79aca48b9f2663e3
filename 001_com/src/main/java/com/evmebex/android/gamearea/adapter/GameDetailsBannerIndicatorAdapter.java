/*
 * Binds banner thumbnails in an indicator row: each picture loads with a fallback image, and every
 * item except the selected one is dimmed by a shadow overlay.
 */
package com.evmebex.android.gamearea.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class GameDetailsBannerIndicatorAdapter extends BaseQuickAdapter<BannerEntity, BaseViewHolder> {
    /**
     * Index of the item drawn without shadow; 0 at first, so the first item starts highlighted.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BannerEntity item) {
        bindBanner(baseViewHolder, item);
    }

    public GameDetailsBannerIndicatorAdapter(@Nullable List<BannerEntity> data) {
        super(R.layout.game_banner_indicator, data);
    }

    protected void bindBanner(BaseViewHolder viewHolder, BannerEntity entity) {
        ImageView bannerView = viewHolder.getView(R.id.iv_pic);
        View viewShadow = viewHolder.getView(R.id.view_shadow);
        String url =entity.getPic_url();

        ImageLoader.getInstance().loadImage(url, bannerView,R.drawable.game_area_image_bg,R.drawable.game_area_image_bg);

        if (selectedPosition == viewHolder.getAdapterPosition()) {
            viewShadow.setVisibility(View.GONE);
        } else {
            viewShadow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only stores the index; items already bound keep their shadow until the adapter rebinds them,
     * for example after a notify call.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
