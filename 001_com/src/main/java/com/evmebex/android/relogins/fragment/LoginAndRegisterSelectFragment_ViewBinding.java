/*
 * ButterKnife binding for LoginAndRegisterSelectFragment. The constructor looks up each of six
 * views in the inflated layout, casts it into the fragment's matching field and installs a
 * debouncing click listener that calls the fragment's handler. Each view is also kept in a private
 * field so that unbind can detach its listener later. unbind nulls the fragment fields, removes
 * the listeners and clears target. A second call finds target null and throws.
 */
package com.evmebex.android.relogins.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class LoginAndRegisterSelectFragment_ViewBinding<T extends LoginAndRegisterSelectFragment> implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind uses it as the already-cleared check.
   */
  protected T target;

  private View weixinView;

  private View qqView;

  private View weiboView;

  private View registView;

  private View loginView;

  private View tipsView;

  @UiThread
  public LoginAndRegisterSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, with the quoted field and method names
    // in its message. The view is kept both in view for the next two steps and in weixinView for
    // unbind.
    weixinView = view = Utils.findRequiredView(source, R.id.weixin_BN, "field 'weixinBN' and method 'loginByWeixin'");
    // castView checks that the found view really is an ImageView before it is stored in the
    // fragment field.
    target.weixinBN = Utils.castView(view, R.id.weixin_BN, "field 'weixinBN'", ImageView.class);
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls loginByWeixin
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so the listener does
        // not depend on the field that unbind clears.
        target.loginByWeixin();
      }
    });
    qqView = view = Utils.findRequiredView(source, R.id.qq_BN, "field 'qqBN' and method 'loginByQQ'");
    target.qqBN = Utils.castView(view, R.id.qq_BN, "field 'qqBN'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByQQ();
      }
    });
    weiboView = view = Utils.findRequiredView(source, R.id.weibo_BN, "field 'weiboBN' and method 'loginByWeibo'");
    target.weiboBN = Utils.castView(view, R.id.weibo_BN, "field 'weiboBN'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWeibo();
      }
    });
    registView = view = Utils.findRequiredView(source, R.id.regist_BN, "field 'registBN' and method 'regist'");
    target.registBN = Utils.castView(view, R.id.regist_BN, "field 'registBN'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    loginView = view = Utils.findRequiredView(source, R.id.login_BN, "field 'loginBN' and method 'login'");
    target.loginBN = Utils.castView(view, R.id.login_BN, "field 'loginBN'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    tipsView = view = Utils.findRequiredView(source, R.id.txt_tips_TV, "field 'txtTipsTV' and method 'switchEnviroment'");
    target.txtTipsTV = Utils.castView(view, R.id.txt_tips_TV, "field 'txtTipsTV'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchEnviroment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Detects a repeated unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weixinBN = null;
    target.qqBN = null;
    target.weiboBN = null;
    target.registBN = null;
    target.loginBN = null;
    // Clears the fragment's view fields so the fragment keeps no views after its view hierarchy is
    // destroyed.
    target.txtTipsTV = null;

    // Each listener holds the fragment, so it is removed from its view before that view reference
    // is dropped.
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    registView.setOnClickListener(null);
    registView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;

    // Cleared last, which marks the binding as released for the check above.
    this.target = null;
  }
}
