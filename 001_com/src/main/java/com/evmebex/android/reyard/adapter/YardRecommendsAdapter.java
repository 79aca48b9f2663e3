/*
 * Builds the recommend list adapter by registering four row delegates (header, yard, card and
 * footer) under integer keys 1 to 4 on the shared multi-type base; fromNew goes to the base and,
 * with form, to each delegate.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.evmebex.android.reyard.delegate.RecommendCardDelegate;
import com.evmebex.android.reyard.delegate.RecommendFooterDelegate;
import com.evmebex.android.reyard.delegate.RecommendHeaderDelegate;
import com.evmebex.android.reyard.delegate.RecommendYardDelegate;

import java.util.ArrayList;

public class YardRecommendsAdapter extends RecommendMultiItemTypeAdapter {
    public YardRecommendsAdapter(Context context, ArrayList datas, boolean fromNew, int form) {
        super(context, datas,fromNew);
        addDelegate(new RecommendHeaderDelegate(fromNew, form), 1);
        addDelegate(new RecommendYardDelegate(fromNew, form), 2);
        addDelegate(new RecommendCardDelegate(fromNew, form), 3);
        addDelegate(new RecommendFooterDelegate(fromNew, form), 4);
    }

    /**
     * Shows these moments (the list itself is kept).
     */
    public void setList(java.util.List<?> rows) {
        setData(rows);
    }
}
