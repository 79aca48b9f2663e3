/*
 * Shows the profile of one bound game character. onCreate reads the game and character IDs from
 * the intent extras and closes the screen if either is missing; otherwise it starts a network load
 * with a LoadCallback that holds this activity. The static accessors expose the private views,
 * flags and dialogs to those helper classes. Four stat rings each animate on their own Timer,
 * scrolling fades in the title bar, and the action button opens a one-item dialog with an
 * UnbindClickListener. onDestroy cancels the timers, drops pending handler messages and recycles
 * the avatar bitmap.
 */
package com.evmebex.android.profile.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.services.ProfileUnbindGameCharacter;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonWebView;
import com.evmebex.android.widget.NumberCircleProgressBar;
import com.evmebex.android.widget.linewraplistview.CustomListView;
import com.evmebex.android.widget.obserscrollview.ObservableScrollView;

import java.util.HashMap;
import java.util.Timer;

import unnamed.ActionDialog;
import unnamed.ConvertViewListAdapter;
import unnamed.ConfirmDialog;
import unnamed.FishNetwork;
import unnamed.LoadCallback;
import unnamed.MessageCallback;
import unnamed.WowRing1ProgressTask;
import unnamed.WowRing2ProgressTask;
import unnamed.WowRing3ProgressTask;
import unnamed.WowRing4ProgressTask;
import unnamed.ScrollChangeListener;
import unnamed.UnbindCallback;
import unnamed.UnbindClickListener;

/**
 * Receives ShareSDK platform results through PlatformActionListener and scroll offsets from the
 * ObservableScrollView through ScrollChangeListener.
 */
@TargetApi(11)
public class MyWowGameInfoActivity extends BaseActivity implements PlatformActionListener, ScrollChangeListener {
	/**
	 * Static, so every instance of this screen shares one value; onDestroy does not clear it.
	 */
	private static V2GameInfo gameInfo;
	
	private ImageView headerImage;// 题图
	private CircleImageView avatarView;// 用户头像
	private TextView nameText, serverText;//名字栏字
	private ImageView h5GuideIcon;//游戏助手指引图标
	private TextView hintText;//移除绑定栏字
	private TextView titleText;// 标题
	private TextView statText1, statText2, statText3, statText4;//四个属性数值
	private NumberCircleProgressBar progressRing1, progressRing2, progressRing3, progressRing4;//四条指示线
	private TextView ringLabel1, ringLabel2, ringLabel3, ringLabel4;//四个属性名字
	/**
	 * Owned by this activity: onDestroy recycles it, so no caller may keep using it after the
	 * screen closes.
	 */
	private Bitmap avatarBitmap;
	
	/**
	 * One Timer per ring; each startProgressTimerN call cancels the previous Timer and replaces
	 * it, so at most one task drives a given ring.
	 */
	private Timer progressTimer1;
	private Timer progressTimer2;
	private Timer progressTimer3;
	private Timer progressTimer4;
	/**
	 * Set to false when a ring's timer starts and again in onDestroy; helper classes read and
	 * write them only through the static isProgressDone/setProgressDone accessors.
	 */
	private boolean progressDone1 = false;
	private boolean progressDone2 = false;
	private boolean progressDone3 = false;
	private boolean progressDone4 = false;
	
	/**
	 * They start as "" so that missing extras fail the empty-string check in onCreate.
	 */
	private String gameId = "", heroId = "";//游戏ID,游戏下角色ID
	
	private ConfirmDialog popupHelper;// 弹窗管理器
	private ActionDialog actionDialog;
	
	private CustomListView skillList;
	private SkillAdapter skillAdapter;
	
	/**
	 * Created when the activity is constructed and bound to that thread's Looper; every message it
	 * receives is handled by the MessageCallback built on this activity.
	 */
	private Handler handler = new Handler(new MessageCallback(this));
	
	private CommonWebView webView;
	private ObservableScrollView scrollView;
	private View titleBar, listPanel, bottomPanel;
	
	// Accessors used by the helper classes of this screen
	public static ObservableScrollView getScrollView(MyWowGameInfoActivity activity) {
		return activity.scrollView;
	}
	
	public static boolean isProgressDone1(MyWowGameInfoActivity activity) {
		return activity.progressDone1;
	}
	
	public static boolean isProgressDone2(MyWowGameInfoActivity activity) {
		return activity.progressDone2;
	}
	
	public static boolean isProgressDone3(MyWowGameInfoActivity activity) {
		return activity.progressDone3;
	}
	
	public static boolean isProgressDone4(MyWowGameInfoActivity activity) {
		return activity.progressDone4;
	}
	
	public static ConfirmDialog getPopupHelper(MyWowGameInfoActivity activity) {
		return activity.popupHelper;
	}
	
	public static ActionDialog getActionDialog(MyWowGameInfoActivity activity) {
		return activity.actionDialog;
	}
	
	/**
	 * Like the other setters below, it returns its argument, so a caller can store a value and use
	 * it in the same expression.
	 */
	public static Bitmap setAvatarBitmap(MyWowGameInfoActivity activity, Bitmap bitmap) {
		activity.avatarBitmap = bitmap;
		return bitmap;
	}
	
	/**
	 * Writes the shared static field, which affects every instance at once.
	 */
	public static V2GameInfo setGameInfo(V2GameInfo info) {
		MyWowGameInfoActivity.gameInfo = info;
		return info;
	}
	
	public static SkillAdapter setSkillAdapter(MyWowGameInfoActivity activity, SkillAdapter adapter) {
		activity.skillAdapter = adapter;
		return adapter;
	}
	
	public static CustomListView getSkillList(MyWowGameInfoActivity activity) {
		return activity.skillList;
	}
	
	public static ConfirmDialog setPopupHelper(MyWowGameInfoActivity activity, ConfirmDialog helper) {
		activity.popupHelper = helper;
		return helper;
	}
	
	public static boolean setProgressDone1(MyWowGameInfoActivity activity, boolean done) {
		activity.progressDone1 = done;
		return done;
	}
	
	public static SkillAdapter getSkillAdapter(MyWowGameInfoActivity activity) {
		return activity.skillAdapter;
	}
	
	public static boolean setProgressDone2(MyWowGameInfoActivity activity, boolean done) {
		activity.progressDone2 = done;
		return done;
	}
	
	public static TextView getTitleText(MyWowGameInfoActivity activity) {
		return activity.titleText;
	}
	
	public static boolean setProgressDone3(MyWowGameInfoActivity activity, boolean done) {
		activity.progressDone3 = done;
		return done;
	}
	
	public static CircleImageView getAvatarView(MyWowGameInfoActivity activity) {
		return activity.avatarView;
	}
	
	public static boolean setProgressDone4(MyWowGameInfoActivity activity, boolean done) {
		activity.progressDone4 = done;
		return done;
	}
	
	public static ImageView getHeaderImage(MyWowGameInfoActivity activity) {
		return activity.headerImage;
	}
	
	public static Bitmap getAvatarBitmap(MyWowGameInfoActivity activity) {
		return activity.avatarBitmap;
	}
	
	public static Handler getHandler(MyWowGameInfoActivity activity) {
		return activity.handler;
	}
	
	public static TextView getNameText(MyWowGameInfoActivity activity) {
		return activity.nameText;
	}
	
	public static TextView getServerText(MyWowGameInfoActivity activity) {
		return activity.serverText;
	}
	
	public static V2GameInfo getGameInfo() {
		return gameInfo;
	}
	
	public static NumberCircleProgressBar getProgressRing2(MyWowGameInfoActivity activity) {
		return activity.progressRing2;
	}
	
	public static TextView getStatText1(MyWowGameInfoActivity activity) {
		return activity.statText1;
	}
	
	public static TextView getRingLabel2(MyWowGameInfoActivity activity) {
		return activity.ringLabel2;
	}
	
	public static NumberCircleProgressBar getProgressRing1(MyWowGameInfoActivity activity) {
		return activity.progressRing1;
	}
	
	public static TextView getStatText2(MyWowGameInfoActivity activity) {
		return activity.statText2;
	}
	
	public static TextView getRingLabel1(MyWowGameInfoActivity activity) {
		return activity.ringLabel1;
	}
	
	public static NumberCircleProgressBar getProgressRing3(MyWowGameInfoActivity activity) {
		return activity.progressRing3;
	}
	
	public static TextView getStatText3(MyWowGameInfoActivity activity) {
		return activity.statText3;
	}
	
	public static TextView getRingLabel3(MyWowGameInfoActivity activity) {
		return activity.ringLabel3;
	}
	
	public static NumberCircleProgressBar getProgressRing4(MyWowGameInfoActivity activity) {
		return activity.progressRing4;
	}
	
	public static TextView getStatText4(MyWowGameInfoActivity activity) {
		return activity.statText4;
	}
	
	public static TextView getRingLabel4(MyWowGameInfoActivity activity) {
		return activity.ringLabel4;
	}
	
	public static View getListPanel(MyWowGameInfoActivity activity) {
		return activity.listPanel;
	}
	
	public static TextView getHintText(MyWowGameInfoActivity activity) {
		return activity.hintText;
	}
	
	public static ImageView getH5GuideIcon(MyWowGameInfoActivity activity) {
		return activity.h5GuideIcon;
	}
	
	public static View getBottomPanel(MyWowGameInfoActivity activity) {
		return activity.bottomPanel;
	}
	
	public static CommonWebView getWebView(MyWowGameInfoActivity activity) {
		return activity.webView;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		// The arg1 codes differ by outcome: 3 here, 1 in onComplete and 2 in onError; arg2 carries
		// the platform action.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
	}

	@Override
	public void onClick(View v) {
		// The back icon and the action button both register this activity as their listener in
		// initData, so both clicks arrive here.
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;

		case R.id.action_button:
			//删除用户游戏角色
			actionDialog = new ActionDialog.ReportDialogBuilder(this).addItem(
					new ActionDialog.ActionDialogItem("解除绑定该角色", new UnbindClickListener(this), getResources().getColor(R.color.fontColor9)))
					.build();
			break;

		default:
			break;
		}
	}
	
	public static void unbindGameCharacter(MyWowGameInfoActivity activity) {
		// Sends the logged-in user's id and token together with this screen's gameId and heroId;
		// the result reaches UnbindCallback once ServiceManager runs the queued request.
		ProfileUnbindGameCharacter unBind = new ProfileUnbindGameCharacter(activity);
		unBind.buildUnbindParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), activity.gameId, activity.heroId);
		unBind.setCallback(new UnbindCallback(activity));
		ServiceManager.getInstance(activity).addRequest(unBind);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Prints the failure first, then builds a Message with the same layout as the other two
		// platform callbacks.
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
	}
	
	@Override
	protected void initData() {
		// Every lookup goes through findViewById, so this must run after setContentView has set
		// the layout.
		titleText = (TextView) findViewById(R.id.title_text);
		titleBar = findViewById(R.id.title_layout);
		titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
		// The title bar starts fully transparent; onScrollChanged raises its alpha as the content
		// scrolls.
		titleBar.setAlpha(0);
		
		ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setOnClickListener(this);
		TextView actionButton = (TextView) findViewById(R.id.action_button);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(getString(R.string.myfish_appeal));
		actionButton.setOnClickListener(this);
		
		findViewById(R.id.layout_scroll);
	}

	@Override
	protected void initViews() {
		headerImage = (ImageView) findViewById(R.id.header_image);
		avatarView = (CircleImageView) findViewById(R.id.avatar_view);
		skillList = (CustomListView) findViewById(R.id.skill_list);
		nameText = (TextView) findViewById(R.id.character_name);
		serverText = (TextView) findViewById(R.id.character_server);
		
		statText1 = (TextView) findViewById(R.id.stat_value1);
		statText2 = (TextView) findViewById(R.id.stat_value2);
		statText3 = (TextView) findViewById(R.id.stat_value3);
		statText4 = (TextView) findViewById(R.id.stat_value4);
		progressRing1 = (NumberCircleProgressBar) findViewById(R.id.progress_ring1);
		progressRing2 = (NumberCircleProgressBar) findViewById(R.id.progress_ring2);
		progressRing3 = (NumberCircleProgressBar) findViewById(R.id.progress_ring3);
		progressRing4 = (NumberCircleProgressBar) findViewById(R.id.progress_ring4);
		// The rings start full; each startProgressTimerN call resets its ring to 0 before
		// animating.
		progressRing1.setProgress(100);
		progressRing2.setProgress(100);
		progressRing3.setProgress(100);
		progressRing4.setProgress(100);
		ringLabel1 = (TextView) findViewById(R.id.ring_label1);
		ringLabel2 = (TextView) findViewById(R.id.ring_label2);
		ringLabel3 = (TextView) findViewById(R.id.ring_label3);
		ringLabel4 = (TextView) findViewById(R.id.ring_label4);
		webView = (CommonWebView) findViewById(R.id.common_web);
		scrollView = (ObservableScrollView) findViewById(R.id.scroll_panel);
		scrollView.setScrollViewListener(this);
		listPanel = findViewById(R.id.skill_panel);
		bottomPanel = findViewById(R.id.bottom_panel);
		hintText = (TextView) findViewById(R.id.action_hint);
		h5GuideIcon = (ImageView) findViewById(R.id.h5_guide_icon);
		// With the default false, the guide icon stays visible until the "has_read_wow_h5" flag is
		// saved as true.
		if (SettingUtil.readBoolean(this, "has_read_wow_h5", false)) {
			h5GuideIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onScrollChanged(int y) {
		// Maps the scroll offset linearly and caps it at 0.8, so the bar never becomes fully
		// opaque: y=200 gives 0.5, while y=320 and y=600 both give 0.8.
		float alpha = y / 400.0f;
		if (alpha > 0.8) alpha = 0.8f;
		titleBar.setAlpha(alpha);
	}

	@Override
	public boolean resetTitleBar() {
		// Makes the title bar transparent again when the content is scrolled back to the top.
		titleBar.setAlpha(0);
		return false;
	}
	
	/**
	 * An inner (non-static) class, so every adapter also holds a reference to this activity; it
	 * draws each string in the array as one skill label.
	 */
	public final class SkillAdapter extends ConvertViewListAdapter {
		Context ctx;
		LayoutInflater inflater;
		String[] datas;
		
		public SkillAdapter(Context ctx, String[] datas) {
			this.ctx = ctx;
			this.datas = datas;
			inflater = LayoutInflater.from(this.ctx);
		}
		
		@Override
		public int getCount() {
			// A null array counts as empty, so the list shows no rows.
			return datas == null ? 0 : datas.length;
		}

		@Override
		public View getView(int position, View convertView) {
			ViewHolder holder;
			// Inflates a row only when there is no view to reuse; a reused row gets its holder
			// back from the tag set here.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.wowskill_list_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.label_text);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String data = null;
			if (datas != null) {
				// Assumes position is below datas.length, which getCount guarantees while the
				// array stays unchanged.
				data = datas[position];
			}
			if (data != null) {
				// Cycles through the first four backgrounds by position: position 5 uses index 1
				// and position 8 uses index 0. A null entry skips both setters, so that row keeps
				// whatever the view showed before.
				holder.nameView.setBackgroundResource(MyConsts.LABEL_BACKGROUNDS[position % 4]);
				holder.nameView.setText(data);
			}
			return convertView;
		}
		
		public final class ViewHolder {
			public TextView nameView;
		}
	}
	
	/**
	 * Synchronized so that two starts cannot interleave their cancel-and-replace steps. The ring
	 * is reset to 0 out of 100, any running timer is cancelled, the done flag is cleared, and a
	 * new task starts at once and repeats every 100 ms. The interval argument is not passed on.
	 */
	public synchronized void startProgressTimer1(int targetProgress, int interval) {
		if (progressRing1 != null) {
			progressRing1.setProgress(0);
			progressRing1.setMax(100);
		}
		if (progressTimer1 != null) progressTimer1.cancel();
		progressDone1 = false;
		progressTimer1 = null;
		progressTimer1 = new Timer();
		// The task receives this activity, the fixed value 100 and the caller's target.
		WowRing1ProgressTask task = new WowRing1ProgressTask(this, 100, targetProgress);
		progressTimer1.schedule(task, 0, 100);
	}
	
	/**
	 * Same sequence as startProgressTimer1, applied to ring 2, its timer and its done flag.
	 */
	public synchronized void startProgressTimer2(int targetProgress, int interval) {
		if (progressRing2 != null) {
			progressRing2.setProgress(0);
			progressRing2.setMax(100);
		}
		if (progressTimer2 != null) progressTimer2.cancel();
		progressDone2 = false;
		progressTimer2 = null;
		progressTimer2 = new Timer();
		WowRing2ProgressTask task = new WowRing2ProgressTask(this, 100, targetProgress);
		progressTimer2.schedule(task, 0, 100);
	}
	
	/**
	 * Same sequence as startProgressTimer1, applied to ring 3.
	 */
	public synchronized void startProgressTimer3(int targetProgress, int interval) {
		if (progressRing3 != null) {
			progressRing3.setProgress(0);
			progressRing3.setMax(100);
		}
		if (progressTimer3 != null) progressTimer3.cancel();
		progressDone3 = false;
		progressTimer3 = null;
		progressTimer3 = new Timer();
		WowRing3ProgressTask task = new WowRing3ProgressTask(this, 100, targetProgress);
		progressTimer3.schedule(task, 0, 100);
	}
	
	/**
	 * Same sequence as startProgressTimer1, applied to ring 4.
	 */
	public synchronized void startProgressTimer4(int targetProgress, int interval) {
		if (progressRing4 != null) {
			progressRing4.setProgress(0);
			progressRing4.setMax(100);
		}
		if (progressTimer4 != null) progressTimer4.cancel();
		progressDone4 = false;
		progressTimer4 = null;
		progressTimer4 = new Timer();
		WowRing4ProgressTask task = new WowRing4ProgressTask(this, 100, targetProgress);
		progressTimer4.schedule(task, 0, 100);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read before setContentView so the IDs are available for the check below; with no extras,
		// both IDs keep their "" defaults.
		Bundle param = getIntent().getExtras();
		
		setContentView(R.layout.my_wow_game_information);
		if (param != null) {
			gameId = param.getString("game_id");
			heroId = param.getString("hero_id");
		}
		// Closes the screen when either ID is missing or empty; the return skips the network load
		// and the ShareSDK setup.
		if (gameId == null || gameId.equalsIgnoreCase("") || heroId == null || heroId.equalsIgnoreCase("")) {
			finish();
			return;
		}
		
		if (SysUtils.isNetWorkConnected(this)) {
			//从接口获取游戏资料
			showWaitDialog();
			FishNetwork.getGameCharacterInfo(this, gameId, heroId, new LoadCallback(this));
		}
		else {
			// Without a network connection, a what=3 message carrying the text is queued to the
			// handler, which passes it to MessageCallback.
			handler.obtainMessage(3, "网络不给力").sendToTarget();
		}
		
		// Sets up ShareSDK with 20000 ms (20 s) connect and read timeouts for this screen's
		// sharing calls.
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		
	}
	
	@Override
	protected void onDestroy() {
		// Recycles only a bitmap that is present and not already recycled, then drops the
		// reference so no later code touches a recycled bitmap.
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		System.gc();
		// Clears all four flags before the timers stop, so no accessor reports a ring as done
		// after teardown.
		progressDone4 = progressDone3 = progressDone2 = progressDone1 = false;
		// Cancelling each Timer stops its thread from running further tasks against views that are
		// being destroyed.
		if (progressTimer4 != null) {
			progressTimer4.cancel();
			progressTimer4 = null;
		}
		if (progressTimer3 != null) {
			progressTimer3.cancel();
			progressTimer3 = null;
		}
		if (progressTimer2 != null) {
			progressTimer2.cancel();
			progressTimer2 = null;
		}
		if (progressTimer1 != null) {
			progressTimer1.cancel();
			progressTimer1 = null;
		}
		if (handler != null) {
			// A null token removes every pending callback and message, so none of them runs after
			// the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		if (actionDialog != null) actionDialog = null;
		if (popupHelper != null) popupHelper = null;
		// Runs last, after all of this class's own cleanup.
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
