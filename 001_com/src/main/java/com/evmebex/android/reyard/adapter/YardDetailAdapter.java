package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.evmebex.android.base.ViewTypeManager;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.delegate.FeedCardDelegate;
import com.evmebex.android.reyard.delegate.RowDelegate;
import com.evmebex.android.reyard.delegate.YardItemKinds;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments of a yard (inYard: the yard's name is left out of the rows) or of the recommended
 * list, with header views above them; rows that are not moments are drawn as a plain line.
 */
public class YardDetailAdapter extends YardHeaderItemTypeAdapter<Object> {

    private static final int FORM_YARD = 3;
    private static final int FORM_RECOMMEND = 2;

    @SuppressWarnings("unchecked")
    public YardDetailAdapter(Context context, ArrayList<? extends Object> items, boolean inYard) {
        this.context = context;
        this.datas = items == null ? new ArrayList<Object>() : (ArrayList<Object>) items;
        this.viewTypeManager = new ViewTypeManager<>(context, this);
        final int form = inYard ? FORM_YARD : FORM_RECOMMEND;
        addDelegate(new FeedCardDelegate(form, !inYard) {
            @Override
            public boolean isForViewType(Object item, int position) {
                return YardItemKinds.isFeed(item);
            }
        }, 1);
        addDelegate(new RowDelegate(form) {
            @Override
            public boolean isForViewType(Object item, int position) {
                return true;
            }
        }, 2);
    }

    /**
     * Shows these moments (the list itself is kept).
     */
    public void setItems(List<YardItemBean> items) {
        setData(items);
    }

    public void updateItems(List<YardItemBean> items) {
        setData(items);
    }
}
