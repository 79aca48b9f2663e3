/*
 * Links a TCToolsView to the views inside a source view. It looks up the two checkboxes and the
 * four layout views by id, assigns them to the target's fields, and forwards checkbox clicks to
 * cbFilterOnClick and cbCutOnClick. unbind reverses every assignment and detaches the click
 * listeners, and it can run only once.
 */
package com.qualario.video.sdk.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualario.video.sdk.R;

public class TCToolsView_ViewBinding implements Unbinder {
    private com.qualario.video.sdk.widget.TCToolsView target;

    /**
     * The checkbox views are kept here as well, so that unbind can still detach their listeners
     * after the target's fields have been set to null.
     */
    private View cbFilterView;
    private View cbCutView;

    @UiThread
    public TCToolsView_ViewBinding(com.qualario.video.sdk.widget.TCToolsView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.cbFilter, "field 'cbFilter' and method 'cbFilterOnClick'");
        target.cbFilter = Utils.castView(view, R.id.cbFilter, "field 'cbFilter'", CheckBox.class);
        cbFilterView = view;
        // The debouncing listener drops a second click that arrives while the first is still
        // pending, so rapid taps do not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cbFilterOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cbCut, "field 'cbCut' and method 'cbCutOnClick'");
        target.cbCut = Utils.castView(view, R.id.cbCut, "field 'cbCut'", CheckBox.class);
        cbCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cbCutOnClick();
            }
        });
        target.layoutFilter = Utils.findRequiredView(source, R.id.layoutFilter, "field 'layoutFilter'");
        target.layoutCut = Utils.findRequiredView(source, R.id.layoutCut, "field 'layoutCut'");
        target.viewStatusFilter = Utils.findRequiredView(source, R.id.viewStatusFilter, "field 'viewStatusFilter'");
        target.viewStatusCut = Utils.findRequiredView(source, R.id.viewStatusCut, "field 'viewStatusCut'");
    }

    @Override
    @CallSuper public void unbind() {
        com.qualario.video.sdk.widget.TCToolsView target = this.target;
        // A second call to unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so an exception raised later in the method still
        // leaves the bindings marked as cleared.
        this.target = null;

        target.cbFilter = null;
        target.cbCut = null;
        target.layoutFilter = null;
        target.layoutCut = null;
        target.viewStatusFilter = null;
        target.viewStatusCut = null;

        cbFilterView.setOnClickListener(null);
        cbFilterView = null;
        cbCutView.setOnClickListener(null);
        cbCutView = null;
    }
}
