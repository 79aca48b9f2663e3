/*
 * Attaches the fragment's views from an inflated layout root: each required view is looked up by
 * id, cast to its declared type and stored in a field of the target fragment. Three of the views
 * (the query button, the clear button and the empty-state text) also get a click listener that
 * forwards to target.onViewClicked. unbind reverses the whole setup by nulling the fragment's
 * fields and removing the listeners, and it can run only once per binding.
 */
package com.evmebex.android.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class SearchMoreAllWithTypeFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound marker: it is non-null from construction until unbind, and unbind
   * checks it before doing anything.
   */
  private SearchMoreAllWithTypeFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, because unbind nulls the
   * fragment's fields first and still needs these references to detach the listeners.
   */
  private View queryBtnView;
  private View clearBtnView;
  private View emptyTextView;

  @UiThread
  public SearchMoreAllWithTypeFragment_ViewBinding(final SearchMoreAllWithTypeFragment target,
          View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // becomes part of that error message, so a missing view fails here at bind time and not later
    // as a null field.
    view = Utils.findRequiredView(source, R.id.query_btn,
        "field 'queryBtn' and method 'onViewClicked'");
    target.queryBtn = Utils.castView(view, R.id.query_btn,
        "field 'queryBtn'", TextView.class);
    queryBtnView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear,
        "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined find-and-cast helper, which needs no local
    // reference for later cleanup.
    target.queryEdit = Utils.findRequiredViewAsType(source, R.id.query_edit,
        "field 'queryEdit'", EditText.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search,
        "field 'recyclerSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
        "field 'refreshLayout'", EvmeBexRefreshLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel,
        "field 'ivCancel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.empty_text,
        "field 'mEmptyText' and method 'onViewClicked'");
    target.mEmptyText = Utils.castView(view, R.id.empty_text,
        "field 'mEmptyText'", TextView.class);
    emptyTextView = view;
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
    SearchMoreAllWithTypeFragment target = this.target;
    // A second call to unbind fails loudly instead of passing silently, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryBtn = null;
    target.searchClear = null;
    target.queryEdit = null;
    target.recyclerSearch = null;
    target.refreshLayout = null;
    target.ivCancel = null;
    target.mEmptyText = null;

    // Detaching the listeners matters because each anonymous listener captures the fragment, and
    // the view would otherwise keep it reachable.
    queryBtnView.setOnClickListener(null);
    queryBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    emptyTextView.setOnClickListener(null);
    emptyTextView = null;
  }
}
