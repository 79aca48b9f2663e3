/*
 * Shows a detail page for one bound game character, selected by the game_id and hero_id extras,
 * with an action to unbind it. After validating both ids, onCreate either shows the overlay and
 * calls FishNetwork.loadGameInfo with a LolLoadCallback, or queues message 3 on messageHandler
 * when there is no network. initData and initViews set up a transparent title bar, the back and
 * unbind buttons, the overlay, the scroll listener and the web view client. The static accessors
 * let code holding the activity read its private views, handler, dialogs and bitmap, and store the
 * bitmap, the confirm dialog and the class-wide game info. onDestroy recycles the bitmap and
 * clears the handler queue.
 */
package com.evmebex.android.profile.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.services.ProfileUnbindGameCharacter;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonWebView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.util.HashMap;

import unnamed.ActionDialog;
import unnamed.ConfirmDialog;
import unnamed.FishNetwork;
import unnamed.LolLoadCallback;
import unnamed.LolMessageCallback;
import unnamed.LolOverlayClickListener;
import unnamed.LolUnbindCallback;
import unnamed.LolUnbindClickListener;
import unnamed.LolWebViewClient;
import unnamed.ScrollChangeListener;

/**
 * 游戏角色详情
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyLOLGameInfoActivity extends BaseActivity implements
		PlatformActionListener, ScrollChangeListener {
	private TextView titleText;
	private CircleImageView avatarImage;
	private ImageView backgroundImage;
	private CommonWebView webView;
	/**
	 * Default to empty. onCreate replaces them with the extras, and an absent key gives null,
	 * which is rejected just like an empty string.
	 */
	private String gameId = "";
	private String heroId = "";
	private View titleBarView;
	/**
	 * Whichever bitmap was stored last through setCachedBitmap is recycled in onDestroy.
	 */
	private Bitmap cachedBitmap;
	/**
	 * Replaced on every tap of txt_action. getDialog returns the newest one.
	 */
	private ActionDialog unbindDialog;
	public View overlayView;
	/**
	 * Static field: a single value shared by all instances of this class that survives the
	 * activity. onDestroy does not reset it.
	 */
	private static V2GameInfo gameInfo;
	private ObservableScrollView scrollView;
	private ConfirmDialog requestHandle;

	@Override
	protected void initData() {
		titleText = (TextView) findViewById(R.id.txt_title);

		titleBarView = findViewById(R.id.title_bar);
		titleBarView.setBackgroundColor(this.getResources().getColor(
				R.color.game_bg_color));
		// Starts at zero opacity so onScrollChanged can fade the coloured bar in from nothing.
		titleBarView.setAlpha(0);

		ImageView back = (ImageView) findViewById(R.id.img_back);
		back.setVisibility(View.VISIBLE);
		// Back and unbind taps both land in onClick, which switches on the view id.
		back.setOnClickListener(this);
		TextView btnAction = (TextView) findViewById(R.id.txt_action);
		btnAction.setVisibility(View.VISIBLE);
		btnAction.setText(this.getString(R.string.unbind_character));
		btnAction.setOnClickListener(this);

		findViewById(R.id.loading);
	}

	@Override
	protected void initViews() {
		backgroundImage = (ImageView) findViewById(R.id.img_bg);
		avatarImage = (CircleImageView) findViewById(R.id.img_game_avatar);
		webView = (CommonWebView) findViewById(R.id.webview);
		overlayView = findViewById(R.id.loading_view);
		overlayView.setOnClickListener(new LolOverlayClickListener(
				MyLOLGameInfoActivity.this));
		scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
		// onScrollChanged receives the scroll distance and sets the title bar alpha from it.
		scrollView.setScrollViewListener(this);
		webView.setWebViewClient(new LolWebViewClient(MyLOLGameInfoActivity.this));
	}

	// Fades the title bar in as the content scrolls, capped at 0.8
	@Override
	public void onScrollChanged(int distance) {
		// Example: a distance of 100 gives 0.25 and 400 gives 1.0, which the next line caps at
		// 0.8. Values at or below 0.8 pass through unchanged.
		float alpha = distance / 400f;
		alpha = alpha > 0.8 ? 0.8f : alpha;
		titleBarView.setAlpha(alpha);
	}

	@Override
	public void showLoading() {
		// Guarded so the call is harmless before initViews has looked up the overlay.
		if (overlayView != null) {
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoading() {
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras is null when the intent has no extras, so the ids then keep their empty
		// defaults.
		Bundle args = getIntent().getExtras();
		setContentView(R.layout.activity_lol_game_detail);

		if (args != null) {
			gameId = args.getString("game_id");
			heroId = args.getString("hero_id");
		}
		// Missing or empty game_id or hero_id closes the page without any request.
		if (gameId == null || gameId.equalsIgnoreCase("") || heroId == null
				|| heroId.equalsIgnoreCase("")) {
			finish();
		} else {
			if (SysUtils.isNetWorkConnected(MyLOLGameInfoActivity.this)) {
				// The overlay goes up before the load starts. The callback receives this activity.
				showLoading();
				FishNetwork.loadGameInfo(MyLOLGameInfoActivity.this, gameId, heroId,
						new LolLoadCallback(MyLOLGameInfoActivity.this));
			} else {
				// With no network, a what-3 message carrying the text is handed to
				// LolMessageCallback through the handler instead of loading.
				messageHandler.obtainMessage(3,
						"网络不给力").sendToTarget();
			}
		}
	}

	@Override
	protected void onResume() {
		prepareResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The isRecycled check avoids recycling twice, and nulling the field stops getCachedBitmap
		// from returning the dead bitmap.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		System.gc();

		/**
		 * 程序退出后，Handler发送消息不会销毁，依然会在主线程运行
		 */
		if (messageHandler != null) {
			// Passing null clears all queued messages and runnables, so a pending offline message
			// is never delivered after teardown.
			messageHandler.removeCallbacksAndMessages(null);
		}
		unbindDialog = null;
		requestHandle = null;
		super.onDestroy();
	}

	@Override
	public boolean resetTitleBar() {
		// Returns the title bar to full transparency. A later scroll event recomputes the alpha.
		titleBarView.setAlpha(0);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			this.finish();
			break;
		case R.id.txt_action: {
			// Builds a fresh dialog with one brick-red item whose click runs
			// LolUnbindClickListener. The new dialog overwrites unbindDialog.
			unbindDialog = new ActionDialog.ReportDialogBuilder(this)
					.addItem(new ActionDialog.ActionDialogItem(
							"解除绑定该角色",
							new LolUnbindClickListener(
									MyLOLGameInfoActivity.this), this
									.getResources().getColor(R.color.brick_red)))
					.show();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the activity as a parameter so it can be called from outside. The request carries the
	 * user id and token from MyApplication and this page's gameId and heroId, reports to
	 * LolUnbindCallback, and is queued on ServiceManager.
	 */
	public static void unbindCharacter(
			MyLOLGameInfoActivity myLOLGameInfoActivity) {
		ProfileUnbindGameCharacter request = new ProfileUnbindGameCharacter(
				myLOLGameInfoActivity);
		request.buildUnbindParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(),
				myLOLGameInfoActivity.gameId, myLOLGameInfoActivity.heroId);
		request.setCallback(new LolUnbindCallback(myLOLGameInfoActivity));
		ServiceManager.getInstance(myLOLGameInfoActivity).addRequest(request);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Outcome code in arg1: 1 complete, 2 error, 3 cancel. The action goes in arg2 and the
		// platform in obj.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
	}

	/**
	 * Initialized at construction, which happens before onCreate, so it is ready for the offline
	 * message in onCreate. It uses the looper of the constructing thread.
	 */
	private Handler messageHandler = new Handler(new LolMessageCallback(
			this));

	// Accessors used by this page's callbacks and listeners

	public static TextView getTitleView(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.titleText;
	}

	public static ImageView getBackgroundView(
			MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.backgroundImage;
	}

	public static Handler getHandler(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.messageHandler;
	}

	public static CommonWebView getWebView(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.webView;
	}

	public static CircleImageView getAvatarView(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.avatarImage;
	}

	public static ConfirmDialog getRequestHandle(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.requestHandle;
	}

	public static Bitmap getCachedBitmap(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.cachedBitmap;
	}

	public static ObservableScrollView getScrollView(MyLOLGameInfoActivity myLOLGameInfoActivity) {
		return myLOLGameInfoActivity.scrollView;
	}

	/**
	 * Writes the class-wide value and returns it.
	 */
	public static V2GameInfo setGameInfo(V2GameInfo gameinfo){
		gameInfo = gameinfo;
		return gameInfo;
	}
	
	public static V2GameInfo getGameInfo(){
		return gameInfo;
	}
	
	/**
	 * Null before the first tap on txt_action and after onDestroy.
	 */
	public static ActionDialog getDialog(
			MyLOLGameInfoActivity myGameInfoActivity) {
		return myGameInfoActivity.unbindDialog;
	}

	/**
	 * Storing a new bitmap does not recycle the old one. onDestroy recycles only the bitmap held
	 * at that time.
	 */
	public static Bitmap setCachedBitmap(
			MyLOLGameInfoActivity myLOLGameInfoActivity, Bitmap bitmap) {
		myLOLGameInfoActivity.cachedBitmap = bitmap;
		return myLOLGameInfoActivity.cachedBitmap;
	}

	/**
	 * The stored dialog is released in onDestroy.
	 */
	public static ConfirmDialog setRequestHandle(
			MyLOLGameInfoActivity myLOLGameInfoActivity,
			ConfirmDialog requestHandle) {
		myLOLGameInfoActivity.requestHandle = requestHandle;
		return myLOLGameInfoActivity.requestHandle;
	}

}
