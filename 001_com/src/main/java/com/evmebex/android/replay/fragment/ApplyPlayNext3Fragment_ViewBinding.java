/*
 * Wires fifteen fields of ApplyPlayNext3Fragment to views in its layout and attaches click
 * handlers to four views. The constructor resolves each id under source, failing with
 * IllegalStateException if one is missing, and casts the view to the field's type. It stores every
 * view given a listener in a field of its own. unbind reverses this: it clears the target
 * reference, nulls the fifteen fields, then detaches and forgets the four listeners. unbind can
 * succeed only once.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.widgets.RecordViewShadow;
import com.evmebex.android.widget.FlowLayout;

public class ApplyPlayNext3Fragment_ViewBinding implements Unbinder {
  private ApplyPlayNext3Fragment target;

  private View viewIvDelete;

  private View viewBtnViewSample;

  private View viewBtnNext;

  /**
   * recording_view gets a listener but no target field, so this is the only reference to it.
   */
  private View viewRecordingView;

  @UiThread
  public ApplyPlayNext3Fragment_ViewBinding(final ApplyPlayNext3Fragment target, View source) {
    this.target = target;

    View view;
    target.record_view_shadow = Utils.findRequiredViewAsType(source, R.id.record_view_shadow, "field 'record_view_shadow'", RecordViewShadow.class);
    // line4 and mTopLine are plain View fields, so they are assigned without a typed cast.
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tvPlayTag = Utils.findRequiredViewAsType(source, R.id.tv_play_tag, "field 'tvPlayTag'", TextView.class);
    target.tvBeGood = Utils.findRequiredViewAsType(source, R.id.tv_be_good, "field 'tvBeGood'", TextView.class);
    target.tvTagHero = Utils.findRequiredViewAsType(source, R.id.tv_tag_hero, "field 'tvTagHero'", TextView.class);
    target.tvPlayDescTag = Utils.findRequiredViewAsType(source, R.id.tv_play_desc_tag, "field 'tvPlayDescTag'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.flow_position = Utils.findRequiredViewAsType(source, R.id.flow_position, "field 'flow_position'", FlowLayout.class);
    target.flow_play = Utils.findRequiredViewAsType(source, R.id.flow_play, "field 'flow_play'", FlowLayout.class);
    target.et_hero = Utils.findRequiredViewAsType(source, R.id.et_hero, "field 'et_hero'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    // The handler takes no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onDeleteVoiceClicked'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteVoiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_sample, "field 'btn_view_sample' and method 'onViewSample'");
    target.btn_view_sample = Utils.castView(view, R.id.btn_view_sample, "field 'btn_view_sample'", TextView.class);
    viewBtnViewSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewSample();
      }
    });
    // The field name differs from the layout id; the lookup uses the id line1.
    target.mTopLine = Utils.findRequiredView(source, R.id.line1, "field 'mTopLine'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a method is bound to this view, and it calls the no-argument onViewClicked() overload,
    // unlike btn_next, which calls onViewClicked(v).
    view = Utils.findRequiredView(source, R.id.recording_view, "method 'onViewClicked'");
    viewRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPlayNext3Fragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_view_shadow = null;
    target.line4 = null;
    target.tvPlayTag = null;
    target.tvBeGood = null;
    target.tvTagHero = null;
    target.tvPlayDescTag = null;
    target.recycler = null;
    target.flow_position = null;
    target.flow_play = null;
    target.et_hero = null;
    target.et_desc = null;
    target.iv_delete = null;
    target.btn_view_sample = null;
    target.mTopLine = null;
    target.btn_next = null;

    // Each listener captured target, so removing it stops the views from keeping the fragment
    // reachable.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBtnViewSample.setOnClickListener(null);
    viewBtnViewSample = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRecordingView.setOnClickListener(null);
    viewRecordingView = null;
  }
}
