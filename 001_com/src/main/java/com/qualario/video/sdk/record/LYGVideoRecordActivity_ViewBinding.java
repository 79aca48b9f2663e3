/*
 * Connects six views of the recording layout to the activity's click methods. The constructor
 * looks each one up by id in the source view, keeps it in a field, and attaches a debouncing
 * listener that forwards to the matching method on target. unbind reverses this by removing every
 * listener and dropping the references, and may run only once. ButterKnife.bind in the activity's
 * onCreate creates this object, so every id must exist in the layout at that point.
 */
package com.qualario.video.sdk.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualario.video.sdk.R;

public class LYGVideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can detect a second call and drop the reference.
   */
  private LYGVideoRecordActivity target;

  private View switchCameraView;

  private View confirmView;

  private View scaleView;

  private View torchView;

  private View videoSelectorView;

  private View backView;

  /**
   * findRequiredView throws when an id is missing and names the method in its message, so a layout
   * without one of these views fails here and not at click time.
   */
  @UiThread
  public LYGVideoRecordActivity_ViewBinding(final LYGVideoRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'btn_switch_cameraOnClick'");
    switchCameraView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // re-enables it after the current one, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_switch_cameraOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirmOnClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirmOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scale, "method 'iv_scaleOnClick'");
    scaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_scaleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_torch, "method 'btn_torchOnClick'");
    torchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_torchOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_selector, "method 'ivVideoSelectorOnClick'");
    videoSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivVideoSelectorOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so the views stop holding anonymous classes that reference target.
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    scaleView.setOnClickListener(null);
    scaleView = null;
    torchView.setOnClickListener(null);
    torchView = null;
    videoSelectorView.setOnClickListener(null);
    videoSelectorView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
