package com.evmebex.android.reyard.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evmebex.android.base.MultiItemTypeAdapter;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.YardFeedCardView;

/**
 * Draws moments of a yard list as YardFeedCardView; subclasses say which rows they take. form is
 * the list (see FeedNavigator.getSourceFrom), passed on as the referrer of a tap.
 */
public abstract class FeedCardDelegate implements MultiItemTypeAdapter.ItemDelegate<Object> {

    protected final int form;
    protected final boolean showYard;

    protected FeedCardDelegate(int form, boolean showYard) {
        this.form = form;
        this.showYard = showYard;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        YardFeedCardView view = new YardFeedCardView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        ((YardFeedCardView) holder.itemView).bind((YardItemBean) item, position,
                FeedNavigator.getSourceFrom(form), showYard);
    }
}
