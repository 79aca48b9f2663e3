/*
 * Wraps a GameAreaBanner row view for the RecyclerView; the cast in bindView fails at construction
 * if the item view is another type.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaBanner;

public class AreaBannerHolder extends GameAreaHolder{
    public GameAreaBanner bannerView;

    public AreaBannerHolder(View itemView,int type) {
        super(itemView,type);
    }

    @Override
    protected void bindView(View itemView) {
        bannerView = (GameAreaBanner)itemView;
    }
}
