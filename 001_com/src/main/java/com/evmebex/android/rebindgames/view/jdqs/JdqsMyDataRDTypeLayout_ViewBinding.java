/*
 * Binds and releases the RecyclerView field of JdqsMyDataRDTypeLayout. The constructor looks up
 * detail_list in the given view tree and assigns it, and unbind clears it once.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsMyDataRDTypeLayout_ViewBinding implements Unbinder {
    private JdqsMyDataRDTypeLayout target;

    @UiThread
    public JdqsMyDataRDTypeLayout_ViewBinding(JdqsMyDataRDTypeLayout target, View source) {
        this.target = target;
        // findRequiredViewAsType fails instead of leaving the field null when detail_list is
        // missing or is not a RecyclerView.
        target.mDetailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mDetailList'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        JdqsMyDataRDTypeLayout target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDetailList = null;
    }
}
