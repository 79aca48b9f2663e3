/*
 * Binds the item fragment's single text view by id on construction and clears it on unbind. A
 * second unbind throws, because target is nulled by the first.
 */
package com.evmebex.android.rebindgames.fragment.lol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class LOLRecordDetailItemFragment_ViewBinding implements Unbinder {

    private LOLRecordDetailItemFragment target;

    @UiThread
    public LOLRecordDetailItemFragment_ViewBinding(LOLRecordDetailItemFragment target, View source) {
        this.target = target;

        // Throws, naming 'textview', if the layout lacks that id or the view is not a TextView.
        target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LOLRecordDetailItemFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.textview = null;
    }
}
