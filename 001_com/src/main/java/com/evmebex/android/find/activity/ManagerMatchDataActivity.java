package com.evmebex.android.find.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

import java.util.ArrayList;

import unnamed.AcceptMessageListener;
import unnamed.BlockMessageListener;
import unnamed.MatchDataRequester;
import unnamed.NetworkLoadCallback;
import unnamed.OptionDialog;
import unnamed.RefreshUiRunnable;

/**
 * Screen for managing per-match message settings. The left title icon closes it.
 */
public class ManagerMatchDataActivity extends BaseActivity {
	
	private LinearLayout dataContainer;
	private View noDataView;
	private ArrayList<V2UniqueData> matchList;
	private LayoutInflater inflater;
	private OptionDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_match);
		this.inflater = LayoutInflater.from(this);
		// Loads once on creation. The UI is refreshed separately on every resume.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, so the views reflect matchList
		// whenever the screen returns.
		updateUi();
	}

	@Override
	protected void onDestroy() {
		// The list is dropped before the pending list request is cancelled and the base teardown
		// runs.
		matchList = null;
		MatchDataRequester.cancelMatchList();
		super.onDestroy();
	}

	@Override
	protected void initTitleBar() {
		TextView title_txt = (TextView) findViewById(R.id.txt_title);
		title_txt.setText(getString(R.string.game_competition_manage));
		ImageView title_left = (ImageView) findViewById(R.id.iv_title_left);
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		dataContainer = (LinearLayout) findViewById(R.id.data_container);
		dataContainer.setVisibility(View.VISIBLE);
		noDataView = findViewById(R.id.no_data_view);
		noDataView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		}
	}
	
	private void loadData()
	{
		// When offline, only a toast is shown and no request or handler message is sent.
		if(!SysUtils.isNetWorkConnected(this)){
			ToastUtil.show(this, "网络不给力");
		}
		else
		{
			// The handler may be null here, so the message is sent only if it exists.
			if(handler != null)
				handler.sendEmptyMessage(6);
			MatchDataRequester.requestMatchList(this, new NetworkLoadCallback(this));
		}
	}

	private void updateUi()
	{
		runOnUiThread(new RefreshUiRunnable(this));
	}

	// Offers the opposite of the current message setting: block when receiving, receive otherwise
	private void showMessageDialog(V2UniqueInfoAndMatchInfo info)
	{
		// With an empty or null id, no dialog is built and the old one is left as it is.
		if(StringUtils.isEmptyOrNull(info.getId()))
			return;
		// Only the exact receive label offers blocking. Any other value offers receiving.
		if(info.getRight().equals("接收消息"))
		{
			// Any earlier dialog is dismissed and dropped first, so only one is held at a time.
			if(this.dialog != null)
			{
				if(this.dialog.isShowing())
					dialog.dismiss();
				this.dialog = null;
			}
			this.dialog = new OptionDialog.OptionDialogBuilder(this).addItem(new OptionDialog.OptionDialogItem("屏蔽消息", new BlockMessageListener(this, info), getResources().getColor(R.color.lyg_font_color_6))).build();
		}
		else
		{
			if(this.dialog != null)
			{
				if(this.dialog.isShowing())
					dialog.dismiss();
				this.dialog = null;
			}
			this.dialog = new OptionDialog.OptionDialogBuilder(this).addItem(new OptionDialog.OptionDialogItem("接收消息", new AcceptMessageListener(this, info), getResources().getColor(R.color.lyg_font_color_6))).build();
		}
	}
	
}
