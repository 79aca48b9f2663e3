/*
 * Connects MasterIntroFragment's bound fields to views in the inflated layout and routes clicks on
 * the commit text view to askForMaster. The constructor looks up each view by id and casts it to
 * the field's type. It fails with a message naming the field when a view is missing or has another
 * type. It keeps the fragment and the clicked view so that unbind can null every field and detach
 * the click listener. unbind may run only once, because a second call finds target already null
 * and throws IllegalStateException.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.imageview.CircleImageView;

public class MasterIntroFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null.
   */
  private MasterIntroFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View commitView;

  @UiThread
  public MasterIntroFragment_ViewBinding(final MasterIntroFragment target, View source) {
    this.target = target;

    View view;
    target.masterIntroNameTV = Utils.findRequiredViewAsType(source, R.id.master_intro_name_TV, "field 'masterIntroNameTV'", TextView.class);
    target.masterIntroSexTV = Utils.findRequiredViewAsType(source, R.id.master_intro_sex_TV, "field 'masterIntroSexTV'", TextView.class);
    target.masterIntroAgeTV = Utils.findRequiredViewAsType(source, R.id.master_intro_age_TV, "field 'masterIntroAgeTV'", TextView.class);
    target.masterIntroConstellationTV = Utils.findRequiredViewAsType(source, R.id.master_intro_constellation_TV, "field 'masterIntroConstellationTV'", TextView.class);
    target.masterIntroJobTV = Utils.findRequiredViewAsType(source, R.id.master_intro_job_TV, "field 'masterIntroJobTV'", TextView.class);
    target.masterIntroSaysTV = Utils.findRequiredViewAsType(source, R.id.master_intro_says_TV, "field 'masterIntroSaysTV'", TextView.class);
    // Looked up once and used both for the field and as the click source, so the failure message
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.master_intro_commit_TV, "field 'masterIntroCommitTV' and method 'askForMaster'");
    target.masterIntroCommitTV = Utils.castView(view, R.id.master_intro_commit_TV, "field 'masterIntroCommitTV'", TextView.class);
    commitView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, so a double tap calls askForMaster once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.askForMaster();
      }
    });
    target.masterIntroAvatarIV = Utils.findRequiredViewAsType(source, R.id.master_intro_avatar_IV, "field 'masterIntroAvatarIV'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails straight away.
    this.target = null;

    target.masterIntroNameTV = null;
    target.masterIntroSexTV = null;
    target.masterIntroAgeTV = null;
    target.masterIntroConstellationTV = null;
    target.masterIntroJobTV = null;
    target.masterIntroSaysTV = null;
    target.masterIntroCommitTV = null;
    target.masterIntroAvatarIV = null;

    // Clearing the listener removes the view's reference to the anonymous class, which holds the
    // fragment.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
