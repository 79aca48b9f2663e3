/*
 * Multi-type list adapter that hands its data and delete flag to the parent and registers
 * MyMessageItemDelegate for view type 0.
 */
package com.evmebex.android.me.adapter;

import android.content.Context;

import com.evmebex.android.me.delegate.MyMessageItemDelegate;
import com.evmebex.android.reyard.adapter.RecommendMultiItemTypeAdapter;

import java.util.ArrayList;

public class MyMessageAdapter extends RecommendMultiItemTypeAdapter {

    public MyMessageAdapter(Context mContext, ArrayList datas, boolean deleteAble) {
        super(mContext, datas, deleteAble);
        addItemViewDelegate(new MyMessageItemDelegate(), 0);
    }
}
