/*
 * Wires the views of a search layout into SearchActivity's fields and sends clicks on four of them
 * to the activity's onViewClicked, using ButterKnife's lookup helpers. The constructor finds each
 * view by resource id under the given root and casts it to the field's type. The four clickable
 * views are also kept here, so unbind can detach their listeners after clearing the activity's
 * fields. unbind is meant to run once per binding, since a second call throws.
 */
package com.evmebex.android.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private SearchActivity target;

    /**
     * These references outlive the activity's fields being nulled, so unbind can still reach the
     * views to remove their listeners.
     */
    private android.view.View queryBtnView;
    private android.view.View searchClearView;
    private android.view.View emptyTextView;
    private android.view.View cancelView;
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity activity, android.view.View source) {
        this.target = activity;

        // The description string only feeds the error message if the id is missing or the view has
        // the wrong type.
        android.view.View queryBtnFound = Utils.findRequiredView(source, R.id.query_btn, "field 'queryBtn' and method 'onViewClicked'");

        activity.queryBtn = Utils.castView(queryBtnFound, R.id.query_btn, "field 'queryBtn'", TextView.class);
        this.queryBtnView=queryBtnFound;

        // Each listener captures the activity, and all four call the same onViewClicked, so the
        // activity must tell the views apart by v's id.
        queryBtnFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                activity.onViewClicked(v);
            }
        });
        activity.queryEdit = Utils.findRequiredViewAsType(source, R.id.query_edit, "field 'queryEdit'", EditText.class);
        activity.txtSearchTip = Utils.findRequiredViewAsType(source, R.id.txt_search_tip, "field 'txtSearchTip'", TextView.class);
        View searchClearFound = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");

        activity.searchClear = Utils.castView(searchClearFound, R.id.search_clear, "field 'searchClear'", ImageButton.class);
        searchClearView=searchClearFound;

        searchClearFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        activity.imgContentTip = Utils.findRequiredViewAsType(source, R.id.img_content_tip, "field 'imgContentTip'", ImageView.class);
        activity.vsNewTips = Utils.findRequiredViewAsType(source, R.id.vs_new_tips, "field 'vsNewTips'", ViewStub.class);

        View emptyTextFound = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyText' and method 'onViewClicked'");
        activity.mEmptyText =Utils.castView(emptyTextFound, R.id.empty_text, "field 'mEmptyText'", TextView.class);
        emptyTextView=emptyTextFound;

        emptyTextFound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // iv_cancel is bound only for its click; no activity field receives it.
        cancelView = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Stops a repeated unbind, whose later steps would otherwise dereference the listener view
        // fields it nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.queryBtn = null;
        target.queryEdit = null;
        target.txtSearchTip = null;
        target.searchClear = null;
        target.recycler = null;
        target.imgContentTip = null;
        target.vsNewTips = null;
        target.mEmptyText = null;


        // Removing the listeners ends the views' hold on the captured activity.
        queryBtnView.setOnClickListener(null);
        queryBtnView = null;

        searchClearView.setOnClickListener(null);
        searchClearView = null;

        emptyTextView.setOnClickListener(null);
        emptyTextView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
