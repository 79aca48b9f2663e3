/*
 * Finds the RecyclerView with id content under a source view and stores it in PicAddView's content
 * field. Unbind clears that field and throws if the binding was already cleared.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class PicAddView_ViewBinding implements Unbinder {
    private PicAddView target;

    @UiThread
    public PicAddView_ViewBinding(PicAddView target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicAddView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind fail the check above.
        this.target = null;

        target.content = null;
    }
}
