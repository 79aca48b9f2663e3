/*
 * RecyclerView holder that keeps its item's root view and caches child lookups by id, so repeated
 * binds skip findViewById.
 */
package com.evmebex.chatroom.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder {

    public View convertView;
    protected Context context;
    private SparseArray<View> views;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    public static ViewHolder create(final Context context, ViewGroup parent, int layoutID) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params and
        // leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutID, parent, false);
        ViewHolder holder = new ViewHolder(context, itemView);
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, so it is searched again on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }


}
