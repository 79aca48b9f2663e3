/*
 * Connects DatePlaySelectFragment's view fields to views in the inflated layout by id, and routes
 * clicks on the select button to its onViewClicked method through a debouncing listener. The
 * constructor performs all lookups at bind time. unbind clears the fields and the click listener
 * and drops the target, so a second call fails.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.DatePlayBannerLayout;
import com.evmebex.android.replay.view.DatePlaySelectLayout;
import com.evmebex.android.replay.view.DatePlaySelectTab;
import com.evmebex.widgets.rc.RCRelativeLayout;

public class DatePlaySelectFragment_ViewBinding implements Unbinder {
    private DatePlaySelectFragment target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View clickView;

    @UiThread
    public DatePlaySelectFragment_ViewBinding(final DatePlaySelectFragment fragment, View source) {
        this.target = fragment;

        // Each lookup is required; a missing view or a view of the wrong type fails at bind time,
        // and the description string names the field.
        fragment.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", DatePlayBannerLayout.class);
        fragment.dateplayTab = Utils.findRequiredViewAsType(source, R.id.dateplay_select_tab, "field 'dateplayTab'", DatePlaySelectTab.class);
        // One lookup serves both the selectBtn field and the click handler, so the view is found
        // first and cast separately.
        View dateplay_select_btn_view = Utils.findRequiredView(source, R.id.dateplay_select_btn, "field 'selectBtn' and method 'onViewClicked'");
        fragment.selectBtn = Utils.castView(dateplay_select_btn_view, R.id.dateplay_select_btn, "field 'selectBtn'", ImageView.class);
        clickView = dateplay_select_btn_view;
        dateplay_select_btn_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", RCRelativeLayout.class);
        fragment.dateplaySelectLayout = Utils.findRequiredViewAsType(source, R.id.dateplay_choose_layout, "field 'dateplaySelectLayout'", DatePlaySelectLayout.class);
        fragment.dateplaySelectRoot = Utils.findRequiredViewAsType(source, R.id.dateplay_select_root, "field 'dateplaySelectRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DatePlaySelectFragment fragment = this.target;
        // A null target means unbind already ran; this is the exception the fragment's
        // onDestroyView would hit if called twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.bannerLayout = null;
        fragment.dateplayTab = null;
        fragment.selectBtn = null;
        fragment.categoryLayout = null;
        fragment.dateplaySelectLayout = null;
        fragment.dateplaySelectRoot = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;

    }
}
