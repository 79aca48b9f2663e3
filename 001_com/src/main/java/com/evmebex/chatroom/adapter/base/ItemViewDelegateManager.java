package com.evmebex.chatroom.adapter.base;

import android.support.v4.util.SparseArrayCompat;

/**
 * The row kinds of a MultiItemTypeAdapter. Each delegate gets a view type (its registration
 * order); a row goes to the first delegate that takes it.
 */
public class ItemViewDelegateManager<T> {

    /**
     * One row kind: its layout, which rows it takes, and how it fills them.
     */
    public interface ItemViewDelegate<T> {
        int getItemViewLayoutId();

        boolean isForViewType(T item, int position);

        void convert(ViewHolder holder, T t, int position);
    }

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No row kind takes the item at position " + position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public void convert(ViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No row kind takes the item at position " + position);
    }
}
