/*
 * Connects eighteen view fields of OrderDetailActivity to views in the source layout: the one- and
 * two-button bars, the status block, the user info and detail layouts, the cancel and feedback
 * rows, the empty text and the scroll view. Five views also get debounced click listeners that
 * call cancelOrder, feedback, resend, cancelNo and cancelYes on the activity. Each clickable view
 * is kept in its own field so unbind can detach its listener. unbind then clears all eighteen
 * fields and works only once.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.OrderDetailInfoLayout;
import com.evmebex.android.replay.view.OrderDetailUserInfoLayout;
import com.evmebex.android.replay.view.OrderStatusLayout;
import com.evmebex.widgets.TitleBarWhite;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private OrderDetailActivity target;

    /**
     * The five clickable views, held only so unbind can remove their listeners.
     */
    private View cancelOrderView;
    private View feedbackView;
    private View emptyView;
    private View cancelNoView;
    private View cancelYesView;

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name if the layout lacks the id or
        // the view has another type.
        target.orderDetailBtnOneTV = Utils.findRequiredViewAsType(source, R.id.order_detail_btn_one_TV, "field 'orderDetailBtnOneTV'", TextView.class);
        target.orderDetailBtnTwoLeftTV = Utils.findRequiredViewAsType(source, R.id.order_detail_btn_two_left_TV, "field 'orderDetailBtnTwoLeftTV'", TextView.class);
        target.orderDetailBtnTwoRightTV = Utils.findRequiredViewAsType(source, R.id.order_detail_btn_two_right_TV, "field 'orderDetailBtnTwoRightTV'", TextView.class);
        target.orderDetailBtnTwoContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_btn_two_container, "field 'orderDetailBtnTwoContainer'", LinearLayout.class);
        target.fragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'fragmentContainerTB'", TitleBarWhite.class);
        target.orderDetailBtnContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_btn_container, "field 'orderDetailBtnContainer'", FrameLayout.class);
        target.orderDetailStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_status, "field 'orderDetailStatus'", OrderStatusLayout.class);
        target.orderDetailStatusIconIV = Utils.findRequiredViewAsType(source, R.id.order_detail_status_icon_IV, "field 'orderDetailStatusIconIV'", ImageView.class);
        target.orderStatusTitleTV = Utils.findRequiredViewAsType(source, R.id.order_status_title_TV, "field 'orderStatusTitleTV'", TextView.class);
        target.orderStatusContentTV = Utils.findRequiredViewAsType(source, R.id.order_status_content_TV, "field 'orderStatusContentTV'", TextView.class);
        target.orderDetailUserinfo = Utils.findRequiredViewAsType(source, R.id.order_detail_userinfo, "field 'orderDetailUserinfo'", OrderDetailUserInfoLayout.class);
        target.orderDetailLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_layout, "field 'orderDetailLayout'", OrderDetailInfoLayout.class);
        // One lookup serves both the field and the cancelOrder click, so the description names
        // both for the failure message; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.order_detail_cancel_TV, "field 'orderDetailCancelTV' and method 'cancelOrder'");
        target.orderDetailCancelTV = Utils.castView(view, R.id.order_detail_cancel_TV, "field 'orderDetailCancelTV'", TextView.class);
        cancelOrderView = view;
        // The listener captures the final target, so it keeps the activity reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelOrder();
            }
        });
        // Same pattern as the cancel view: one view is both orderDetailFeedbackTV and the trigger
        // for feedback.
        view = Utils.findRequiredView(source, R.id.order_detail_feedback_TV, "field 'orderDetailFeedbackTV' and method 'feedback'");
        target.orderDetailFeedbackTV = Utils.castView(view, R.id.order_detail_feedback_TV, "field 'orderDetailFeedbackTV'", TextView.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.feedback();
            }
        });
        target.orderDetailFeedbackLL = Utils.findRequiredViewAsType(source, R.id.order_detail_feedback_LL, "field 'orderDetailFeedbackLL'", LinearLayout.class);
        target.orderStatusCancelLL = Utils.findRequiredViewAsType(source, R.id.order_status_cancel_LL, "field 'orderStatusCancelLL'", LinearLayout.class);
        // mTvEmpty is both a field and the trigger for resend.
        view = Utils.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty' and method 'resend'");
        target.mTvEmpty = Utils.castView(view, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        emptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.resend();
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        // The two views for cancelNo and cancelYes are bound for clicks only; the activity gets no
        // field for them.
        view = Utils.findRequiredView(source, R.id.order_status_cancel_no_TV, "method 'cancelNo'");
        cancelNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_status_cancel_yes_TV, "method 'cancelYes'");
        cancelYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelYes();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call throws instead of nulling them again.
        this.target = null;

        // Nulls every field set in the constructor, so the activity no longer points at views from
        // the layout.
        target.orderDetailBtnOneTV = null;
        target.orderDetailBtnTwoLeftTV = null;
        target.orderDetailBtnTwoRightTV = null;
        target.orderDetailBtnTwoContainer = null;
        target.fragmentContainerTB = null;
        target.orderDetailBtnContainer = null;
        target.orderDetailStatus = null;
        target.orderDetailStatusIconIV = null;
        target.orderStatusTitleTV = null;
        target.orderStatusContentTV = null;
        target.orderDetailUserinfo = null;
        target.orderDetailLayout = null;
        target.orderDetailCancelTV = null;
        target.orderDetailFeedbackTV = null;
        target.orderDetailFeedbackLL = null;
        target.orderStatusCancelLL = null;
        target.mTvEmpty = null;
        target.mScrollView = null;

        // Removing each listener drops its reference to the activity before the stored view is
        // forgotten.
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        emptyView.setOnClickListener(null);
        emptyView = null;
        cancelNoView.setOnClickListener(null);
        cancelNoView = null;
        cancelYesView.setOnClickListener(null);
        cancelYesView = null;
    }
}
