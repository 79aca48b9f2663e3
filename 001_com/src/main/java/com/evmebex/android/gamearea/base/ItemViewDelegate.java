/*
 * Describes one row type for a multi-type adapter: its layout, which items it claims, and how it
 * binds one into a holder.
 */
package com.evmebex.android.gamearea.base;

import android.content.Context;

import com.evmebex.android.gamearea.adapter.MultiItemTypeAdapter;

public interface ItemViewDelegate<T> {

    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(T item, int position);

    public abstract void convert(ViewHolder holder, T t, int position, Context context, MultiItemTypeAdapter adapter);

}
