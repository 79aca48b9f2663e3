package com.evmebex.android.gamearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evmebex.android.gamearea.base.ItemViewDelegate;
import com.evmebex.android.gamearea.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a game's items where each kind of item is drawn by its own delegate: the first
 * delegate that claims an item (isForViewType) gives its view type and binds it.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    protected List<T> datas;
    private final String gameId;
    private final String gamename;
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();

    public MultiItemTypeAdapter(Context context, List<T> datas, String gameId, String gamename) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        this.gameId = gameId;
        this.gamename = gamename;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate, int viewType) {
        delegates.put(viewType, delegate);
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGamename() {
        return gamename;
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No delegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, delegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position, context, this);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Replaces the items.
     */
    public void setData(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items.
     */
    public void addData(List<T> list) {
        if (list != null && !list.isEmpty()) {
            int start = datas.size();
            datas.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * Drops the items and the context once the list is replaced.
     */
    public void release() {
        datas.clear();
        context = null;
    }
}
