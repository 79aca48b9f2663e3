/*
 * Binds the feedback fragment's views: the constructor looks up every required view in source by
 * id and writes it into the fragment's package-visible fields, throwing with the field name when a
 * view is missing. btn_view also gets a debounced click listener that calls onViewClicked. unbind
 * nulls each field and removes the listener. The fragment binds in onCreateView and unbinds in
 * onDestroyView, so each binding is cleared exactly once.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class FeedbackComplaintFragment_ViewBinding implements Unbinder {
  private FeedbackComplaintFragment target;

  private View clickView;

  @UiThread
  public FeedbackComplaintFragment_ViewBinding(final FeedbackComplaintFragment target,
      View source) {
    // The target is kept so unbind can clear its fields later.
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_upload_num = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'tv_upload_num'", TextView.class);
    target.tv_input_num = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tv_input_num'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.iv_result_avatar = Utils.findRequiredViewAsType(source, R.id.iv_result_avatar, "field 'iv_result_avatar'", CircleImageView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_oder_info = Utils.findRequiredViewAsType(source, R.id.tv_oder_info, "field 'tv_oder_info'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.rb_serve = Utils.findRequiredViewAsType(source, R.id.rb_serve, "field 'rb_serve'", RadioGroup.class);
    target.rb_reason = Utils.findRequiredViewAsType(source, R.id.rb_reason, "field 'rb_reason'", RadioGroup.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    // btn_view is first found as a plain View so the same reference can carry the listener and be
    // cleared in unbind.
    clickView = Utils.findRequiredView(source, R.id.btn_view, "field 'btn_view' and method 'onViewClicked'");
    target.btn_view = Utils.castView(clickView, R.id.btn_view, "field 'btn_view'", TextView.class);
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // submits.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackComplaintFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tv_upload_num = null;
    target.tv_input_num = null;
    target.et_content = null;
    target.iv_result_avatar = null;
    target.tv_order_status = null;
    target.riv_avatar = null;
    target.tv_name = null;
    target.tv_oder_info = null;
    target.tv_order_num = null;
    target.rb_serve = null;
    target.rb_reason = null;
    target.et_phone = null;
    target.tv_game_name = null;
    target.btn_view = null;

    // Removing the listener drops the view's reference to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
