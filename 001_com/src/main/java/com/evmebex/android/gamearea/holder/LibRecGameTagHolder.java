/*
 * Holds a list row whose item view is itself a LibraryGameTag, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.LibraryGameTag;

public class LibRecGameTagHolder extends GameAreaHolder {

    public LibraryGameTag libraryGameTag;

    public LibRecGameTagHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        libraryGameTag = (LibraryGameTag) itemView;
    }
}
