/*
 * Reports whether a RecyclerView is scrolled to its bottom; a null view counts as not at the
 * bottom.
 */
package com.evmebex.android.lib.utils;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    public static boolean isSlideToBottom(RecyclerView rv){
        if(rv==null)
            return false;
        return rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange();
    }
}
