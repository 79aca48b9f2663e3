/*
 * Connects VideoFilterFragment to its layout: the constructor looks up each required view by id,
 * assigns the fragment's fields and attaches debounced click listeners that call the two click
 * methods. It keeps the clickable views so that unbind can detach the listeners and null every
 * field. Unbind may run once.
 */
package com.qualario.video.sdk.edit;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualario.video.sdk.R;

public class VideoFilterFragment_ViewBinding implements Unbinder {

  private VideoFilterFragment target;

  private View ibToggleView;
  private View ivPublishView;

  @UiThread
  public VideoFilterFragment_ViewBinding(final VideoFilterFragment target, View view) {
    this.target = target;
    // findRequiredView fails with the given description when the layout lacks the id, so a missing
    // view shows up at bind time.
    View view1 = Utils.findRequiredView(view,
        R.id.ibToggle, "field 'ibToggle' and method 'ibToggleOnClick'");
    target.ibToggle = Utils.castView( view1,
        R.id.ibToggle, "field 'ibToggle'", ImageButton.class);

    // Kept only so that unbind can remove this listener later.
    ibToggleView = view1;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap triggers a single
    // ibToggleOnClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.ibToggleOnClick();
      }
    });
    target.surfaceView = Utils.findRequiredViewAsType(view,
        R.id.surfaceView, "field 'surfaceView'", GLSurfaceView.class);
    target.mFiltersList = Utils.findRequiredViewAsType(view,
        R.id.rvFilter, "field 'mFiltersList'", RecyclerView.class);

    view1 = Utils.findRequiredView(view,
        R.id.ivPublish, "method 'ivPublishOnClick'");

    ivPublishView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.ivPublishOnClick();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws; clearing target first is what makes that
    // check work.
    VideoFilterFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.ibToggle = null;
    target.surfaceView = null;
    target.mFiltersList = null;

    ibToggleView.setOnClickListener(null);
    ibToggleView = null;
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;

  }
}
