package com.evmebex.android.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * The delegates of a MultiItemTypeAdapter by view type. An item gets the view type of the first
 * delegate, in order of view type, that draws it.
 */
public class ViewTypeManager<T> {

    private final Context context;
    private final MultiItemTypeAdapter<T> adapter;
    private final SparseArray<MultiItemTypeAdapter.ItemDelegate<T>> delegates = new SparseArray<>();

    public ViewTypeManager(Context context, MultiItemTypeAdapter<T> adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void addDelegate(int viewType, MultiItemTypeAdapter.ItemDelegate<T> delegate) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("View type " + viewType + " already has a delegate");
        }
        delegates.put(viewType, delegate);
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No delegate draws the item at position " + position);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(holder, item, position);
    }
}
