/*
 * Connects OrderCenterActivity's title bar and order list fields to views in the source layout. It
 * gives menu_item_1 and menu_item_2 debounced click listeners that call ckOrderRecord and
 * ckOrderHelp on the activity. unbind undoes this once, clearing the fields and listeners; a
 * second call throws IllegalStateException.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;

public class OrderCenterActivity_ViewBinding implements Unbinder {
    private OrderCenterActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners, which hold the activity.
     */
    private View menuItem1View;
    private View menuItem2View;

    @UiThread
    public OrderCenterActivity_ViewBinding(final OrderCenterActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with the quoted field name when the id is missing or the view has
        // another type.
        target.fragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'fragmentContainerTB'", TitleBarWhite.class);
        target.mRvOrders = Utils.findRequiredViewAsType(source, R.id.list_orders, "field 'mRvOrders'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.menu_item_1, "method 'ckOrderRecord'");
        menuItem1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ckOrderRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_item_2, "method 'ckOrderHelp'");
        menuItem2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ckOrderHelp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call hits the check above.
        this.target = null;

        target.fragmentContainerTB = null;
        target.mRvOrders = null;

        menuItem1View.setOnClickListener(null);
        menuItem1View = null;
        menuItem2View.setOnClickListener(null);
        menuItem2View = null;
    }
}
