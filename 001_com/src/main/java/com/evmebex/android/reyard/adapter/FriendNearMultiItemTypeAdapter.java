/*
 * Fills the inherited context, data list and ViewTypeManager of a yard header adapter for an
 * abstract, generic subclass.
 */
package com.evmebex.android.reyard.adapter;

import android.content.Context;

import com.evmebex.android.base.MultiItemTypeAdapter;
import com.evmebex.android.base.ViewTypeManager;

import java.util.ArrayList;

public abstract class FriendNearMultiItemTypeAdapter<T> extends YardHeaderItemTypeAdapter<T> {
    private boolean enabled;

    public FriendNearMultiItemTypeAdapter() {
    }

    public FriendNearMultiItemTypeAdapter(Context context, ArrayList<T> datas, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        this.datas = datas;
        // The context is assigned first because the manager is built from it; the no-argument
        // constructor leaves all three unset.
        viewTypeManager = new ViewTypeManager<T>(this.context, this);
    }
}
