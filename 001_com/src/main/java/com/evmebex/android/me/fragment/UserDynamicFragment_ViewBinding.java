/*
 * Fills the fragment's three view fields from its inflated layout and clears them again on unbind.
 * The constructor looks up each view by id as a required view of the given type, and unbind nulls
 * the fields.
 */
package com.evmebex.android.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.widgets.LYGNestedScrollView;

public class UserDynamicFragment_ViewBinding implements Unbinder {
	private UserDynamicFragment target;

	@UiThread
	public UserDynamicFragment_ViewBinding(UserDynamicFragment target, View source) {
		this.target = target;

		// Each lookup fails if the id is absent or the view has another type, naming the field in
		// the message.
		target.mCommonChildRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_child_recyclerview, "field 'mCommonChildRecyclerview'", RecyclerView.class);
		target.mCommonEmptyView = Utils.findRequiredViewAsType(source, R.id.common_emptyview, "field 'mCommonEmptyView'", GameEmptyView.class);
		target.emptyviewScroll = Utils.findRequiredViewAsType(source, R.id.emptyview_scroll, "field 'emptyviewScroll'", LYGNestedScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserDynamicFragment target = this.target;
		// A second unbind throws, because the first one cleared target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mCommonChildRecyclerview = null;
		target.mCommonEmptyView = null;
		target.emptyviewScroll = null;
	}
}
