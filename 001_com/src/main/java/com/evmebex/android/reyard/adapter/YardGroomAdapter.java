/*
 * Builds the groom feed list adapter by registering up to seven row delegates on the shared
 * multi-type base, each under its own integer key from 1 to 7. The constructor's flags and form go
 * unchanged to the delegates. The refresh layout goes only to the header and banner delegates.
 * Rows are replaced later through setYardList.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.evmebex.android.reyard.delegate.YardBannerDelegate;
import com.evmebex.android.reyard.delegate.YardCardDelegate;
import com.evmebex.android.reyard.delegate.YardHeaderDelegate;
import com.evmebex.android.reyard.delegate.YardPostDelegate;
import com.evmebex.android.reyard.delegate.YardTagDelegate;
import com.evmebex.android.reyard.delegate.YardTopicDelegate;
import com.evmebex.android.reyard.delegate.YardVideoDelegate;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;

public class YardGroomAdapter extends RecommendMultiItemTypeAdapter {
    public YardGroomAdapter(Context context, ArrayList datas, EvmeBexRefreshLayout refreshLayout, boolean fromNearOld, boolean fromNew, int form, boolean scrollactivity) {
        super(context, datas,fromNew);
        addDelegate(new YardPostDelegate(fromNearOld, fromNew, form, scrollactivity), 1);
        addDelegate(new YardHeaderDelegate(fromNearOld, fromNew,refreshLayout, form, scrollactivity), 2);
        addDelegate(new YardVideoDelegate(fromNearOld, context, fromNew, form, scrollactivity), 3);
        addDelegate(new YardCardDelegate(fromNearOld, fromNew,form, scrollactivity), 4);
        addDelegate(new YardBannerDelegate(fromNearOld, fromNew,refreshLayout, form, scrollactivity), 5);
        addDelegate(new YardTopicDelegate(fromNearOld, fromNew,form, scrollactivity), 6);
        // The tag delegate, key 7, is registered only when fromNearOld is false, and it receives
        // just fromNew and form.
        if (!fromNearOld){
            addDelegate(new YardTagDelegate(fromNew, form), 7);
        }
    }

    /**
     * Shows these moments (the list itself is kept).
     */
    public void setYardList(java.util.List<?> rows) {
        setData(rows);
    }
}
