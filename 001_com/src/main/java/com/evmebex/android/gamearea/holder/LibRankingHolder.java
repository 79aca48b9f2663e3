/*
 * Holds a list row whose item view is itself a LibraryRanking, casting it in bindView so binding
 * code reaches it through a typed field.
 */
package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.LibraryRanking;

public class LibRankingHolder extends GameAreaHolder {

    public LibraryRanking libraryRanking;

    public LibRankingHolder(View itemView, int itemViewType) {
        super(itemView, itemViewType);
    }

    @Override
    protected void bindView(View itemView) {
        libraryRanking = (LibraryRanking) itemView;
    }
}
