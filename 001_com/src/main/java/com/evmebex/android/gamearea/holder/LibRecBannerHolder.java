/*
 * Holds a list row whose item view is itself a LibraryRecBanner, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.LibraryRecBanner;

public class LibRecBannerHolder extends GameAreaHolder {

    public LibraryRecBanner libraryRecBanner;

    public LibRecBannerHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        libraryRecBanner = (LibraryRecBanner) itemView;
    }
}
