/*
 * Binds the detail_list RecyclerView of a TeamDataHeadLayout from a source view and clears that
 * field again on unbind.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class TeamDataHeadLayout_ViewBinding implements Unbinder {
    private TeamDataHeadLayout target;

    @UiThread
    public TeamDataHeadLayout_ViewBinding(TeamDataHeadLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, so construction
        // fails instead of leaving the field null.
        target.detail_list = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detail_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamDataHeadLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail the check above.
        this.target = null;

        target.detail_list = null;
    }
}
