/*
 * Base screen that the app's activities extend: onCreate sets up a main-thread Handler, forces the
 * Chinese locale, creates the loggers, adds the activity to ActivityStack and creates a
 * RequestHolder. setContentView(int) then runs the initData, initHeader, findViews and initViews
 * hooks in that order. onResume registers with EventBus, pushes page-hit properties, starts
 * statistics and may show the kicked-out dialog; onDestroy undoes the registration and drops
 * dialogs and queued messages. Between those points the class serves one shared loading dialog,
 * the version check with its update dialog, and the logout, account-removed and conflict flows. It
 * also serves the rating popup and the phone-state permission request, all fed through the
 * handler's message codes.
 */
package com.evmebex.android.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.chat.utils.ChatPropertiesUtils;
import com.evmebex.android.update.UpdateVersionDialog;
import com.evmebex.android.core.EventLogout;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2InfoPopup;
import com.evmebex.android.core.parse.entity.base.V2ScorePopup;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.UpgradeAndroidService;
import com.evmebex.android.core.services.entitys.UpdateResponse;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventChatConnect;
import com.evmebex.android.events.chat.EventChatDisconnect;
import com.evmebex.android.events.update.EventCheckNewVersion;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.mvpbase.model.RequestHolder;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.utils.AppStoreUtils;
import com.evmebex.base.UserSession;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.CommonScoreDialog;
import com.evmebex.dialog.LoadingDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Main-thread handler that background callbacks post message codes to. It is set to null in
	 * onDestroy, so senders such as checkUpdate test it before use.
	 */
	public Handler handler;
	/** The same handler as handler, under the name the screens use. */
	protected Handler baseHandler;
	//相应消息
	protected boolean scorePopupShowing;
	/**
	 * Guards showAccountRemovedDialog against building a second dialog; only that dialog's button
	 * click resets it.
	 */
	protected boolean accountRemovedShowing;
	/**
	 * Message codes read in initHandler; codes 8 (update dialog) and 16 (phone permission) are
	 * sent as bare literals instead of through fields.
	 */
	private final int msgShowScorePopup = 3;
	private final int msgShowScorePopupRetry = 4;
	protected final int msgShowLoading = 5;
	protected final int msgCheckLoading = 6;
	protected final int msgShowLoadingNoCancel = 9;
	protected final int msgDismissLoading = 7;
	//协助记录
	public LogUtils logger = null;
	protected LogUtils log = null;
	protected LogUtils logUtils = null;
	/**
	 * Static, so one value covers every activity; while true, each onResume posts
	 * EventChatConnect.
	 */
	public static boolean chatConnectEnabled = false;
	private LoadingDialog loadingDialog;
	private V2ScorePopup scorePopup;
	//是否允许关闭页面时的动画效果，默认为允许
	private boolean animationEnabled = true;

	/**
	 * Extra page-hit properties from setPageHitParams, merged in updatePageProperties on each
	 * resume; null means none.
	 */
	private Map<String,String> pageProperties;
	/**
	 * Built with the no-argument Callback form, so messages run on the thread that calls this,
	 * which is the main thread since onCreate calls it. Returning false lets the Handler's own
	 * handleMessage run too, which does nothing here.
	 */
	private void initHandler() {
		handler = baseHandler = new Handler(new Handler.Callback(){

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case msgShowScorePopup:
					showScorePopup();
					break;
				case msgShowScorePopupRetry:
					showScorePopup();
					break;
				case msgShowLoading:
					hideSoftInput();
					break;
				case msgCheckLoading:
					// Shows the cancelable loading dialog only when none is up, so repeated check
					// requests do not recreate it.
					if (!isLoadingShowing()) {
						showLoading();
					}
					break;
				case msgDismissLoading:
					dismissLoading();
					break;
				case 8:
					// 显示新版本对话框
					if((updateVersionDialog !=null && updateVersionDialog.isShowing()) || updateResponse == null || !updateResponse.isValid()){
						break;
					}
					boolean forceUpdate = (updateResponse.getForce_update() == 1);
					UpdateVersionDialog.Builder builder = new UpdateVersionDialog.Builder(getBaseActivity());
					builder.setResponse(updateResponse);
					builder.setForceUpdate(forceUpdate);
					// Records the offered version so a later non-manual checkUpdate can skip a
					// non-forced version already shown.
					CacheManager.getInstance().addSimpleStringCache("last_show_new_version", updateResponse.getNew_version());
					// A dialog is not opened on a finishing activity, though the version is still
					// recorded above.
					if(!isFinishing()){
						updateVersionDialog = builder.show();
					}
					break;
				case msgShowLoadingNoCancel:
					if (!isLoadingShowing()) {
						showLoadingDialog(false);
					}
					break;
				case 16:
					requestPhonePermission();
					break;
				default:
					break;
				}
				return false;
			}});
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		// An MD5_ERROR extra of 1 toasts a message and restarts the log download; any other value,
		// or no extra (default 0), only passes the intent on.
		int md5_error = intent.getIntExtra("MD5_ERROR",0);
		if(md5_error == 1){
			//MD5校验失败
			ToastUtils.show(getString(R.string.a_1518));
			resetLogObserver();
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * Reuses one observer and disposes its previous subscription before starting a new download,
	 * so at most one download subscription is live. requestHolder comes from onCreate, so this
	 * must run after it.
	 */
	private void resetLogObserver(){
		if(logObserver == null){
			logObserver = new DownloadLogObserver();
		}

		logObserver.cancel();
		requestHolder.downloadLog(logObserver);
	}

	@Override
	public void finish() {
		// The transition is applied after super.finish; setAnimationEnabled(false) skips it for
		// this screen.
		super.finish();
		if (animationEnabled) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	public void setAnimationEnabled(boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
	}

	/**
	 * force to use Chinese in the application
	 */
	public void forceChineseLocale() {
		android.content.res.Resources resources = getResources();
		if (resources != null) {
			android.content.res.Configuration config = resources.getConfiguration();
			if (config != null) {
				DisplayMetrics dm = resources.getDisplayMetrics();
				// The compare is by reference, so the configuration is only rewritten when it does
				// not already hold the Locale.CHINA object. The application language is set to
				// zh-CN either way.
				if (config.locale != Locale.CHINA) {
					config.locale = Locale.CHINA;
					resources.updateConfiguration(config, dm);
				}
				MyApplication.getInstance().setLanguage("zh-CN");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created first so later steps and subclasses can post to it. The activity
		// field and logger are set before any loading dialog can be built or dismissed.
		initHandler();
		forceChineseLocale();
		activity = this;
		logger = log = logUtils = new LogUtils(this);
		logger.setTag(getLocalClassName());
		// Paired with the remove in onDestroy; the logout, conflict and account-removed flows call
		// finishAll on this stack.
		ActivityStack.getInstance().add(this);
		DaoSessionManager.init(this);
		requestHolder = new RequestHolder();
	}

	/**
	 * initData and initViews after setContentView
	 */
	@Override
	public void setContentView(int layoutResId) {
		// Only the layout-id overload drives the init hooks; other setContentView overloads are
		// not overridden and skip them.
		super.setContentView(layoutResId);
		initData();
		initHeader();
		findViews();
		initViews();
	}

	/**
	 * 初始化UI
	 */
	protected void initViews() {
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
	}

	/**
	 * The title bar and the views, under the names older screens give these steps; they run
	 * between initData and initViews.
	 */
	protected void initHeader() {
	}

	protected void findViews() {
	}

	/** A hook that some screens call before this onResume runs; the base has nothing to prepare. */
	protected void prepareResume() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		updatePageProperties();
		// onResume runs on every return to the screen, so the check keeps the activity registered
		// only once until onDestroy unregisters it.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		//被顶号且登录凭证已清空时弹出提示
		if(MyApplication.getInstance().isKickedOut()){
			// The kicked-out prompt appears only once the login token is empty. The flag is
			// cleared first so the next resumed screen does not show it again.
			if(StringUtils.isEmpty(UserSession.getToken())){
				MyApplication.getInstance().setKickedOut(false);
				showConflictDialog();
			}
		}
		MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this);
		// Ask the chat layer to connect whenever any screen resumes while chat connection is
		// enabled.
		if (chatConnectEnabled) {
			EventBus.getDefault().post(new EventChatConnect());	
		}
		
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}


	@Override
	protected void onDestroy() {
		// Unregister before the base destroy so no event reaches a destroyed screen. Clearing the
		// handler drops queued messages and makes later callbacks skip their sends.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = baseHandler = null;
		}
		if(updateVersionDialog != null) {
			if(updateVersionDialog.isShowing()) {
				updateVersionDialog.dismiss();
			}
			updateVersionDialog = null;
		}
		if(permissionRequester != null){
			permissionRequester = null;
		}
		dismissLoading();
		if(scoreDialog != null) {
			scoreDialog.dismiss();
			scoreDialog = null;
		}
		if(commonDialog != null) {
			if(commonDialog.isShowing()) {
				commonDialog.dismiss();
			}
			commonDialog = null;
		}
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The keyboard is only hidden when the screen is really closing; any failure while doing
		// so is ignored.
		if (isFinishing()) {
			try {
				hideSoftInput();
			} catch (Exception e) {}
		}
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void updatePageProperties() {
		Map<String, String> properties = new HashMap<String, String>();
		// The page's own properties go in first and the chat properties after, so on a shared key
		// the chat value wins.
		if (pageProperties != null && !pageProperties.isEmpty()) {
			properties.putAll(pageProperties);
		}
		properties.putAll(ChatPropertiesUtils.getPageProperties(this));
		MANServiceProvider.getService().getMANPageHitHelper().updatePageProperties(properties);
	}

	@SuppressLint("NewApi")
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a focused view for its window token; with nothing focused the call does nothing.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void hideKeybroad() {
		hideSoftInput();
	}

	public void toggleKeybroad(EditText editText) {
		toggleSoftInput(editText);
	}

	public void showSoftKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && editText != null) {
			editText.requestFocus();
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void showKeybroad(EditText editText) {
		showSoftKeyboard(editText);
	}

	@SuppressLint("NewApi")
	public void toggleSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Checks that some view has focus but toggles using editText's token, so editText must not
		// be null in that case.
		if (imm != null && getCurrentFocus() != null) {
			imm.toggleSoftInputFromWindow(editText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void onEvent(EventLogout eventLogout) {
		String name = getClass().getName();
		// Every screen still registered receives this. The check leaves the login screen itself
		// alone; any other screen opens login, clears the login state and finishes every stacked
		// activity.
		if (StringUtils.isEmpty(name) || !name.equalsIgnoreCase(RegisterAndLoginActivity.class.getName())) {
			ToastUtils.show(this, getResources().getString(R.string.a_0080));
			Intent intent = new Intent(this, RegisterAndLoginActivity.class);
			startActivity(intent);
			MyApplication.getInstance().clearLoginState();
			ActivityStack.getInstance().finishAll();
		}
	}

	/**
	 * 加载框
	 */
	private Activity activity;
	/**
	 * Runs on the UI thread, so any thread may call it. Any existing dialog is dismissed first, so
	 * at most one loading dialog is held.
	 */
	public void showLoadingDialog(final boolean cancelable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loadingDialog != null){
					loadingDialog.dismiss();
					loadingDialog=null;
				}
				loadingDialog = new LoadingDialog(activity);
				loadingDialog.setCancelEnabled(cancelable);
				loadingDialog.setCancelable(cancelable);
				loadingDialog.show();
			}
		});
	}

	/**
	 * As showLoadingDialog(cancelable), with touch-outside dismissal and a listener told when the
	 * user cancels the dialog.
	 */
	public void showLoadingDialog(final boolean touchOutsideCancelable, final boolean cancelable,
			final DialogInterface.OnCancelListener cancelListener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loadingDialog != null){
					loadingDialog.dismiss();
					loadingDialog=null;
				}
				loadingDialog = new LoadingDialog(activity);
				loadingDialog.setCancelEnabled(cancelable);
				loadingDialog.setCancelable(cancelable);
				loadingDialog.setTouchOutsideCancelable(touchOutsideCancelable);
				loadingDialog.setOnCancelListener(cancelListener);
				loadingDialog.show();
			}
		});
	}

	public void showLoading() {
		showLoadingDialog(true);
	}

	public void showLoading(boolean cancelable) {
		showLoadingDialog(cancelable);
	}

	public void showLoadingDialog() {
		showLoadingDialog(true);
	}

	public void showWaitDialog() {
		showLoadingDialog(true);
	}

	public void setLoadingCancelable(boolean cancelable) {
		// Changes only the dialog now held; the next show call builds a new dialog with its own
		// setting.
		if (loadingDialog != null) {
			loadingDialog.setCancelable(cancelable);
		}
	}
	
	public boolean isLoadingShowing(){
		if(loadingDialog!=null && loadingDialog.isShowing()){
			return true;
		}
		return false;
	}
	
	public void dismissLoadingDialog() {
		dismissLoading();
	}

	public void hideLoading() {
		dismissLoading();
	}

	public void dismissLoading() {
		// If dismiss throws, the exception is logged and the reference is still cleared, so the
		// next show starts fresh.
		try {
			if(loadingDialog != null ){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			loadingDialog = null;
			logger.error(e.getMessage());
		}
	}

	public boolean dialogSuppressed = false;

	private UpdateVersionDialog updateVersionDialog;
	private UpgradeAndroidService upgradeService;
	private UpdateResponse updateResponse;
	/**
	 * 检查新版本1、打开无最新版本，关闭检查更新没响应2、打开无最新版本，关闭检查更新，响应已存在的更新3、打开有最新版本，不论是否响应，都弹出框
	 */
	public void checkUpdate( boolean showLoading, final boolean viewResponded) {
		if(showLoading && handler != null) {
			handler.sendEmptyMessage(msgCheckLoading);
		}
		// Any earlier check still in flight is cancelled before the new one is queued.
		cancelUpgradeService();
		upgradeService = new UpgradeAndroidService(MyApplication.getInstance().getApplicationContext());
		upgradeService.setUpgradeParams(UserSession.getUserId(), UserSession.getToken());
		upgradeService.setCallback(new IVolleyRequestResult() {
			@Override
			public void onResult(boolean success, Object model, ErrorMessage message) {
				if(handler != null) {
					// The loading dialog is dismissed for every result, success or not, while the
					// handler exists.
					handler.sendEmptyMessage(msgDismissLoading);
				}
				if(success) {
					if (model != null && model instanceof UpdateResponse) {
						updateResponse = (UpdateResponse) model;
						if(updateResponse != null && updateResponse.isValid()) {
							if (updateResponse.getForce_update() == 0) {
								if (viewResponded) {
									String last_show = CacheManager.getInstance().getSimpleStringCache("last_show_new_version");
									if (!StringUtils.isEmpty(last_show) && last_show.equalsIgnoreCase(updateResponse.getNew_version())) {
										//版本已经更新提示过 && 并且非手动点击的的情况下，不再提示
										if (!showLoading) return;
									}
									if (handler != null) {
										handler.sendEmptyMessage(8);
									}
								}
							} else {
								if (handler != null) {
									handler.sendEmptyMessage(8);
								}
							}
						}
						// Posted for any UpdateResponse, valid or not. A non-UpdateResponse model
						// posts an empty version. A failed request posts nothing.
						EventBus.getDefault().post(new EventCheckNewVersion(updateResponse.getNew_version()));
					} else {
						EventBus.getDefault().post(new EventCheckNewVersion(""));
					}
				}
				cancelUpgradeService();
			}
		});
		RequestManager.getInstance().addRequest(upgradeService,true);
	}

	/**
	 * Cancels the held request and drops it; it is called before each new check and after each
	 * handled result.
	 */
	private void cancelUpgradeService(){
		if(upgradeService != null){
			upgradeService.cancel();
			upgradeService = null;
		}
	}

	@Subscribe
	public void onEvent(EventChatDisconnect event) {
		// The error string must not be null. Handling moves to the UI thread because the dialogs
		// below touch views. Only account_removed and isConflict, compared without case, clear the
		// user id; other errors are ignored.
		final String error = event.getError();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (error.equalsIgnoreCase("account_removed")) {
					UserSession.setUserId("");
					showAccountRemovedDialog();
				} else if (error.equalsIgnoreCase("isConflict")) {
					UserSession.setUserId("");
					showConflictDialog();
				}
			}
		});
	}

	/**
	 * One field serves both the account-removed and conflict dialogs, so building one replaces the
	 * reference to the other.
	 */
	protected CommonDialog commonDialog = null;
	protected CommonDialog mRemoveDialog = null;
	protected boolean accountRemoved = false;
	
	public void showAccountRemovedDialog() {
		if (!accountRemovedShowing) {
			// Login state is cleared even when the activity is finishing and no dialog is built.
			MyApplication.getInstance().clearLoginState();
			if(!isFinishing()){
				commonDialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0081))
						                                     .setMessage(getResources().getString(R.string.a_0134))
						                                     .setPositiveButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						accountRemovedShowing = false;
						commonDialog.dismiss();
						MyApplication.getInstance().setKickedOut(false);
						startActivity(new Intent(BaseActivity.this, RegisterAndLoginActivity.class));
						MyApplication.getInstance().clearLoginState();
						ActivityStack.getInstance().finishAll();
					}
				}).create();
				accountRemovedShowing = true;
				accountRemoved = true;
			}
		}
	}

	public void showConflictDialog() {
		// Builds a dialog only when none exists or the current one is not showing, so repeated
		// conflict events do not stack dialogs.
		if (commonDialog == null || commonDialog != null && !commonDialog.isShowing()) {
			MyApplication.getInstance().clearLoginState();
			if(!isFinishing()){
				commonDialog = new CommonDialog.Builder(this).setTitle(getResources().getString(R.string.a_0112))
						                                     .setMessage(getResources().getString(R.string.a_0133))
						                                     .setPositiveButton(getResources().getString(R.string.a_0173), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						commonDialog.dismiss();
						MyApplication.getInstance().setKickedOut(false);
						Intent intent = new Intent(BaseActivity.this, RegisterAndLoginActivity.class);
						// The login screen is told via has_login that no login is held.
						intent.putExtra("has_login", false);
						startActivity(intent);
						MyApplication.getInstance().clearLoginState();
						ActivityStack.getInstance().finishAll();
					}
				}).create();
			}
		}
	}

	private CommonScoreDialog scoreDialog;
	public void showScorePopup() {
		// Only one rating popup at a time; either button resets the flag.
		if (!scorePopupShowing) {
			scorePopup = new V2ScorePopup();
			// The cached popup is keyed by score_tip_popup plus the user id. Without a cache entry
			// the fresh object from the line above is used, and the dialog is built only when it
			// carries userinfo.
			CacheData data = CacheManager.getInstance().getCache("score_tip_popup" + UserSession.getUserId());
			if (data != null) {
				scorePopup = (V2ScorePopup) data.getData();
			}
			if(!isFinishing()){
				if (scorePopup != null && scorePopup.getUserinfo() != null) {
					V2InfoPopup info = scorePopup.getUserinfo();

					scoreDialog = new CommonScoreDialog.Builder(this).setTitle(info.getTitle())
							.setIntroduction(info.getDesc())
							.setAvatar(info.getAvatar())
							.setSingleButton(getString(R.string.a_0138), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Stores false under the user id, the DensityUtils key part
									// and scorepop.
									PreferenceUtils.put(BaseActivity.this, UserSession.getUserId() + DensityUtils.getKeyPart() + "scorepop", false);
									scoreDialog.dismiss();
									scorePopupShowing = false;

									String release = Build.VERSION.RELEASE;
									double sdk_version;
									try {
										// Parses at most the first three characters of the release
										// string, for example 4.1.2 gives 4.1 and 10 gives 10.0.
										// An unparsable value becomes 0 and so takes the else
										// branch.
										sdk_version = Double.valueOf(release.substring(0, Math.min(3, release.length())));
									} catch (NumberFormatException e) {
										sdk_version = 0;
									}
									Uri uri = null;
									Intent intent = null;
									if(sdk_version < 4.2 && sdk_version > 0){
										uri = Uri.parse("market://details?id=" + getPackageName());
										intent = new Intent(Intent.ACTION_VIEW, uri);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}else{
										if(AppStoreUtils.hasMarketApp(BaseActivity.this)){
											uri = Uri.parse("market://details?id=" + getPackageName());
											intent = new Intent(Intent.ACTION_VIEW, uri);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										}else{
											uri = Uri.parse("market://details?id=" + getPackageName());
											intent = new Intent(Intent.ACTION_VIEW, uri);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										}
									}
								}
							}).setLeftButton(getString(R.string.a_0136), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									scoreDialog.dismiss();
									scorePopupShowing = false;
									// Saves the dismissal time in whole minutes since the epoch,
									// for example 1,200,000 ms is stored as 20.
									long currentTime = System.currentTimeMillis() / 60000;
									PreferenceUtils.put(BaseActivity.this, UserSession.getUserId() + DensityUtils.getKeyPart() + "scorepoptime", currentTime);
								}
							}).create();
					scorePopupShowing = true;
				}
			}
		}
	}

	/**
	 * Keeps the Disposable from onSubscribe so cancel can stop a running download; results are
	 * only logged.
	 */
	class DownloadLogObserver implements Observer<Object>{

		Disposable disposable;

		@Override
		public void onSubscribe(Disposable d) {
			disposable = d;
		}

		@Override
		public void onNext(Object o) {
			Log.e(BaseActivity.class.getSimpleName(), "DownloadLogObserver: success");
		}

		@Override
		public void onError(Throwable e) {
			Log.e(BaseActivity.class.getSimpleName(), "DownloadLogObserver: error");
		}

		@Override
		public void onComplete() {

		}

		public void cancel(){
			if(disposable != null && !disposable.isDisposed()){
				disposable.dispose();
			}
		}

	}
	
	/**
	 * 请求Phone读权限
	 */
	protected RxPermissions permissionRequester = null;
	private void requestPhonePermission() {
		// Reached through message 16. After one denial, saved under an application-wide key with
		// no user id, the permission is not requested again.
		boolean hasdenied = PreferenceUtils.getBoolean(MyApplication.getInstance().getApplicationContext(), 
				"hasDeniedPhone", false);
		if (!hasdenied) {
			if (permissionRequester == null) {
				// The requester is created once and reused; onDestroy drops it.
				permissionRequester = new RxPermissions(this);
			}
			permissionRequester.request(Manifest.permission.READ_PHONE_STATE)
			.subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean value) {
					// 记住用户已拒绝，不再重复请求
					if (!value) {
						PreferenceUtils.put(MyApplication.getInstance().getApplicationContext(), "hasDeniedPhone", true);
					}
				}
			});
		}
	}

	public BaseActivity getBaseActivity(){
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Properties this page adds to the page-hit statistics from its next resume on.
	 */
	public void setPageHitParams(Map<String, String> params) {
		// The map is kept by reference, so changes made to it later also reach the next resume.
		pageProperties = params;
	}

	/**
	 * Created in onCreate and used by resetLogObserver for the log download.
	 */
	private RequestHolder requestHolder;

	/**
	 * Created on first use by resetLogObserver and reused afterwards.
	 */
	private DownloadLogObserver logObserver;
}
