/*
 * Connects JdqsAdvertListFragment to its layout. It assigns the list and the empty layout to the
 * fragment's fields, and sends clicks on the empty layout to onViewClicked. unbind() nulls the
 * fields and removes the click listener; calling it a second time throws.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;

public class JdqsAdvertListFragment_ViewBinding implements Unbinder {

    private JdqsAdvertListFragment target;

    /**
     * Kept so unbind() can detach the click listener even after the fragment's own field has been
     * nulled.
     */
    private View emptyView;

    @UiThread
    public JdqsAdvertListFragment_ViewBinding(JdqsAdvertListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.jdqs_advert_listview, "field 'recyclerView'", RecyclerView.class);
        // The view is found once and then cast, because it serves both the emptyLayout field and
        // the click method. The description names both in any error.
        View view = Utils.findRequiredView(source, R.id.jdqs_advertd_empty_layout, "field 'emptyLayout' and method 'onViewClicked'");
        target.emptyLayout = Utils.castView(view, R.id.jdqs_advertd_empty_layout, "field 'emptyLayout'", JdqsEmptyLayout.class);
        emptyView = view;
        // Butterknife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
        // starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JdqsAdvertListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.emptyLayout = null;

        // Removing the listener drops its reference to the fragment, which the anonymous class
        // captured as target.
        emptyView.setOnClickListener(null);
        emptyView = null;
    }
}
