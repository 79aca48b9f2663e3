/*
 * Binds SetAreaActivity's six annotated fields by finding each view by id in the given root and
 * checking its type, failing with an IllegalStateException if any is missing. No click listeners
 * are set here, since the activity attaches its own in initView. unbind nulls those fields and may
 * run only once.
 */
package com.evmebex.android.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;

public class SetAreaActivity_ViewBinding implements Unbinder {
  private SetAreaActivity target;

  @UiThread
  public SetAreaActivity_ViewBinding(SetAreaActivity target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", TitleBarWhite.class);
    target.selectArea = Utils.findRequiredViewAsType(source, R.id.select_area, "field 'selectArea'", TextView.class);
    target.areaTextview = Utils.findRequiredViewAsType(source, R.id.area_textview, "field 'areaTextview'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", RelativeLayout.class);
    target.showSwitch = Utils.findRequiredViewAsType(source, R.id.show_switch, "field 'showSwitch'", ImageView.class);
    target.chooseDateLayout = Utils.findRequiredViewAsType(source, R.id.choose_date_layout, "field 'chooseDateLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAreaActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of silently writing nulls
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.selectArea = null;
    target.areaTextview = null;
    target.area = null;
    target.showSwitch = null;
    target.chooseDateLayout = null;
  }
}
