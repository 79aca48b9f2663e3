package com.evmebex.android.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A RecyclerView adapter whose items are drawn by delegates: each delegate is added under its
 * own view type and says which items it draws.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Draws one kind of item.
     */
    public interface ItemDelegate<T> {

        boolean isForViewType(T item, int position);

        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

        void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
    }

    protected Context context;
    protected ArrayList<T> datas;
    protected ViewTypeManager<T> viewTypeManager;

    public MultiItemTypeAdapter<T> addDelegate(ItemDelegate<T> delegate, int viewType) {
        viewTypeManager.addDelegate(viewType, delegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemDelegate<T> delegate, int viewType) {
        return addDelegate(delegate, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeManager.getItemViewType(datas.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypeManager.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewTypeManager.bindViewHolder(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
