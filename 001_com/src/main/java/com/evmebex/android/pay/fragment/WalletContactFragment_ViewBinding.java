/*
 * Connects the fragment's walletRV and refreshContent fields to views found by id under a given
 * root view, and nulls them again on unbind.
 */
package com.evmebex.android.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class WalletContactFragment_ViewBinding implements Unbinder {
	private WalletContactFragment target;


	@UiThread
	public WalletContactFragment_ViewBinding(WalletContactFragment target, View source) {
		this.target = target;

		// Each lookup throws if the view is missing or has another type, naming the field in the
		// message.
		target.walletRV = Utils.findRequiredViewAsType(source, R.id.wallet_RV, "field 'walletRV'", RecyclerView.class);
		target.refreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'refreshContent'", EvmeBexRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WalletContactFragment target = this.target;
		// A second unbind fails here because target was cleared the first time, so the bindings
		// can be released only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.walletRV = null;
		target.refreshContent = null;
	}
}
