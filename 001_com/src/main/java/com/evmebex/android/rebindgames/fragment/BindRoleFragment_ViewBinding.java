/*
 * Connects a BindRoleFragment to its inflated layout. The constructor looks up each required view
 * by resource id and stores it in a field of the fragment. It also attaches debounced click
 * listeners that call fragment methods such as showChooseRegion, chooseRealm, goback, bindSteam
 * and submitBindRole. Each view that gets a listener is also kept in a field of this object, so
 * unbind can detach the listener later. unbind clears the fragment's view fields and these
 * listener views, and a second call throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

/**
 * The fragment can hold this object as an Unbinder handle and call unbind when its view hierarchy
 * is torn down.
 */
public class BindRoleFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, and a null value here is how unbind detects a
   * repeated call.
   */
  private BindRoleFragment target;

  /**
   * Each of these eight fields keeps one view whose listener was set in the constructor.
   * submitView and steamSubmitView have no matching fragment field, so these are their only
   * references.
   */
  private View regionView;

  private View realmView;

  private View backView;

  private View hideKeyboardView;

  private View toggleKeyboardView;

  private View steamBindView;

  private View submitView;

  private View steamSubmitView;

  /**
   * Runs on the UI thread because it reads views and sets listeners. Each lookup in ButterKnife's
   * Utils throws if the id is missing from source and puts the quoted description in the message,
   * so a layout without one of these ids fails here and not later with a null field.
   */
  @UiThread
  public BindRoleFragment_ViewBinding(final BindRoleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is assigned, saved to the matching field, and then given
    // its listener, before the next lookup overwrites it.
    View view;
    target.bindRoleGameBgIV = Utils.findRequiredViewAsType(source, R.id.bind_role_game_bg_IV, "field 'bindRoleGameBgIV'", ImageView.class);
    target.bindRoleInputBoxRegionNameTV = Utils.findRequiredViewAsType(source, R.id.bind_role_input_box_region_name_TV, "field 'bindRoleInputBoxRegionNameTV'", TextView.class);
    // The view is found untyped and cast separately, because the raw reference is also needed for
    // the listener. castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.bind_role_input_box_region_RL, "field 'bindRoleInputBoxRegionRL' and method 'showChooseRegion'");
    target.bindRoleInputBoxRegionRL = Utils.castView(view, R.id.bind_role_input_box_region_RL, "field 'bindRoleInputBoxRegionRL'", RelativeLayout.class);
    regionView = view;
    // ButterKnife's DebouncingOnClickListener drops a second tap that arrives before the first has
    // been handled. A quick double tap therefore runs showChooseRegion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChooseRegion();
      }
    });
    target.bindRoleInputBoxRealmIV = Utils.findRequiredViewAsType(source, R.id.bind_role_input_box_realm_IV, "field 'bindRoleInputBoxRealmIV'", ImageView.class);
    target.bindRoleInputBoxRealmPB = Utils.findRequiredViewAsType(source, R.id.bind_role_input_box_realm_PB, "field 'bindRoleInputBoxRealmPB'", ProgressBar.class);
    target.bindRoleInputBoxRealmNameTV = Utils.findRequiredViewAsType(source, R.id.bind_role_input_box_realm_name_TV, "field 'bindRoleInputBoxRealmNameTV'", TextView.class);
    // Same find, cast, save and listen pattern as the region box, with the click going to
    // chooseRealm.
    view = Utils.findRequiredView(source, R.id.bind_role_input_box_realm_RL, "field 'bindRoleInputBoxRealmRL' and method 'chooseRealm'");
    target.bindRoleInputBoxRealmRL = Utils.castView(view, R.id.bind_role_input_box_realm_RL, "field 'bindRoleInputBoxRealmRL'", RelativeLayout.class);
    realmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRealm();
      }
    });
    target.bindRoleGameLogoIV = Utils.findRequiredViewAsType(source, R.id.bind_role_game_logo_IV, "field 'bindRoleGameLogoIV'", ImageView.class);
    // The back arrow is bound as an ImageView, and its click calls goback.
    view = Utils.findRequiredView(source, R.id.bind_role_back_IV, "field 'bindRoleBackIV' and method 'goback'");
    target.bindRoleBackIV = Utils.castView(view, R.id.bind_role_back_IV, "field 'bindRoleBackIV'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback();
      }
    });
    target.bindRoleSubmitTV = Utils.findRequiredViewAsType(source, R.id.bind_role_submit_TV, "field 'bindRoleSubmitTV'", TextView.class);
    target.bindRoleSubmitPB = Utils.findRequiredViewAsType(source, R.id.bind_role_submit_PB, "field 'bindRoleSubmitPB'", ProgressBar.class);
    // The field name is used as it is declared on the fragment, since the string only labels the
    // error message.
    target.bindRoleFackbookIV = Utils.findRequiredViewAsType(source, R.id.bind_role_fackbook_IV, "field 'bindRoleFackbookIV'", ImageView.class);
    target.bindRoleSpecialCharGV = Utils.findRequiredViewAsType(source, R.id.bind_role_special_char_GV, "field 'bindRoleSpecialCharGV'", GridView.class);
    // The click calls hideKeyborad, which is spelled the same way on the fragment.
    view = Utils.findRequiredView(source, R.id.bind_role_hide_keyboard_IV, "field 'bindRoleHideKeyboardIV' and method 'hideKeyborad'");
    target.bindRoleHideKeyboardIV = Utils.castView(view, R.id.bind_role_hide_keyboard_IV, "field 'bindRoleHideKeyboardIV'", ImageView.class);
    hideKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyborad();
      }
    });
    // Cast to Button. The click calls toggleSpecialCharKeyborad, which works alongside the
    // special-character grid and layout bound nearby.
    view = Utils.findRequiredView(source, R.id.bind_role_toggle_mode_keyboard_BN, "field 'bindRoleToggleModeKeyboardBN' and method 'toggleSpecialCharKeyborad'");
    target.bindRoleToggleModeKeyboardBN = Utils.castView(view, R.id.bind_role_toggle_mode_keyboard_BN, "field 'bindRoleToggleModeKeyboardBN'", Button.class);
    toggleKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSpecialCharKeyborad();
      }
    });
    target.bindRoleSpecialCharLayout = Utils.findRequiredViewAsType(source, R.id.bind_role_special_char_layout, "field 'bindRoleSpecialCharLayout'", RelativeLayout.class);
    target.bindRoleRootRL = Utils.findRequiredViewAsType(source, R.id.bind_role_root_RL, "field 'bindRoleRootRL'", RelativeLayout.class);
    // These two are stored as plain View with no cast, so any view type at these ids is accepted.
    target.bindRoleInputBoxLine2 = Utils.findRequiredView(source, R.id.bind_role_input_box_line2, "field 'bindRoleInputBoxLine2'");
    target.bindRoleInputBoxLine3 = Utils.findRequiredView(source, R.id.bind_role_input_box_line3, "field 'bindRoleInputBoxLine3'");
    target.bindRoleInputBoxRoot = Utils.findRequiredViewAsType(source, R.id.bind_role_input_box_root, "field 'bindRoleInputBoxRoot'", RelativeLayout.class);
    target.bindDividerRL = Utils.findRequiredViewAsType(source, R.id.bind_divider_RL, "field 'bindDividerRL'", LinearLayout.class);
    // Cast to LinearLayout, not RelativeLayout, and its click calls bindSteam.
    view = Utils.findRequiredView(source, R.id.bind_steam_submit_RL, "field 'bindSteamSubmitRL' and method 'bindSteam'");
    target.bindSteamSubmitRL = Utils.castView(view, R.id.bind_steam_submit_RL, "field 'bindSteamSubmitRL'", LinearLayout.class);
    steamBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindSteam();
      }
    });
    target.bindRoleNormalInputLayout = Utils.findRequiredViewAsType(source, R.id.bind_role_normal_input_layout, "field 'bindRoleNormalInputLayout'", LinearLayout.class);
    target.bindRoleSteamInputLayout = Utils.findRequiredViewAsType(source, R.id.bind_role_steam_input_layout, "field 'bindRoleSteamInputLayout'", LinearLayout.class);
    target.bindBnContainerLL = Utils.findRequiredViewAsType(source, R.id.bind_bn_container_LL, "field 'bindBnContainerLL'", LinearLayout.class);
    // Only a listener is attached here, and the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.bind_role_submit_RL, "method 'submitBindRole'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBindRole();
      }
    });
    // A second way into submitBindRole: both the normal and the Steam submit controls call the
    // same no-argument method, so the control that was tapped is not passed in.
    view = Utils.findRequiredView(source, R.id.bind_role_steam_submit_TV, "method 'submitBindRole'");
    steamSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBindRole();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindRoleFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above stops any later call even though the clearing below keeps
    // going.
    this.target = null;

    // Nulls the fragment's view fields, so the fragment no longer holds views from a destroyed
    // hierarchy. Fragment code that reads them after unbind gets null.
    target.bindRoleGameBgIV = null;
    target.bindRoleInputBoxRegionNameTV = null;
    target.bindRoleInputBoxRegionRL = null;
    target.bindRoleInputBoxRealmIV = null;
    target.bindRoleInputBoxRealmPB = null;
    target.bindRoleInputBoxRealmNameTV = null;
    target.bindRoleInputBoxRealmRL = null;
    target.bindRoleGameLogoIV = null;
    target.bindRoleBackIV = null;
    target.bindRoleSubmitTV = null;
    target.bindRoleSubmitPB = null;
    target.bindRoleFackbookIV = null;
    target.bindRoleSpecialCharGV = null;
    target.bindRoleHideKeyboardIV = null;
    target.bindRoleToggleModeKeyboardBN = null;
    target.bindRoleSpecialCharLayout = null;
    target.bindRoleRootRL = null;
    target.bindRoleInputBoxLine2 = null;
    target.bindRoleInputBoxLine3 = null;
    target.bindRoleInputBoxRoot = null;
    target.bindDividerRL = null;
    target.bindSteamSubmitRL = null;
    target.bindRoleNormalInputLayout = null;
    target.bindRoleSteamInputLayout = null;
    target.bindBnContainerLL = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable. The fields are then nulled so this object releases the views too.
    regionView.setOnClickListener(null);
    regionView = null;
    realmView.setOnClickListener(null);
    realmView = null;
    backView.setOnClickListener(null);
    backView = null;
    hideKeyboardView.setOnClickListener(null);
    hideKeyboardView = null;
    toggleKeyboardView.setOnClickListener(null);
    toggleKeyboardView = null;
    steamBindView.setOnClickListener(null);
    steamBindView = null;
    // The two submit listeners are removed last. These views had no fragment field, so this is the
    // only cleanup they get.
    submitView.setOnClickListener(null);
    submitView = null;
    steamSubmitView.setOnClickListener(null);
    steamSubmitView = null;
  }
}
