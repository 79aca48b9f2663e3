/*
 * Plays a live stream passed in through the intent, with on-screen controls for going back,
 * reloading, rotating, following the room, sharing and choosing a stream definition. Player
 * callbacks, network-change events and follow-request results post numbered messages to a
 * PlayerHandler, which updates the views on the thread that created it. Every reload goes through
 * loadStream, whose playRequested flag blocks forced reloads until the stream is prepared or eight
 * seconds pass. On mobile data, playback waits for the user to accept a confirmation dialog, and
 * mobileAllowed remembers the answer until the activity is destroyed.
 */
package com.evmebex.android.video;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.clickaction.aliaction.TvFavoriteAction;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.LiveStreamListEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.services.LiveFocusService;
import com.evmebex.android.core.services.LiveUnFocusService;
import com.evmebex.android.core.services.TvUpdateService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.video.widget.media.IjkVideoView;
import com.evmebex.android.widget.CommonDialog;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LivePlayerActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private ImageView focusButton;
	private ImageView shareButton;

	private RelativeLayout controlFrame;
	private FrameLayout playerFrame;
	/**
	 * Streams from the intent entity; the first entry's URL is the initial streamUrl and the first
	 * definition button.
	 */
	private ArrayList<LiveStreamListEntity> streamList;
	/**
	 * URL currently loaded into the player; loadStream always reads this field, so callers assign
	 * it before loading.
	 */
	private String streamUrl;
	private CommonDialog errorDialog;
	private CommonDialog mobileNetworkDialog;

	/**
	 * Follow state shown by focusButton, starting from the entity's focus value and changed only
	 * by message 9.
	 */
	private boolean focused;
	private String roomId = "", src = "";
	private String title;// 标题
	private boolean mobileAllowed;// 是否同意使用移动网络
	/**
	 * True from a successful loadStream until message 5 arrives; while true, forced loads are
	 * refused with a toast.
	 */
	private boolean playRequested;
	private ImageView directionButton;
	private ImageView reloadButton;
	/**
	 * Last known orientation, read by toggleOrientation; onConfigurationChanged keeps it current.
	 */
	private int orientation;
	/**
	 * Created in resetLogObserver on the UI thread, so its messages run there; onDestroy clears it
	 * and its queue.
	 */
	private PlayerHandler playerHandler;
	private PlayLiveEntity liveEntity;
	private ImageView loadingView;
	private LiveFocusService focusService;
	private LiveUnFocusService unfocusService;
	/**
	 * Guards against sending a second follow or unfollow request before the first one answers.
	 */
	private boolean focusPending = false;// 是否在请求关注
	private LinearLayout definitionLayout;
	private HideControlsTimer hideControlsTimer;
	private TextView noConnectText;
	private ArrayList<TextView> definitionViews;
	private int unselectedTextColor;
	private int selectedTextColor;
	private IjkVideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for the whole time this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		unselectedTextColor = getResources().getColor(R.color.player_label_un_choose_text_color);
		selectedTextColor = getResources().getColor(R.color.lyg_white);
		setContentView(R.layout.activity_live_player);
		// Reads and checks the intent data first; if it is invalid the activity is already
		// finishing.
		resetLogObserver();
		setupPlayerListeners();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

		videoView = (IjkVideoView) findViewById(R.id.vvLivePlayer);

		controlFrame = (RelativeLayout) findViewById(R.id.rlLivePlayerControlFrame);
		backButton = (ImageView) findViewById(R.id.ivLivePlayerBack);

		titleView = (TextView) findViewById(R.id.tvLivePlayerTitle);
		shareButton = (ImageView) findViewById(R.id.ivLivePlayerShare);
		focusButton = (ImageView) findViewById(R.id.ivLivePlayerFocus);
		directionButton = (ImageView) findViewById(R.id.ivLivePlayerDirection);
		reloadButton = (ImageView) findViewById(R.id.ivLivePlayerReload);
		loadingView = (ImageView) findViewById(R.id.ivLiverPlayerLoading);
		playerFrame = (FrameLayout) findViewById(R.id.flLivePlayer);
		((AnimationDrawable) loadingView.getDrawable()).start();
		focusButton.setOnClickListener(this);
		playerFrame.setOnClickListener(this);
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		controlFrame.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		directionButton.setOnClickListener(this);

		definitionLayout = (LinearLayout) findViewById(R.id.definition_layout);
		noConnectText = (TextView) findViewById(R.id.no_connect_text);
		noConnectText.setOnClickListener(this);
	}

	/**
	 * Rebuilds the definition buttons from streamList; with exactly one stream the layout is left
	 * empty.
	 */
	private void initHandler(){
		if (streamList == null || definitionLayout == null)
			return;
		definitionLayout.removeAllViews();
		if (definitionViews == null)
			definitionViews = new ArrayList<TextView>();
		definitionViews.clear();
		// Example: three streams with one empty URL give two buttons; one stream gives none.
		if (streamList != null && 1 != streamList.size()){//有多个码流时才显示清晰度选项
			for (LiveStreamListEntity item : streamList) {
					if (item != null && !StringUtils.isEmpty(item.getUrl())) {
					TextView view = new TextView(LivePlayerActivity.this);
					view.setText(item.getType());
					view.setBackgroundResource(R.drawable.bg_gradient_player_top);
					view.setGravity(Gravity.CENTER);
					// The tag holds the stream URL that a click will switch to.
					view.setTag(item.getUrl());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v != null && v.getTag() != null && v.getTag() instanceof String){
								// Clicks on the definition already playing are ignored, compared
								// without regard to case.
								if (StringUtils.isEmpty(streamUrl) || !streamUrl.equalsIgnoreCase(v.getTag().toString())) {
									String oldUrl = streamUrl;
									// Set before loadStream because loadStream plays whatever
									// streamUrl holds.
									streamUrl = v.getTag().toString();
									if (loadStream(true)) {//如果切换视频成功
										if (definitionViews != null) {
											for (TextView text_view: definitionViews) {
												text_view.setTextColor(unselectedTextColor);
											}
										}
										if (v instanceof TextView) {
											((TextView) v).setTextColor(selectedTextColor);
										}
									} else {
										streamUrl = oldUrl;//如果切换视频失败则切换回原来的视频地址
									}
								}
							}
						}
					});
					view.setTextColor(unselectedTextColor);
					definitionLayout.addView(view);
					definitionViews.add(view);
				}
			}
			
			// The first button matches stream 0, which resetLogObserver made the initial
			// streamUrl.
			if (definitionViews.size() > 0)
				definitionViews.get(0).setTextColor(selectedTextColor);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Type 2 waits for mobile-data consent, type -1 shows the no-connection text, and any
		// other type reloads without force.
		int networkType = DensityUtils.getNetworkType(this);
		if (networkType == 2) {
			if (!mobileAllowed) {
				showMobileDialog();
				return;
			}
			// Non-forced, so a resume does not run into the pending-load check.
			loadStream(false);
		} else if (networkType == -1) {
			if (playerHandler != null) {
				playerHandler.sendEmptyMessage(6);
			}
		} else {
			loadStream(false);
		}

	}

	@Override
	protected void onPause() {
		// Only pauses when the player reports it can; the stream is not stopped, so onResume
		// reloads it.
		if (videoView != null && videoView.canPause()) {
			videoView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		if (playerHandler != null) {
			// Drops queued and delayed messages, such as the eight-second message 5, so none run
			// after destroy.
			playerHandler.removeCallbacksAndMessages(null);
			playerHandler = null;
		}
		// Dismisses the mobile-data dialog if it is still showing.
		requestPhonePermission();
		mobileAllowed = false;
		if (errorDialog != null) {
			if (errorDialog.isShowing()) {
				errorDialog.dismiss();
			}
			errorDialog = null;
		}
		// Cancels follow requests still in flight so their callbacks do not post to a cleared
		// handler.
		if (unfocusService != null) {
			unfocusService.cancel();
			unfocusService = null;
		}
		if (focusService != null) {
			focusService.cancel();
			focusService = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 点击画面区域 */
		case R.id.flLivePlayer:
		 /* 点击控制面板 */
		case R.id.rlLivePlayerControlFrame:
			// Taps on the video area and on the control panel both flip control visibility.
			toggleControls();
			break;
		case R.id.ivLivePlayerBack:
			finish();
			break;
		case R.id.ivLivePlayerShare:
			// Sharing needs a share URL; resetLogObserver already hides the button when there is
			// none.
			if (liveEntity == null || StringUtils.isEmpty(liveEntity.getShare_url())) {
				break;
			}
			ShareEntity entity = UrlParser.parseShareEntity(liveEntity.getShare_url());
			if (entity != null) {
				share(entity);
			}
			break;
		case R.id.ivLivePlayerReload:
			// Forced, so a tap during a pending load only shows a toast.
			loadStream(true);
			break;
		case R.id.ivLivePlayerDirection:
			toggleOrientation();
			break;
		case R.id.ivLivePlayerFocus:
			toggleFocus();
			break;
		case R.id.no_connect_text:
			if (DensityUtils.isNetworkAvailable(this)) {
				if (playerHandler != null) {
					// Message 7 hides the no-connection text before the forced reload; nothing
					// happens while the network is still down.
					playerHandler.sendEmptyMessage(7);
				}
				loadStream(true);
			}
			break;
		default:
			break;
		}
	}

	private void share(ShareEntity entity) {
		if (entity == null) {
			return;
		}
		// Set before serializing so that the JSON stored in ext already carries click type 3.
		entity.setClick_type(3);
		entity.setExt(JSON.toJSONString(entity));
		switch (entity.getPlatform()) {
		// Platform 0 passes no platform name to ShareHelper; 1 to 5 pick one platform each, and
		// any other value shares nothing.
		case 0:
			ShareHelper.share(this, entity, null, null);
			break;
		case 1:
			ShareHelper.share(this, entity, WechatMoments.NAME, null);
			break;
		case 2:
			ShareHelper.share(this, entity, Wechat.NAME, null);
			break;
		case 3:
			ShareHelper.share(this, entity, SinaWeibo.NAME, null);
			break;
		case 4:
			ShareHelper.share(this, entity, QQ.NAME, null);
			break;
		case 5:
			ShareHelper.share(this, entity, QZone.NAME, null);
			break;
		}


	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation;
	}

	/**
	 * Loads the live entity from the intent extra "live_entity" and fills titles, stream list,
	 * room data and follow state.
	 */
	private void resetLogObserver() {
		liveEntity = (PlayLiveEntity) getIntent().getSerializableExtra("live_entity");
		playerHandler = new PlayerHandler();
		// Needs at least one stream whose first URL is non-empty; otherwise it toasts and
		// finishes.
		if (liveEntity == null || liveEntity.getStream_list() == null
				|| liveEntity.getStream_list().size() <= 0
				|| StringUtils.isEmpty(liveEntity.getStream_list().get(0).getUrl())) {
			ToastUtils.show(LivePlayerActivity.this,
					getString(R.string.a_0810));
			finish();
			return;
		}
		title = liveEntity.getTitle();
		streamList = liveEntity.getStream_list();
		if (StringUtils.isEmpty(liveEntity.getShare_url())) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}
		streamUrl = streamList.get(0).getUrl();
		roomId = liveEntity.getRoom_id();
		src = liveEntity.getSrc();
		// Only the exact string "1" counts as followed; null or empty means not followed.
		focused = StringUtils.isEmpty(liveEntity.getFocus()) ? false
				: liveEntity.getFocus().equals("1");
		if (focused) {
			focusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_yellow_live_focus_true));
		} else {
			focusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_live_focus_false));
		}
		// Interval equals duration, so the timer effectively only fires onFinish, five seconds
		// after start.
		hideControlsTimer = new HideControlsTimer(5000, 5000);
		titleView.setText(title);
		initHandler();
		// Starts as landscape, so the first direction tap asks for portrait.
		orientation = Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Wires prepare, completion and error callbacks; each reaches the UI through playerHandler
	 * messages.
	 */
	private void setupPlayerListeners() {
		videoView.setIsLiveStream(true);
		videoView.setDecodingType(0);
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
				if (playerHandler != null)
					playerHandler.sendEmptyMessage(5);
			}
		});

		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// When a live stream completes, it reconnects without force if the network is up,
				// otherwise shows the no-connection text.
				if (!DensityUtils.isNetworkAvailable(LivePlayerActivity.this)) {
					if (playerHandler != null) {
						playerHandler.sendEmptyMessage(6);
					}
				} else {
					loadStream(false);
				}
			}
		});
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				switch (what) {
				case -110:
					String tip = getResources().getString(R.string.a_0803);
					if (playerHandler != null)
						playerHandler.obtainMessage(8, tip).sendToTarget();
					// Posts an error dialog like the other cases but returns false and leaves the
					// loading view as it is.
					return false;
				// MEDIA_ERROR_SERVER_DIED
				case 100:
				case -1004:
					String msg = getResources().getString(R.string.a_0799);
					if (playerHandler != null)
						playerHandler.obtainMessage(8, msg).sendToTarget();
					break;
				case -10000:
				case -1010:
				case 200:
					String error_msg = getResources().getString(R.string.a_0798);
					//抛出错误信息到业务层
					if (playerHandler != null)
						playerHandler.obtainMessage(8, error_msg).sendToTarget();
					// For these codes an update request is also sent, besides the error dialog.
					cancelUpgradeService();
					break;
				default:
					String err_msg = getResources().getString(R.string.a_0797);
					//抛出错误信息到业务层
					if (playerHandler != null)
						playerHandler.obtainMessage(8, err_msg).sendToTarget();
					break;
				}
				// Every case except -110 reaches here, hides the loading animation and reports the
				// error as handled.
				if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
				return true;
			}
		});

	}

	/**
	 * Sends a TvUpdateService request only when all six entity fields are non-empty; the result is
	 * ignored.
	 */
	private void cancelUpgradeService() {
		if (liveEntity != null && !StringUtils.isEmpty(liveEntity.getId()) && !StringUtils.isEmpty(liveEntity.getOwner_sub_uid())
				&& !StringUtils.isEmpty(liveEntity.getOwner_uid()) && !StringUtils.isEmpty(liveEntity.getRoom_id())
				&& !StringUtils.isEmpty(liveEntity.getSrc()) && !StringUtils.isEmpty(liveEntity.getType())) {
			TvUpdateService upgradeService = new TvUpdateService(this);
			upgradeService.setUpdateParams(UserSession.getUserId(), UserSession.getToken(), liveEntity.getId(),
					liveEntity.getRoom_id(), liveEntity.getSrc(), liveEntity.getOwner_uid(),
					liveEntity.getType(), liveEntity.getOwner_sub_uid());
			upgradeService.setResultCallback(new IVolleyRequestResult() {
				@Override
				public void onResult(boolean success, Object result, ErrorMessage error 	) {
				}
			});
			RequestManager.getInstance().addRequest(upgradeService);
		}
	}

	private void requestPhonePermission() {
		if (mobileNetworkDialog != null) {
			if (mobileNetworkDialog.isShowing()) {
				mobileNetworkDialog.dismiss();
				mobileNetworkDialog = null;
			}
		}
	}

	/**
	 * Sets the path only when streamUrl is non-empty, but calls start either way.
	 */
	private void startPlayer() {
		if (videoView != null) {
			if (!StringUtils.isEmpty(streamUrl)) {
				videoView.setVideoPath(streamUrl);
			}
			videoView.start();
		}
	}

	@SuppressLint("HandlerLeak")
	class PlayerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null)
				return;
			switch (msg.what) {
			// 切换到移动网络
			case 1:
				showMobileDialog();
				break;
			// 切换到WiFi
			case 2:
				requestPhonePermission();
				break;
			// 允许再次加载
			case 5:
				// Reached both from onPrepared and from the delayed send in loadStream, whichever
				// comes first.
				playRequested = false;
				break;
			// 无网络
			case 6:
				if (noConnectText != null) {
					noConnectText.setVisibility(View.VISIBLE);
					if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
						loadingView.setVisibility(View.GONE);
					}
				}
				break;
			// 网络恢复
			case 7:
				if (noConnectText != null) {
					noConnectText.setVisibility(View.GONE);
				}
				break;
			// 播放出错
			case 8:
				if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
					showErrorDialog(msg.obj.toString());
				}
				break;
			// 关注状态变化
			case 9:
				if (msg.arg1 == 1) {
					focused = true;
					focusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_yellow_live_focus_true));
					ToastUtils.show(LivePlayerActivity.this, getResources().getString(
							R.string.a_0069));
				} else {
					focused = false;
					focusButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_live_focus_false));
					ToastUtils.show(LivePlayerActivity.this, getResources()
							.getString(R.string.a_0070));
				}
				if (liveEntity == null || StringUtils.isEmpty(liveEntity.getRoom_id()) || StringUtils.isEmpty(liveEntity.getSrc())) {
					break;
				}
				break;

			// 请求失败提示
			case 17:
				if (msg.obj != null)
					ToastUtils.show(LivePlayerActivity.this,
							msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * Stops current playback and starts streamUrl; returns false without network, or when force is
	 * set and a load is still pending.
	 */
	private boolean loadStream(boolean force) {
		if (!DensityUtils.isNetworkAvailable(this)) {
			return false;
		} else {
			// Example: a reload tap three seconds after a load that has not prepared yet is
			// refused; after prepare or eight seconds it works.
			if (playRequested && force) {
				ToastUtils.show(this, getString(R.string.a_0807));
				return false;
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (videoView != null) {
				videoView.stopPlayback();
				videoView.setVideoPath(streamUrl);
			}
			startPlayer();
			playRequested = true;
			if (playerHandler != null) {
				// Fallback that clears playRequested if the stream never prepares.
				playerHandler.sendEmptyMessageDelayed(5, 8000);
			}
			return true;
		}

	}

	// 切换控制器的显示
	private void toggleControls() {
		// Showing the panel restarts the five-second hide countdown; hiding it leaves the timer
		// running.
		if (controlFrame != null) {
			if (controlFrame.getVisibility() == View.VISIBLE) {
				controlFrame.setVisibility(View.GONE);
			} else {
				controlFrame.setVisibility(View.VISIBLE);
				if (hideControlsTimer != null) {
					hideControlsTimer.cancel();
					hideControlsTimer.start();
				}
			}
		}
	}
	// 切换关注状态
	private void toggleFocus() {
		// Does nothing without a room id and source, or while a request is pending.
		if (focusPending || StringUtils.isEmpty(roomId) || StringUtils.isEmpty(src)) {
			return;
		}
		focusPending = true;
		TvFavoriteAction action = new TvFavoriteAction(this);
		// Tracks the state before the toggle: 1 when unfollowing, 0 when following.
		action.putSwitch(focused ? 1 : 0);
		action.track();
		// 请求取消关注
		if (focused) {
			// Any earlier request of the same kind is cancelled and replaced.
			if (unfocusService != null) {
				unfocusService.cancel();
				unfocusService = null;
			}
			unfocusService = new LiveUnFocusService(this);
			unfocusService.buildUnfocusParams(UserSession.getUserId(), UserSession.getToken(), roomId, src);
			unfocusService.setResultCallback(new IVolleyRequestResult() {
				@Override
				public void onResult(boolean success, Object result, ErrorMessage error) {
					// Cleared on every answer, success or not, so the button works again.
					focusPending = false;
					if (success) {
						// Success alone is not enough; the state only changes when an error object
						// with code 0 comes back.
						if (error != null) {
							if (error.getErrorCode() == 0) {
								Message msg = playerHandler.obtainMessage(9);
								msg.arg1 = 0;
								msg.sendToTarget();
							}
						}
					} else {
						if (playerHandler != null && error != null) {
							playerHandler.obtainMessage(17, error.getErrorMsg()).sendToTarget();
						}
					}
				}
			});
			RequestManager.getInstance().addRequest(unfocusService);
			// 请求关注
		} else {
			if (focusService != null) {
				focusService.cancel();
				focusService = null;
			}
			focusService = new LiveFocusService(LivePlayerActivity.this);
			focusService.buildFocusParams(UserSession.getUserId(), UserSession.getToken(),
					roomId, src);
			focusService.setResultCallback(new IVolleyRequestResult() {
				@Override
				public void onResult(boolean success, Object result,
						ErrorMessage error) {
					focusPending = false;
					if (success) {
						// For following, code -906 is accepted as well as 0 and also marks the
						// room followed.
						if (error != null && (error.getErrorCode() == 0 || error.getErrorCode() == -906)) {
							Message msg = playerHandler.obtainMessage(9);
							msg.arg1 = 1;
							msg.sendToTarget();
						}
					} else {
						// Failures post message 17, which toasts the error text when it is
						// non-null.
						if (playerHandler != null && error != null) {
							playerHandler.obtainMessage(17, error.getErrorMsg())
									.sendToTarget();
						}
					}
				}
			});
			RequestManager.getInstance().addRequest(focusService);
		}
	}
	// 切换方向
	private void toggleOrientation() {
		// Any orientation other than landscape, including undefined, switches to sensor landscape.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	private void showMobileDialog() {
		// Skipped when consent was already given or the dialog is already showing.
		if (mobileAllowed) {
			return;
		}
		if (mobileNetworkDialog != null && mobileNetworkDialog.isShowing()) {
			return;
		}

		// Playback is stopped, not just paused, so consent leads to a fresh load.
		if (videoView != null) {
			if (videoView.canPause()) {
				videoView.pause();
			}
			videoView.stopPlayback();
		}
		mobileNetworkDialog = new CommonDialog.Builder(getBaseActivity())
				.setTitle(null)
				.setMessage(getString(R.string.a_0804))
				.setPositiveButton(getString(R.string.a_0805),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestPhonePermission();
								// Forced load runs before mobileAllowed is set; leaving the dialog
								// means finishing the activity.
								loadStream(true);
								mobileAllowed = true;
							}
						})
				.setNegativeButton(getString(R.string.a_0806),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestPhonePermission();
								mobileAllowed = false;
								finish();
							}
						}).create();
		// Not cancelable, so the user must pick one of the two buttons.
		mobileNetworkDialog.setCancelable(false);
	}

	private void showErrorDialog(String message) {
		// At most one error dialog at a time; later errors are dropped while it shows.
		if (errorDialog != null && errorDialog.isShowing()) {
			return;
		}
		errorDialog = new CommonDialog.Builder(getBaseActivity())
				.setMessage(message)
				.setSingleButton(getString(R.string.a_0173),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (errorDialog != null && errorDialog.isShowing()) {
									errorDialog.dismiss();
									errorDialog = null;
								}
								// Acknowledging any playback error closes the player.
								finish();
							}
						}).create();
		errorDialog.setCancelable(false);
	}

	/**
	 * Hides the control panel when its countdown ends; onTick does nothing.
	 */
	class HideControlsTimer extends CountDownTimer {

		public HideControlsTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			if (controlFrame != null) {
				controlFrame.setVisibility(View.GONE);
			}
		}

	}

	@Subscribe
	public void onEvent(EventConnectStateChanged eventWifiStateChanged) {
		if (eventWifiStateChanged != null) {
			if (eventWifiStateChanged.isWifi_enable()) {
				ToastUtils.show(getBaseActivity(),
						getString(R.string.a_0814));
				if (playerHandler != null) {
					// Message 2 dismisses a showing mobile-data dialog and message 7 hides the
					// no-connection text.
					playerHandler.sendEmptyMessage(2);
					playerHandler.sendEmptyMessage(7);
				}
				loadStream(false);
			} else if (eventWifiStateChanged.isMobile_enable()) {
				ToastUtils.show(getBaseActivity(),
						getString(R.string.a_0815));
				if (playerHandler != null) {
					playerHandler.sendEmptyMessage(1);
					playerHandler.sendEmptyMessage(7);
				}
				if (mobileAllowed) {
					loadStream(false);
				}
			} else {
				ToastUtils.show(getBaseActivity(),
						getString(R.string.a_0816));
			}
		}
	}
}
