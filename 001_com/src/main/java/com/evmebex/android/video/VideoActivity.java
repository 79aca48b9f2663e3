/*
 * Records an open-video tracking action on creation; its data, view and click hooks do nothing.
 */
package com.evmebex.android.video;

import android.os.Bundle;
import android.view.View;

import com.evmebex.android.clickaction.aliaction.OpenVideoAction;
import com.evmebex.android.common.BaseActivity;

public class VideoActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new OpenVideoAction(this).track();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onClick(View v) {
	}

}
