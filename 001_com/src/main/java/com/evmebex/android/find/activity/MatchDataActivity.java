/*
 * Shows a match summary with a banner, a data area and a no-data view, and the title bar's right
 * button opens ManagerMatchDataActivity. Each request passes a MatchDataCacheCallback bound to
 * this activity and then, straight after, runs MatchDataRenderRunnable. The renderer therefore
 * first sees whatever matchData held before the reply arrived. The callback and the renderer read
 * and write the private fields through the static accessors at the bottom.
 */
package com.evmebex.android.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.services.entitys.MatchDataEntity;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

import unnamed.MatchDataCacheCallback;
import unnamed.MatchDataRequester;
import unnamed.MatchDataRenderRunnable;

public class MatchDataActivity extends BaseActivity {
	
	private LinearLayout dataContainer, dataLayout;
	private View noDataView;
	private ImageView banner;
	private MatchDataEntity matchData;
	private LayoutInflater inflater;
	/**
	 * Written and read only through markLoaded and isLoaded.
	 */
	private boolean dataLoaded;
	
	@Override
	protected void initData() {
		TextView title_txt = (TextView) findViewById(R.id.txt_title);
		title_txt.setText(getString(R.string.game_competition));
		ImageView title_left = (ImageView) findViewById(R.id.iv_title_left);
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
		ImageView title_right = (ImageView) findViewById(R.id.iv_title_right);
		title_right.setImageResource(R.drawable.icon_title_setting);
		title_right.setOnClickListener(this);
		title_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {

		dataContainer = (LinearLayout) findViewById(R.id.data_container);
		noDataView = findViewById(R.id.no_data_view);
		banner = (ImageView) findViewById(R.id.banner);
		dataLayout = (LinearLayout) findViewById(R.id.data_layout);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_title_right:
			startActivity(new Intent(this, ManagerMatchDataActivity.class));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_data);
		inflater = LayoutInflater.from(this);
		// loadData checks the network, but onResume requests again without that check. A connected
		// first start therefore sends two requests: one from here and one from the onResume that
		// follows.
		loadData();
	}
	
	private void loadData() {
		if(!SysUtils.isNetWorkConnected(this)){
			ToastUtil.show(this, "网络不给力");
		}
		else
		{
			requestData();
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Runs on every return to this screen, for example after leaving ManagerMatchDataActivity,
		// so the summary is fetched again.
		requestData();
	}
	
	@Override
	protected void onDestroy() {
		
		// Cancels any pending request before matchData is dropped.
		MatchDataRequester.cancelRequest();
		matchData = null;
		super.onDestroy();
	}
	
	private void requestData()
	{
		MatchDataRequester.requestMatchData(this, new MatchDataCacheCallback(this));
		// Runs right after the request is started, not when it finishes, so on the first call
		// matchData is still null.
		runOnUiThread(new MatchDataRenderRunnable(this));
	}

	// ---- accessors of the callbacks and the renderer (unnamed.MatchData*)

	public static MatchDataEntity getMatchData(MatchDataActivity activity) {
		return activity.matchData;
	}

	public static void setMatchData(MatchDataActivity activity, MatchDataEntity matchData) {
		activity.matchData = matchData;
	}

	public static LinearLayout getDataLayout(MatchDataActivity activity) {
		return activity.dataLayout;
	}

	/**
	 * Returns dataContainer; there is no separate loading view.
	 */
	public static LinearLayout getLoadingLayout(MatchDataActivity activity) {
		return activity.dataContainer;
	}

	public static View getEmptyView(MatchDataActivity activity) {
		return activity.noDataView;
	}

	/**
	 * Returns the banner view.
	 */
	public static ImageView getAvatarView(MatchDataActivity activity) {
		return activity.banner;
	}

	public static LayoutInflater getInflater(MatchDataActivity activity) {
		return activity.inflater;
	}

	public static void setInflater(MatchDataActivity activity, LayoutInflater inflater) {
		activity.inflater = inflater;
	}

	public static boolean isLoaded(MatchDataActivity activity) {
		return activity.dataLoaded;
	}

	public static void markLoaded(MatchDataActivity activity, boolean loaded) {
		activity.dataLoaded = loaded;
	}
}
