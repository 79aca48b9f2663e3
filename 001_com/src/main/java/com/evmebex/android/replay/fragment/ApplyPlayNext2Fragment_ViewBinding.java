/*
 * Binds the views of ApplyPlayNext2Fragment's layout to its fields and sends clicks on five of
 * them to its onViewClicked(View); unbind later clears both. The constructor looks up each view by
 * id under source and casts it to the field's type. It keeps its own reference to every view that
 * gets a listener, so unbind can detach those listeners. Construction runs on the UI thread after
 * the layout is inflated, and unbind may run at most once after that.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.SelectTextView;

public class ApplyPlayNext2Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ApplyPlayNext2Fragment target;

  /**
   * Views that carry listeners are held here, apart from the target's fields, so unbind can still
   * reach them after it has nulled those fields.
   */
  private View viewBtnViewSample;

  private View viewTvGameArea;

  private View viewTvMaxGrade;

  private View viewIvImage;

  private View viewBtnNext;

  @UiThread
  public ApplyPlayNext2Fragment_ViewBinding(final ApplyPlayNext2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is not under
    // source, so a layout that lacks any bound id fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_view_sample, "field 'btn_view_sample' and method 'onViewClicked'");
    target.btn_view_sample = Utils.castView(view, R.id.btn_view_sample, "field 'btn_view_sample'", TextView.class);
    viewBtnViewSample = view;
    // A debounced listener ignores a click that arrives before the previous click's re-enable has
    // run; passing the View lets onViewClicked tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without listeners are only assigned to the target, so unbind nulls them but has
    // nothing to detach.
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_game_area, "field 'tv_game_area' and method 'onViewClicked'");
    target.tv_game_area = Utils.castView(view, R.id.tv_game_area, "field 'tv_game_area'", SelectTextView.class);
    viewTvGameArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_max_grade, "field 'tv_max_grade' and method 'onViewClicked'");
    target.tv_max_grade = Utils.castView(view, R.id.tv_max_grade, "field 'tv_max_grade'", SelectTextView.class);
    viewTvMaxGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkbox_http = Utils.findRequiredViewAsType(source, R.id.checkbox_http, "field 'checkbox_http'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_upload_add = Utils.findRequiredViewAsType(source, R.id.tv_upload_add, "field 'tv_upload_add'", TextView.class);
    target.tv_game_area_tag = Utils.findRequiredViewAsType(source, R.id.tv_game_area_tag, "field 'tv_game_area_tag'", TextView.class);
    target.tv_highest_tag = Utils.findRequiredViewAsType(source, R.id.tv_highest_tag, "field 'tv_highest_tag'", TextView.class);
    target.tv_upload_tag = Utils.findRequiredViewAsType(source, R.id.tv_upload_tag, "field 'tv_upload_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPlayNext2Fragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to views after its view is torn
    // down.
    target.btn_view_sample = null;
    target.tv_game_name = null;
    target.tv_game_area = null;
    target.tv_max_grade = null;
    target.checkbox_http = null;
    target.iv_image = null;
    target.tv_upload_add = null;
    target.tv_game_area_tag = null;
    target.tv_highest_tag = null;
    target.tv_upload_tag = null;
    target.btn_next = null;

    // Each anonymous listener captured target, so clearing it stops the views from keeping the
    // fragment reachable.
    viewBtnViewSample.setOnClickListener(null);
    viewBtnViewSample = null;
    viewTvGameArea.setOnClickListener(null);
    viewTvGameArea = null;
    viewTvMaxGrade.setOnClickListener(null);
    viewTvMaxGrade = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
