/*
 * Holds a list row whose item view is itself a LibraryHeadHView, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.LibraryHeadHView;

public class LibRecHeadHHolder extends GameAreaHolder {

    public LibraryHeadHView libraryHeadHView;

    public LibRecHeadHHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        libraryHeadHView = (LibraryHeadHView) itemView;
    }
}
