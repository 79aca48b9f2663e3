/*
 * Binds the text view and the clickable mask container of a JdqsSimpleTextPop.VH row holder, and
 * clears both on unbind.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsSimpleTextPop$VH_ViewBinding implements Unbinder {
    private JdqsSimpleTextPop.VH target;

    @UiThread
    public JdqsSimpleTextPop$VH_ViewBinding(JdqsSimpleTextPop.VH target, View source) {
        this.target = target;
        target.text = Utils.findRequiredViewAsType(source, R.id.top_pop_item_text, "field 'text'", TextView.class);
        // container is looked up as a plain View, so any view with id mask is accepted; only its
        // presence is required.
        target.container = Utils.findRequiredView(source, R.id.mask, "field 'container'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        JdqsSimpleTextPop.VH target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.text = null;
        target.container = null;
    }
}
