/*
 * Holds a list row whose item view is itself a LibraryHotVideo, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.LibraryHotVideo;

public class LibRecHotVideoHolder extends GameAreaHolder {

    public LibraryHotVideo libraryHotVideo;

    public LibRecHotVideoHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        libraryHotVideo = (LibraryHotVideo) itemView;
    }
}
