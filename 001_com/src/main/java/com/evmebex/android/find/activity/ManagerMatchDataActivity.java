/*
 * Shows the user's list of match entries and lets each entry's message setting be switched through
 * a one-item action sheet. onCreate loads the layout and, when the network is up, sends empty
 * message 6 to the inherited handler and starts the list request with a callback bound to this
 * activity. Every onResume redraws the list through MatchListRenderer on the UI thread. The list,
 * views, inflater, dialog and handler are private here but are read and written by outside
 * callbacks, listeners and the renderer through the static accessors at the bottom. onDestroy
 * clears the list, closes any open sheet and cancels the request.
 */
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

import unnamed.AcceptMatchClickListener;
import unnamed.ActionSheetDialog;
import unnamed.MatchDataRequester;
import unnamed.ManagerMatchDataCacheCallback;
import unnamed.MatchListRenderer;
import unnamed.MatchMessageBlockListener;

public class ManagerMatchDataActivity extends BaseActivity {
	
	private LinearLayout dataContainer;
	private View noDataView;
	/**
	 * Stays null until a callback stores a list through setDataList, and is set back to null in
	 * onDestroy.
	 */
	private ArrayList<V2UniqueData> matchList;
	private LayoutInflater inflater;
	/**
	 * Holds at most one action sheet, because showMessageDialog dismisses and drops the old one
	 * before it shows a new one.
	 */
	private ActionSheetDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_match);
		this.inflater = LayoutInflater.from(this);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so coming back from
		// another screen redraws the list from the stored data without a new request.
		updateUi();
	}

	@Override
	protected void onDestroy() {
		matchList = null;
		// A dialog that is still showing when its activity is destroyed leaks its window, so it is
		// dismissed before super.onDestroy.
		if(this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();
		// Cancels the list request that loadData may have started.
		MatchDataRequester.cancelMatchList();
		super.onDestroy();
	}

	@Override
	protected void initData() {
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
		// When offline, only a toast is shown: no handler message is sent and no request is made,
		// so matchList keeps its current value.
		if(!SysUtils.isNetWorkConnected(this)){
			ToastUtil.show(this, "网络不给力");
		}
		else
		{
			// handler is inherited, so it is checked for null before the message is sent.
			if(handler != null)
				handler.sendEmptyMessage(6);
			MatchDataRequester.requestMatchList(this, new ManagerMatchDataCacheCallback(this));
		}
	}

	private void updateUi()
	{
		// runOnUiThread runs the renderer at once when called on the main thread, as it is from
		// onResume, and posts it otherwise, so reloadData can also be called from other threads.
		runOnUiThread(new MatchListRenderer(this));
	}

	// Offers the opposite of the current message setting: block when receiving, receive otherwise
	private void showMessageDialog(V2UniqueInfoAndMatchInfo info)
	{
		// An entry without an id gets no menu.
		if(StringUtils.isEmptyOrNull(info.getId()))
			return;
		// The sheet offers the label that getRight() does not hold: an entry whose value is the
		// receive label gets the block item, and any other value gets the receive item.
		if(info.getRight().equals("接收消息"))
		{
			// Any earlier sheet is closed and dropped before the field is replaced, so only one
			// sheet is on screen.
			if(this.dialog != null)
			{
				if(this.dialog.isShowing())
					dialog.dismiss();
				this.dialog = null;
			}
			this.dialog = new ActionSheetDialog.ActionSheetBuilder(this).addItem(new ActionSheetDialog.ActionSheetItem("屏蔽消息", new MatchMessageBlockListener(this, info), getResources().getColor(R.color.lyg_font_color_6))).show();
		}
		else
		{
			if(this.dialog != null)
			{
				if(this.dialog.isShowing())
					dialog.dismiss();
				this.dialog = null;
			}
			this.dialog = new ActionSheetDialog.ActionSheetBuilder(this).addItem(new ActionSheetDialog.ActionSheetItem("接收消息", new AcceptMatchClickListener(this, info), getResources().getColor(R.color.lyg_font_color_6))).show();
		}
	}
	

	// ---- accessors of the callbacks, listeners and the renderer (unnamed.Match*)

	public static ArrayList<V2UniqueData> getDataList(ManagerMatchDataActivity activity) {
		return activity.matchList;
	}

	public static void setDataList(ManagerMatchDataActivity activity, ArrayList<V2UniqueData> list) {
		activity.matchList = list;
	}

	public static LinearLayout getListLayout(ManagerMatchDataActivity activity) {
		return activity.dataContainer;
	}

	public static View getEmptyView(ManagerMatchDataActivity activity) {
		return activity.noDataView;
	}

	public static LayoutInflater getInflater(ManagerMatchDataActivity activity) {
		return activity.inflater;
	}

	public static void setInflater(ManagerMatchDataActivity activity, LayoutInflater inflater) {
		activity.inflater = inflater;
	}

	public static ActionSheetDialog getDialog(ManagerMatchDataActivity activity) {
		return activity.dialog;
	}

	/**
	 * Draws the list again from the stored data.
	 */
	public static void reloadData(ManagerMatchDataActivity activity) {
		activity.updateUi();
	}

	public static void showItemMenu(ManagerMatchDataActivity activity, V2UniqueInfoAndMatchInfo info) {
		activity.showMessageDialog(info);
	}

	/**
	 * All eight handler getters below return the same inherited handler field. Only their names
	 * differ.
	 */
	public static android.os.Handler getCallbackHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getRequestHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getMessageHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getTaskHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getResultHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getSendHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getWorkerHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}

	public static android.os.Handler getDispatchHandler(ManagerMatchDataActivity activity) {
		return activity.handler;
	}
}
