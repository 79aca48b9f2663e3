/*
 * Binds a TakeOrderActivity to its inflated layout and later releases those bindings. The
 * constructor looks up each required view in the source view by id, stores it in the activity's
 * fields, and wires debounced click handlers on two of them. Those two views are also kept in this
 * binder so unbind can detach their listeners after the activity's fields are cleared.
 * Construction must run on the UI thread once the layout exists, and unbind may run only once.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class TakeOrderActivity_ViewBinding implements Unbinder {
    private TakeOrderActivity target;
    /**
     * Kept only so unbind can remove the click listener set on the set_silence_switch view.
     */
    private View switchView;
    private View emptyView;

    @UiThread
    public TakeOrderActivity_ViewBinding(final TakeOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source, so every view bound here
        // must exist in the layout. The quoted text only names the field in that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'mTitleBar'", TitleBarWhite.class);
        view = Utils.findRequiredView(source, R.id.set_silence_switch, "field 'mSwitch' and method 'ckSwitch'");
        target.mSwitch = Utils.castView(view, R.id.set_silence_switch, "field 'mSwitch'", CheckBox.class);
        switchView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
        // the switch reach ckSwitch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ckSwitch();
            }
        });
        target.mRvOrders = Utils.findRequiredViewAsType(source, R.id.list_orders, "field 'mRvOrders'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_list_refresh_Layout, "field 'mRefreshLayout'", EvmeBexSwipeRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingView'");
        view = Utils.findRequiredView(source, R.id.order_list_empty_TV, "field 'mTvEmpty' and method 'onViewClicked'");
        target.mTvEmpty = Utils.castView(view, R.id.order_list_empty_TV, "field 'mTvEmpty'", TextView.class);
        emptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.takeorder_tip1_tv1, "field 'mTvTip1'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.takeorder_tip2_tv1, "field 'mTvTip2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeOrderActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mSwitch = null;
        target.mRvOrders = null;
        target.mRefreshLayout = null;
        target.mLoadingView = null;
        target.mTvEmpty = null;
        target.mTvTip1 = null;
        target.mTvTip2 = null;

        switchView.setOnClickListener(null);
        switchView = null;
        emptyView.setOnClickListener(null);
        emptyView = null;
    }
}
