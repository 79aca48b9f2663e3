/*
 * Binds an InfoProgressView's progress bar and progress text to the views found by id under a
 * source view, and clears both fields again on unbind.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class InfoProgressView_ViewBinding implements Unbinder {
    private InfoProgressView target;

    @UiThread
    public InfoProgressView_ViewBinding(InfoProgressView target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoProgressView target = this.target;
        // A second unbind finds target already null and throws here. Nulling target before the
        // fields is what marks the binding as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.progress = null;
    }
}
