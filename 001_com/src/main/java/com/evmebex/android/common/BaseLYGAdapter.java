package com.evmebex.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.core.utils.LogUtils;

import java.util.ArrayList;

/**
 * A BaseListAdapter whose rows are built in initViewHolder and filled in fillViewHolder.
 */
public abstract class BaseLYGAdapter extends BaseListAdapter {

    protected Context pContext;
    /** BaseListAdapter's inflater and log, under the names these adapters use. */
    protected LayoutInflater pInflater;
    protected LogUtils log;

    public BaseLYGAdapter(Context context, ListView listView, ArrayList data) {
        super(context, listView, data);
        this.pContext = context;
        this.pInflater = inflater;
        this.log = logUtils;
    }

    protected abstract View initViewHolder(Object item);

    protected abstract void fillViewHolder(BaseViewHold holder, Object item, int position, View view);

    @Override
    protected View createView(Object item) {
        return initViewHolder(item);
    }

    @Override
    protected void bindView(BaseViewHold holder, Object item, int position, View view) {
        fillViewHolder(holder, item, position, view);
    }
}
