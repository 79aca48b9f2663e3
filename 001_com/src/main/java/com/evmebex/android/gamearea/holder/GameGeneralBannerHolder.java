/*
 * Holds a list row whose item view is itself a GameGeneralBanner, casting it in bindView so
 * binding code gets the banner through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameGeneralBanner;

public class GameGeneralBannerHolder extends GameAreaHolder {

    public GameGeneralBanner banner;

    public GameGeneralBannerHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }
    @Override
    protected void bindView(View itemView) {
        banner = (GameGeneralBanner) itemView;
    }
}
