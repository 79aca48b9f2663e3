/*
 * Binds VideoCutterFragment's views from the given root. It assigns five fields on the fragment
 * and attaches debouncing click listeners that call ibToggleOnClick() and ivPublishOnClick(). The
 * two clickable views are also kept in this binding, so unbind() can detach their listeners after
 * clearing the fragment's fields. Each lookup is required, so a layout missing any of these ids
 * fails during construction rather than later.
 */
package com.qualario.video.sdk.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualario.video.sdk.R;

public class VideoCutterFragment_ViewBinding implements Unbinder {
  private VideoCutterFragment target;

  private View ibToggleView;

  private View ivPublishView;

  @UiThread
  public VideoCutterFragment_ViewBinding(final VideoCutterFragment target, View source) {
    this.target = target;

    View view;
    target.layoutCutterCenter = Utils.findRequiredView(source, R.id.layoutCutterCenter, "field 'layoutCutterCenter'");
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // ibToggle is both a field and a click source, so one lookup feeds both the typed field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.ibToggle, "field 'ibToggle' and method 'ibToggleOnClick'");
    target.ibToggle = Utils.castView(view, R.id.ibToggle, "field 'ibToggle'", ImageButton.class);
    ibToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ibToggleOnClick();
      }
    });
    target.rbModeFast = Utils.findRequiredViewAsType(source, R.id.mode_fast, "field 'rbModeFast'", RadioButton.class);
    // The field name differs from its id: layoutCut is bound to R.id.layoutCutter.
    target.layoutCut = Utils.findRequiredView(source, R.id.layoutCutter, "field 'layoutCut'");
    // ivPublish has only a click handler and no field, so the view is held only in ivPublishView.
    view = Utils.findRequiredView(source, R.id.ivPublish, "method 'ivPublishOnClick'");
    ivPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivPublishOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which marks the
    // binding as spent before any teardown.
    VideoCutterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCutterCenter = null;
    target.tvDuration = null;
    target.ibToggle = null;
    target.rbModeFast = null;
    target.layoutCut = null;

    // Listeners are removed through the stored views, not through the fragment fields that were
    // just nulled.
    ibToggleView.setOnClickListener(null);
    ibToggleView = null;
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
  }
}
