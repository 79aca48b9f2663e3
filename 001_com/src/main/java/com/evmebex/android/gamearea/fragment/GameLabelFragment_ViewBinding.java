/*
 * Attaches GameLabelFragment's views by resource id and hands clicks on the search and "more
 * match" views to its onViewClicked. The constructor resolves each required view, casts it to the
 * field's type and assigns it. unbind then reverses this by nulling every field and detaching the
 * click listeners. Binding runs once per view creation, and unbind may run only once per binding.
 */
package com.evmebex.android.gamearea.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class GameLabelFragment_ViewBinding implements Unbinder {
  private GameLabelFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View searchLayoutView;

  private View moreMatchBtnView;

  @UiThread
  public GameLabelFragment_ViewBinding(final GameLabelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method that need it.
    view = Utils.findRequiredView(source, R.id.smalllabel_search, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.smalllabel_search, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    // DebouncingOnClickListener routes clicks into doClick, which forwards the clicked view so
    // that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.smalllabel_more_match, "field 'moreMatchBtn' and method 'onViewClicked'");
    target.moreMatchBtn = Utils.castView(view, R.id.smalllabel_more_match, "field 'moreMatchBtn'", TextView.class);
    moreMatchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.labelRightLayout = Utils.findRequiredViewAsType(source, R.id.smalllabel_right_layout, "field 'labelRightLayout'", FrameLayout.class);
    target.childTabLayout = Utils.findRequiredViewAsType(source, R.id.smalllabel_tablayout, "field 'childTabLayout'", TabLayout.class);
    target.viewScreen = Utils.findRequiredView(source, R.id.smalllabel_screen, "field 'viewScreen'");
    target.smalllabelLayout = Utils.findRequiredViewAsType(source, R.id.smalllabel_title_layout, "field 'smalllabelLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.gamelabel_child_viewpager, "field 'viewPager'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLabelFragment target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.moreMatchBtn = null;
    target.labelRightLayout = null;
    target.childTabLayout = null;
    target.viewScreen = null;
    target.smalllabelLayout = null;
    target.viewPager = null;

    // Detaching the listeners stops the views from calling back into the fragment after unbinding.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    moreMatchBtnView.setOnClickListener(null);
    moreMatchBtnView = null;
  }
}
