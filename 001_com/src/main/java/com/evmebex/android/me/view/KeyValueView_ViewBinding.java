/*
 * Finds the key and value TextViews by id under a source view and stores them in a KeyValueView's
 * fields. Unbind nulls both and throws if it is called after the first time.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class KeyValueView_ViewBinding implements Unbinder {
    private KeyValueView target;

    @UiThread
    public KeyValueView_ViewBinding(KeyValueView target, View source) {
        this.target = target;

        target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyValueView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail the check above.
        this.target = null;

        target.key = null;
        target.value = null;
    }
}
