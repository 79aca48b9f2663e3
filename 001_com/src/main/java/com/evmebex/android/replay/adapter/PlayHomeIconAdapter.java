/*
 * Binds PlayHomeBanner items into cells that show the banner's title and load its image into an
 * ImageView. The same oval drawable serves as both the placeholder and the error image. The
 * constructor is protected and passes layout id 0 to the base class, so it can only be called from
 * a subclass or from this package.
 */
package com.evmebex.android.replay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.replay.entity.PlayHomeBanner;
import com.evmebex.image.ImageLoader;

public class PlayHomeIconAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a PlayHomeBanner makes this cast throw ClassCastException.
        bindBanner(helper, (PlayHomeBanner) item);
    }

    protected void bindBanner(BaseViewHolder helper, PlayHomeBanner banner) {
        String uel = banner.getImg();
        helper.setText(R.ViewIds.tv_name, banner.getTi());
        ImageView civ_icon = (ImageView) helper.getView(R.ViewIds.civ_icon);
        ImageLoader.getInstance().displayImage(uel, civ_icon, true,
                R.drawable.shape_oval_default_bg,
                R.drawable.shape_oval_default_bg);
    }

    protected PlayHomeIconAdapter() {
        super(0);
    }
}
