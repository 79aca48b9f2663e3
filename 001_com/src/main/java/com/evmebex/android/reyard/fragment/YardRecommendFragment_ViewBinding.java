/*
 * Binds the fragment's annotated view fields to views in the inflated layout by id, and routes
 * clicks on the go-top image to onViewClicked. unbind clears every bound field and removes that
 * click listener, so the binding can be released only once.
 */
package com.evmebex.android.reyard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableRecycleView;

public class YardRecommendFragment_ViewBinding<T extends YardRecommendFragment> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the click listener after the target's fields are cleared.
     */
    private View goTopView;

    @UiThread
    public YardRecommendFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method when the layout
        // lacks the view.
        view = Utils.findRequiredView(source, R.id.yard_detail_go_top_IV, "field 'yardDetailGoTopIV' and method 'onViewClicked'");
        target.yardDetailGoTopIV = Utils.castView(view, R.id.yard_detail_go_top_IV, "field 'yardDetailGoTopIV'", ImageView.class);
        goTopView = view;
        // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession,
        // so onViewClicked is not called twice for one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.yardHeadviewFirstLoadingIV = Utils.findRequiredViewAsType(source, R.id.yard_headview_first_loading_IV, "field 'yardHeadviewFirstLoadingIV'", ImageView.class);
        target.yardFirstLoadingIV = Utils.findRequiredViewAsType(source, R.id.yard_first_loading_IV, "field 'yardFirstLoadingIV'", ImageView.class);
        target.yardFirstLoadingLL = Utils.findRequiredViewAsType(source, R.id.yard_first_loading_LL, "field 'yardFirstLoadingLL'", LinearLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.goRelease = Utils.findRequiredViewAsType(source, R.id.go_release, "field 'goRelease'", Button.class);
        target.yardRecommendRV = Utils.findRequiredViewAsType(source, R.id.yard_recommend_RV, "field 'yardRecommendRV'", PullableRecycleView.class);
        target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'ptrl'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yardDetailGoTopIV = null;
        target.yardHeadviewFirstLoadingIV = null;
        target.yardFirstLoadingIV = null;
        target.yardFirstLoadingLL = null;
        target.emptyText = null;
        target.goRelease = null;
        target.yardRecommendRV = null;
        target.ptrl = null;
        
        goTopView.setOnClickListener(null);
        goTopView = null;

        this.target = null;
    }
}
