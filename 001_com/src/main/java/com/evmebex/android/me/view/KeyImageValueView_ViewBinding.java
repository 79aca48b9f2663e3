/*
 * Looks up the key text, value image and index image by id under a source view and assigns them to
 * the KeyImageValueView's fields. Unbind clears them and may succeed only once.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class KeyImageValueView_ViewBinding implements Unbinder {
    private KeyImageValueView target;

    @UiThread
    public KeyImageValueView_ViewBinding(KeyImageValueView target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here instead of
        // leaving a null field.
        target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", ImageView.class);
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyImageValueView target = this.target;
        // Once target is nulled below, any further unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.key = null;
        target.value = null;
        target.index = null;
    }
}
