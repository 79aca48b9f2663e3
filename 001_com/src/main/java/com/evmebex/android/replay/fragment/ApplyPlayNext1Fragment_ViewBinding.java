/*
 * Connects ApplyPlayNext1Fragment to its inflated layout. Each bound view is found by id and
 * assigned to the fragment's field, and clicks on five of them go to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling the fields and removing the listeners, and
 * it may run only once.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

/**
 * Keeps its own references to the five clickable views so unbind can detach their listeners after
 * the fragment's fields are nulled.
 */
public class ApplyPlayNext1Fragment_ViewBinding implements Unbinder {
  private ApplyPlayNext1Fragment target;

  private View btnViewSampleView;
  private View tvPhoneCodeView;
  private View ivImageView;
  private View mCerTypeView;
  private View btnNextView;

  @UiThread
  public ApplyPlayNext1Fragment_ViewBinding(final ApplyPlayNext1Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_view_sample, "field 'btn_view_sample' and method 'onViewClicked'");
    target.btn_view_sample = Utils.castView(view, R.id.btn_view_sample, "field 'btn_view_sample'", TextView.class);
    btnViewSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_code, "field 'tv_phone_code' and method 'onViewClicked'");
    target.tv_phone_code = Utils.castView(view, R.id.tv_phone_code, "field 'tv_phone_code'", TextView.class);
    tvPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_upload_add = Utils.findRequiredViewAsType(source, R.id.tv_upload_add, "field 'tv_upload_add'", TextView.class);
    // The view with id tv_cer_type is stored in the fragment field mCerType.
    view = Utils.findRequiredView(source, R.id.tv_cer_type, "field 'mCerType' and method 'onViewClicked'");
    target.mCerType = Utils.castView(view, R.id.tv_cer_type, "field 'mCerType'", TextView.class);
    mCerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPlayNext1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_view_sample = null;
    target.tv_phone_code = null;
    target.et_name = null;
    target.et_card = null;
    target.et_phone = null;
    target.et_code = null;
    target.iv_image = null;
    target.tv_upload_add = null;
    target.mCerType = null;
    target.btn_next = null;

    // Removing the listeners stops the released views from calling back into the fragment.
    btnViewSampleView.setOnClickListener(null);
    btnViewSampleView = null;
    tvPhoneCodeView.setOnClickListener(null);
    tvPhoneCodeView = null;
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    mCerTypeView.setOnClickListener(null);
    mCerTypeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
