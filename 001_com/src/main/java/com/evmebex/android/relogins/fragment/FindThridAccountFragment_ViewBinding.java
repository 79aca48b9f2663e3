/*
 * Binds FindThridAccountFragment's layout views to its fields and routes all six clickable views
 * to its onViewClicked. The constructor looks up each view and sets listeners on it, and it keeps
 * a reference to every clickable view. unbind uses those references to clear the fragment's fields
 * and remove the listeners. A second unbind call throws.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class FindThridAccountFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the bindings were already cleared.
   */
  private FindThridAccountFragment target;

  /**
   * These view references exist only so that unbind can remove the click listeners.
   */
  private View registerCloseView;
  private View weixinView;
  private View weiboView;
  private View qqView;
  private View agreementView;
  private View privacyAgreementView;
  @UiThread
  public FindThridAccountFragment_ViewBinding(final FindThridAccountFragment fragment, View source) {
    target = fragment;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_register_close, "field 'ivRegisterClose' and method 'onViewClicked'");
    fragment.ivRegisterClose = Utils.castView(view, R.id.iv_register_close, "field 'ivRegisterClose'", ImageView.class);
    registerCloseView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap reaches onViewClicked at
    // most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.tvLoginRegisterShow = Utils.findRequiredViewAsType(source, R.id.tv_login_register_show, "field 'tvLoginRegisterShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
    fragment.ivWeixin = Utils.castView(view, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onViewClicked'");
    fragment.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    fragment.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    fragment.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The privacy link has no field on the fragment; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindThridAccountFragment target = this.target;
    // Prevents a double unbind; the fragment calls unbind once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegisterClose = null;
    target.tvLoginRegisterShow = null;
    target.ivWeixin = null;
    target.ivWeibo = null;
    target.ivQq = null;
    target.tvLoginAgreement = null;

    // Removing the listeners drops the views' references to the fragment, so the detached views no
    // longer hold it.
    registerCloseView.setOnClickListener(null);
    registerCloseView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
