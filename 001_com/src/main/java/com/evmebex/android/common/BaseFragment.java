/*
 * Base fragment: onCreateView inflates getLayoutId and runs initHeader, initViews and initData in
 * that order. It also offers one loading dialog whose queued show can be cancelled. From resume to
 * destroy the fragment stays registered with EventBus. It times how long the page is visible and
 * reports that as a page hit. Timing starts on resume or when the fragment is shown, and ends on
 * pause or when it is hidden; setShowing can switch it off.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.chat.utils.ChatPropertiesUtils;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{


	private LoadingDialog loadingDialog;
	/**
	 * Each show takes the next number and each dismiss bumps it, so a queued show only runs if no
	 * newer show or dismiss came first. For example, show takes 1 and dismiss makes it 2; the
	 * queued runnable sees 1 ≠ 2 and returns.
	 */
	private final AtomicInteger loadingToken = new AtomicInteger();
	protected LogUtils logger = null;
	protected LogUtils log = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The loggers are created before super.onCreate so they exist for anything that runs
		// during the base creation.
		logger = log = new LogUtils(getActivity(), getClass().getSimpleName());
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		initHeader(view);
		initViews(view);
		initData(view);
		return view;
	}


	/**
	 * R文件对应的ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化UI
	 * @param parentView
	 */
	protected abstract void initViews(View parentView);

	/**
	 * 加载数据
	 */
	protected void initData(View parentView) {
	}

	/**
	 * The title part of the view; runs before initViews.
	 */
	protected void initHeader(View parentView) {
	}

	/**
	 * Told each time the fragment becomes visible to the user or stops being so; lazyLoad runs
	 * each time it becomes visible.
	 */
	public void onVisibilityChanged(boolean visible) {
	}

	public void lazyLoad() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		onVisibilityChanged(isVisibleToUser);
		if (isVisibleToUser) {
			lazyLoad();
		}
	}


	/**
	 * 加载框
	 */
	public void showLoadingDialog(final boolean cancelable, Activity activity) {
		// With no activity or a finishing one nothing is queued and the token is left unchanged.
		if(activity!=null && !activity.isFinishing()){
			final int token = loadingToken.incrementAndGet();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (token != loadingToken.get()) {
						return;
					}
					if(loadingDialog != null){
						loadingDialog.dismiss();
						loadingDialog = null;
					}
					loadingDialog = new LoadingDialog(activity);
					loadingDialog.setCancelEnabled(cancelable);
					loadingDialog.setCancelable(cancelable);
					loadingDialog.show();
				}
			});
		}
	}

	public void showLoading(Activity activity) {
		showLoadingDialog(true,activity);
	}

	public void showLoadingDialog(Activity activity) {
		showLoadingDialog(true, activity);
	}

	public void dismissLoadingDialog() {
		dismissLoading();
	}

	public void dismissLoading() {
		// Bumping the token first also cancels a show that is queued but not yet run.
		loadingToken.incrementAndGet();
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

	@Override
	public void onResume() {
		super.onResume();
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);			
		}
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
		// A hidden fragment does not start timing here; onHiddenChanged starts it when the
		// fragment is shown.
		if (!isHidden()) {
			startPageTracking();
		}
	}

	@Override
	public void onPause() {
		// Only a visible fragment ends timing here, matching the start in onResume.
		if (!isHidden()) {
			endPageTracking();
		}
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);			
		}
		super.onDestroy();
	}

	/**
	 * The parameter type is Object; the base body does nothing with what it receives.
	 */
	@Subscribe
	public void onEvent(Object eventLogout) {	
		
	}


	/**
	 * Holds the start time in milliseconds while visible, then the duration just before sending,
	 * and 0 once sent. For example, a start at 10,000 and an end at 13,500 report 3,500.
	 */
	private long visibleStartTime;

	private Map<String,String> pageProperties;

	/**
	 * send page hit
	 */
	private void sendPageHit() {
		try {
			FragmentActivity activity = getActivity();
			// A page hit is sent only with a positive duration and an attached activity; the refer
			// page is the activity's class name.
			if (visibleStartTime > 0&&activity!=null) {
				MANService manService = MANServiceProvider.getService();
				MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder(getClass().getSimpleName());
				pageHitBuilder.setReferPage(activity.getClass().getSimpleName());
				pageHitBuilder.setDurationOnPage(visibleStartTime);
				Map<String,String> properties = new HashMap<String, String>();
				if(pageProperties!=null && !pageProperties.isEmpty()){
					properties.putAll(pageProperties);
				}
				// Chat properties go in last, so they win on a shared key.
				properties.putAll(ChatPropertiesUtils.getPageProperties(getActivity()));
				pageHitBuilder.setProperties(properties);
				manService.getMANAnalytics().getDefaultTracker().send(pageHitBuilder.build());
				visibleStartTime = 0;
			}
		} catch (Exception e) {
			//防止Activity销毁时调用出错
		}
	}

	public void startPageTracking(){
		// With tracking off the start time is left untouched.
		if (!isTrackingEnabled()) {
			return;
		}
		visibleStartTime = System.currentTimeMillis();
	}

	public void endPageTracking(){
		// The positive-time guard stops a second send, for example a pause that follows a hide.
		if (!isTrackingEnabled() || visibleStartTime <= 0) {
			return;
		}
		visibleStartTime = System.currentTimeMillis() - visibleStartTime;
		sendPageHit();
	}

	public void onStatStart() {
		startPageTracking();
	}

	public void onStatEnd() {
		endPageTracking();
	}

	/**
	 * Properties the page hits of this page carry.
	 */
	public void setPageHitParams(Map<String, String> params) {
		pageProperties = params;
	}

	public void setStatisticsParams(Map<String, String> params) {
		setPageHitParams(params);
	}

	/**
	 * Whether this page is the one shown, so that its visits are tracked.
	 */
	public void setShowing(boolean showing) {
		// Only switches tracking; a timer already running is sent by the next end only while
		// tracking is on.
		trackingEnabled = showing;
	}
	
	public boolean trackingEnabled = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
        	endPageTracking();
        } else {
        	startPageTracking();
        }
    }
    
    public boolean isTrackingEnabled() {
    	return this.trackingEnabled;
    }

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static LoadingDialog getProgressDialog(BaseFragment fragment) {
		return fragment.loadingDialog;
	}

	public static LoadingDialog setProgressDialog(BaseFragment fragment, LoadingDialog dialog) {
		return fragment.loadingDialog = dialog;
	}
}
