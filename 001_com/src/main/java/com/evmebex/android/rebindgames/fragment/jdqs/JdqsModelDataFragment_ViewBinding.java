/*
 * Binds JdqsModelDataFragment's views from an inflated layout. Each required view is looked up by
 * id, cast to its field type and assigned to the fragment. The server-name view and the check box
 * also get debounced click listeners that forward to onViewClick. unbind reverses all of this and
 * can be called only once.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;

public class JdqsModelDataFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    private JdqsModelDataFragment target;

    /**
     * Kept only so that unbind can detach their click listeners.
     */
    private View serverNameView;
    private View checkBoxView;

    @UiThread
    public JdqsModelDataFragment_ViewBinding(final JdqsModelDataFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the layout lacks the id, so every
        // bound id must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.tophead_server_name, "field 'topheadServerName' and method 'onViewClick'");
        target.topheadServerName = Utils.castView(view, R.id.tophead_server_name, "field 'topheadServerName'", TextView.class);
        serverNameView = view;
        // DebouncingOnClickListener drops clicks that follow one another too closely, so rapid
        // taps do not trigger repeated reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.jdqsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'jdqsEmptyLayout'", JdqsEmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.current_type, "field 'checkBox' and method 'onViewClick'");
        target.checkBox = Utils.castView(view, R.id.current_type, "field 'checkBox'", CheckBox.class);
        checkBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.modelDataTab = Utils.findRequiredViewAsType(source, R.id.model_data_tab, "field 'modelDataTab'", TabLayout.class);
        target.modelPageLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container_layout, "field 'modelPageLayout'", FrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ScrollView.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeView'", TipMarqueeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call reaches this check with a null target and throws IllegalStateException.
        JdqsModelDataFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topheadServerName = null;
        target.rootView = null;
        target.jdqsEmptyLayout = null;
        target.checkBox = null;
        target.modelDataTab = null;
        target.modelPageLayout = null;
        target.container = null;
        target.marqueeView = null;

        // Detaching the listeners stops these views from holding the fragment after unbinding.
        serverNameView.setOnClickListener(null);
        serverNameView = null;
        checkBoxView.setOnClickListener(null);
        checkBoxView = null;
    }
}
