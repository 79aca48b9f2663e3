/*
 * Join-list adapter that reuses the recommendation multi-type adapter and registers
 * JoinItemDelegate as the delegate for item type 0.
 */
package com.evmebex.android.me.adapter;

import android.content.Context;

import com.evmebex.android.me.delegate.JoinItemDelegate;
import com.evmebex.android.reyard.adapter.RecommendMultiItemTypeAdapter;

import java.util.ArrayList;

public class MyJoinAdapter extends RecommendMultiItemTypeAdapter {

    public MyJoinAdapter(Context context, ArrayList yardItems, boolean isMoment) {
        super(context, yardItems, isMoment);
        addItemViewDelegate(new JoinItemDelegate(),0);
    }
}
