/*
 * Base row holder: each subclass casts the item view to its own type in bindView, and this class
 * also keeps it as a BaseGameAreaView along with the view type.
 */
package com.evmebex.android.gamearea.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.gamearea.view.BaseGameAreaView;

abstract public class GameAreaHolder extends RecyclerView.ViewHolder{

    public BaseGameAreaView baseView;
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public GameAreaHolder(View itemView,int type) {
        super(itemView);
        // Runs before subclass field initializers, so a subclass field given an initializer would
        // overwrite what bindView assigned.
        bindView(itemView);
        this.baseView = (BaseGameAreaView)itemView;
        this.viewType = type;
    }

    protected abstract void bindView(View itemView);
}
