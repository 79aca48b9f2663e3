/*
 * An abstract, generic yard header adapter whose only constructor stores the context, the data
 * list and the enabled flag.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.evmebex.android.base.MultiItemTypeAdapter;
import com.evmebex.android.base.ViewTypeManager;

import java.util.ArrayList;

public abstract class RecommendMultiItemTypeAdapter<T> extends YardHeaderItemTypeAdapter<T> {
    private boolean enabled;

    public RecommendMultiItemTypeAdapter(Context context, ArrayList<T> datas, boolean enabled) {
        this.context = context;
        this.datas = datas;
        this.enabled = enabled;
        // Built last, since it takes this.context and the adapter itself.
        viewTypeManager = new ViewTypeManager<T>(this.context, this);
    }
}
