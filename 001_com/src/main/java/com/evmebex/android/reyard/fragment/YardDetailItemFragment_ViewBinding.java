/*
 * Connects YardDetailItemFragment's annotated view fields and click methods to an inflated view
 * tree. The constructor finds each required view by id, casts it to the field's type, and attaches
 * debounced click listeners: the publish text calls goToNewFeed and the error panel calls retry.
 * unbind nulls every field, detaches both listeners and drops the target, and a second call
 * throws.
 */
package com.evmebex.android.reyard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widget.refreshlayout.XRefreshLayout;

public class YardDetailItemFragment_ViewBinding<T extends YardDetailItemFragment> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View publishView;
    private View retryView;
    @UiThread
    public YardDetailItemFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from source; the text names the field and method in that
        // error message.
        View viewPUBLISH = Utils.findRequiredView(source, R.id.yard_detail_no_feed_go_publish_TV, "field 'yardDetailNoFeedGoPublishTV' and method 'goToNewFeed'");
        target.yardDetailNoFeedGoPublishTV = Utils.castView(viewPUBLISH, R.id.yard_detail_no_feed_go_publish_TV, "field 'yardDetailNoFeedGoPublishTV'", TextView.class);
        publishView = viewPUBLISH;
        // Debounced, so quick repeated taps do not open the new-post screen several times.
        viewPUBLISH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToNewFeed();
            }
        });

        target.yardDetailNoFeedLL = Utils.findRequiredViewAsType(source, R.id.yard_detail_no_feed_LL, "field 'yardDetailNoFeedLL'", LinearLayout.class);
        target.yardDetailNoFeedIV = Utils.findRequiredViewAsType(source, R.id.yard_detail_no_feed_IV, "field 'yardDetailNoFeedIV'", ImageView.class);
        target.yardDetailNoFeedTV = Utils.findRequiredViewAsType(source, R.id.yard_detail_no_feed_TV, "field 'yardDetailNoFeedTV'", TextView.class);

        // The whole error panel is the tap target for retry.
        View viewRETRY = Utils.findRequiredView(source, R.id.yard_detail_error_LL, "field 'yardDetailErrorLL' and method 'retry'");
        target.yardDetailErrorLL = Utils.castView(viewRETRY, R.id.yard_detail_error_LL, "field 'yardDetailErrorLL'", LinearLayout.class);
        retryView = viewRETRY;
        viewRETRY.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });

        target.yardDetailItemRefreshLayout = Utils.findRequiredViewAsType(source, R.id.yard_detail_item_refresh_Layout, "field 'yardDetailItemRefreshLayout'", XRefreshLayout.class);
        target.yardDetailFirstLoadingLL = Utils.findRequiredViewAsType(source, R.id.yard_detail_first_loading_LL, "field 'yardDetailFirstLoadingLL'", LinearLayout.class);
        target.yardDetailItemRV = Utils.findRequiredViewAsType(source, R.id.yard_detail_item_RV, "field 'yardDetailItemRV'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.yardDetailNoFeedGoPublishTV = null;
        target.yardDetailNoFeedLL = null;
        target.yardDetailNoFeedIV = null;
        target.yardDetailNoFeedTV = null;
        target.yardDetailErrorLL = null;
        target.yardDetailItemRefreshLayout = null;
        target.yardDetailFirstLoadingLL = null;
        target.yardDetailItemRV = null;

        // Detaching the listeners stops the views from keeping the fragment alive through these
        // callbacks.
        publishView.setOnClickListener(null);
        publishView = null;
        retryView.setOnClickListener(null);
        retryView = null;

        this.target = null;
    }
}
