/*
 * Holds a list row whose item view is itself a LibraryRecGame, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.LibraryRecGame;

public class LibRecGameHolder extends GameAreaHolder {

    public LibraryRecGame libraryRecGame;

    public LibRecGameHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        libraryRecGame = (LibraryRecGame) itemView;
    }
}
