/*
 * Connects the profile-edit layout to ReProfileModifyActivity by finding each view by id, casting
 * it to the field's type and assigning it to the activity. Seven rows and the save button send
 * their clicks to the activity's single onViewClicked method. The constructor does all of the
 * binding at once. unbind then reverses it: it clears the activity's fields, removes every click
 * listener it added, and can run only once. The raw click views are kept in this object, so unbind
 * can still reach them after the typed fields on the target are nulled.
 */
package com.evmebex.android.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.me.view.InfoProgressView;
import com.evmebex.android.me.view.KeyImageValueView;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.android.me.view.PicAddView;
import com.evmebex.widgets.TitleBarWhite;

public class ReProfileModifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, when it becomes null. unbind uses that null
   * to detect a second call.
   */
  private ReProfileModifyActivity target;

  /**
   * The row's view is held here as well as in target.headItem because unbind nulls the target
   * field before it detaches this view's listener.
   */
  private View headItemView;

  private View nameItemView;

  private View genderItemView;

  private View birthdayItemView;

  private View signatureItemView;

  private View areaItemView;

  private View phoneItemView;

  private View saveButton;

  @UiThread
  public ReProfileModifyActivity_ViewBinding(final ReProfileModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException that includes the description string if
    // the layout has no view with this id. A missing row therefore stops the screen during
    // binding, not at a later click.
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'headItem' and method 'onViewClicked'");
    target.headItem = Utils.castView(view, R.id.head_layout, "field 'headItem'", KeyImageValueView.class);
    headItemView = view;
    // Every listener in this constructor passes the clicked view to the same onViewClicked, so
    // that one handler receives the source view for each of the eight clickable views. The
    // debouncing base class drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only fill fields and get no click handler, so no raw view is stored for
    // them and unbind only nulls their fields.
    target.barWhite = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'barWhite'", TitleBarWhite.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", InfoProgressView.class);
    target.picAdd = Utils.findRequiredViewAsType(source, R.id.pic_add, "field 'picAdd'", PicAddView.class);
    view = Utils.findRequiredView(source, R.id.nickname_layout, "field 'nameItem' and method 'onViewClicked'");
    target.nameItem = Utils.castView(view, R.id.nickname_layout, "field 'nameItem'", KeyValueView.class);
    nameItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_item, "field 'genderItem' and method 'onViewClicked'");
    target.genderItem = Utils.castView(view, R.id.gender_item, "field 'genderItem'", KeyValueView.class);
    genderItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_item, "field 'birthdayItem' and method 'onViewClicked'");
    target.birthdayItem = Utils.castView(view, R.id.birthday_item, "field 'birthdayItem'", KeyValueView.class);
    birthdayItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_item, "field 'signatureItem' and method 'onViewClicked'");
    target.signatureItem = Utils.castView(view, R.id.signature_item, "field 'signatureItem'", KeyValueView.class);
    signatureItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_item, "field 'areaItem' and method 'onViewClicked'");
    target.areaItem = Utils.castView(view, R.id.area_item, "field 'areaItem'", KeyValueView.class);
    areaItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_item, "field 'phoneItem' and method 'onViewClicked'");
    target.phoneItem = Utils.castView(view, R.id.phone_item, "field 'phoneItem'", KeyValueView.class);
    phoneItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button has no field on the activity, only a click handler. saveButton is therefore
    // the only reference unbind has for removing its listener.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveButton = view;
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
    ReProfileModifyActivity target = this.target;
    // A second unbind call fails fast here instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views once binding ends.
    target.headItem = null;
    target.barWhite = null;
    target.progressBar = null;
    target.picAdd = null;
    target.nameItem = null;
    target.genderItem = null;
    target.birthdayItem = null;
    target.signatureItem = null;
    target.areaItem = null;
    target.phoneItem = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable. After each removal, the stored view reference is also
    // dropped.
    headItemView.setOnClickListener(null);
    headItemView = null;
    nameItemView.setOnClickListener(null);
    nameItemView = null;
    genderItemView.setOnClickListener(null);
    genderItemView = null;
    birthdayItemView.setOnClickListener(null);
    birthdayItemView = null;
    signatureItemView.setOnClickListener(null);
    signatureItemView = null;
    areaItemView.setOnClickListener(null);
    areaItemView = null;
    phoneItemView.setOnClickListener(null);
    phoneItemView = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
