/*
 * Connects a CustomerRankFragment to its inflated layout. Each required view is found by id and
 * stored in the fragment's fields. Debounced click listeners are attached that call the fragment's
 * handler methods. Views that only carry a handler are kept in this object's own fields so unbind
 * can remove their listeners. unbind clears the fragment's fields and all six listeners, and works
 * only once per binding.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.RankSelectTextView;
import com.evmebex.widgets.ViewShadow;

public class CustomerRankFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is set by the constructor and set to null by unbind, and the null
     * value marks the binding as cleared.
     */
    private CustomerRankFragment target;

    /**
     * The six click sources are kept only so unbind can remove their listeners.
     */
    private View switchView;
    private View targetSelectLayout;
    private View currentSelectLayout;
    private View regionLayout;
    private View gameLayout;
    private View orderButton;

    @UiThread
    public CustomerRankFragment_ViewBinding(final CustomerRankFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with a message naming the field when the id is absent or the
        // view has another type.
        target.mTvGameName = Utils.findRequiredViewAsType(source, R.id.fragment_rank_game_name, "field 'mTvGameName'", TextView.class);
        target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.fragment_rank_game_iv, "field 'mIvGameIcon'", ImageView.class);
        target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.rank_region_tv, "field 'mTvRegion'", RankSelectTextView.class);
        target.mTvCurrentSelect = Utils.findRequiredViewAsType(source, R.id.rank_current_select_tv, "field 'mTvCurrentSelect'", RankSelectTextView.class);
        target.mTvTargetSelect = Utils.findRequiredViewAsType(source, R.id.rank_target_select_tv, "field 'mTvTargetSelect'", RankSelectTextView.class);
        // The switch view is looked up once. It is cast to CheckBox for the field and reused as
        // the click source for ckSwitch.
        view = Utils.findRequiredView(source, R.id.fragment_rank_switch, "field 'mCbSwitch' and method 'ckSwitch'");
        target.mCbSwitch = Utils.castView(view, R.id.fragment_rank_switch, "field 'mCbSwitch'", CheckBox.class);
        switchView = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap runs ckSwitch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ckSwitch();
            }
        });
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.customer_place_order_tip_tv, "field 'mTvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rank_target_select_ly, "field 'mLayoutTargetSelect' and method 'ckLevel'");
        target.mLayoutTargetSelect = view;
        targetSelectLayout = view;
        // Both level layouts call the same ckLevel and pass the clicked view. The fragment tells
        // target from current by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ckLevel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_current_select_ly, "field 'mLayoutCurrentSelect' and method 'ckLevel'");
        target.mLayoutCurrentSelect = view;
        currentSelectLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ckLevel(p0);
            }
        });
        target.view_shadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'view_shadow'", ViewShadow.class);
        // The region and game layouts have no fragment field. Their only reference is kept here,
        // for removing the listener.
        view = Utils.findRequiredView(source, R.id.rank_region_ly, "method 'ckRegion'");
        regionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ckRegion();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_rank_game_layout, "method 'ckGameName'");
        gameLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ckGameName();
            }
        });
        // The order button calls makeOrder on a debounced click.
        view = Utils.findRequiredView(source, R.id.btn_view, "method 'makeOrder'");
        orderButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.makeOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and then nulled, so a second call sees null and throws
        // IllegalStateException.
        CustomerRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields leaves the fragment with no references to views from a destroyed
        // layout.
        target.mTvGameName = null;
        target.mIvGameIcon = null;
        target.mTvRegion = null;
        target.mTvCurrentSelect = null;
        target.mTvTargetSelect = null;
        target.mCbSwitch = null;
        target.mTvPrice = null;
        target.mLayoutTargetSelect = null;
        target.mLayoutCurrentSelect = null;
        target.view_shadow = null;

        // Each listener is removed because the listener references the fragment, and the view
        // would otherwise keep it reachable.
        switchView.setOnClickListener(null);
        switchView = null;
        targetSelectLayout.setOnClickListener(null);
        targetSelectLayout = null;
        currentSelectLayout.setOnClickListener(null);
        currentSelectLayout = null;
        regionLayout.setOnClickListener(null);
        regionLayout = null;
        gameLayout.setOnClickListener(null);
        gameLayout = null;
        orderButton.setOnClickListener(null);
        orderButton = null;
    }
}
