/*
 * Single shared holder that forwards IApp calls to an implementation supplied through setApp.
 * Until that is called, the guarded getters answer null, false, 0 or a fixed default instead of
 * forwarding, and getChannel builds its value from the app context.
 */
package com.evmebex.android.lib.app;

import android.content.Context;

import com.b.a.b.a;
import com.evmebex.android.lib.utils.StringUtils;

public class AppMaster implements IApp{
	/**
	 * The forwarding target; stays null until setApp.
	 */
	private IApp app;
	private static AppMaster mInstance;
	
	@Override
	public String getTencentAppID() {
		return null == app ? null : app.getTencentAppID();
	}
	@Override
	public String getWeChatAppID() {
		return null == app ? null : app.getWeChatAppID();
	}
	@Override
	public String[] getSchemaWhiteList() {
		return null == app ? null : app.getSchemaWhiteList();
	}
	@Override
	public String getSinaAppKey() {
		return null == app ? null : app.getSinaAppKey();
	}
	@Override
	public String getSinaRedirectUrl() {
		return null == app ? null : app.getSinaRedirectUrl();
	}
	@Override
	public String getApplicationId() {
		return null == app ? null : app.getApplicationId();
	}
	@Override
	public Context getAppContext() {
		return null == app ? null : app.getAppContext();
	}
	/**
	 * @see IApp#getEnvironmentName()
	 */
	@Override
	public String getEnvironmentName() {
		return null == app ? null : app.getEnvironmentName();
	}
	/**
	 * @see IApp#getAppImRoot()
	 */
	@Override
	public String getAppImRoot() {
		return app.getAppImRoot();
	}
	
	@Override
	public boolean isAppBackground() {
		return null == app ? false : app.isAppBackground();
	}
	
	@Override
	public String getTimeZone() {
		return app.getTimeZone();
	}
	
	@Override
	public String getWorkEnvironment() {
		return app.getWorkEnvironment();
	}
	
	@Override
	public String getServiceWalletAddr() {
		return null == app ? null : app.getServiceWalletAddr();
	}
	@Override
	public String getServicePlutoAddr() {
		return null == app ? null : app.getServicePlutoAddr();
	}
	@Override
	public String getServicePlayAddr() {
		return null == app ? null : app.getServicePlayAddr();
	}

	@Override
	public String getServiceAddr() {
		return null == app ? null : app.getServiceAddr();
	}

	@Override
	public String getSensorsAddr() {
		return null == app ? null : app.getSensorsAddr();
	}

	@Override
	public void logout() {
		// Logout is skipped silently while no app is set.
		if (null != app) {
			app.logout();
		}
	}

	public String getChannel() {
		// Default channel used when no app is set or the lookup gives an empty string.
		String channel = "009";
		if (null != app) {
			String _channel = a.a(getAppContext());
			if (!StringUtils.isEmpty(_channel)) {
				channel = _channel;
			}
		}
		return channel;
	}

	@Override
	public String getPlatform() {
		// Defaults to "arm" while no app is set.
		return null == app ? "arm" : app.getPlatform();
	}

	@Override
	public String getBuildType() {
		return null == app ? null : app.getBuildType();
	}

	@Override
	public String getVersionName() {
		return null == app ? null : app.getVersionName();
	}

	@Override
	public long getVersionCode() {
		return null == app ? 0 : app.getVersionCode();
	}
	@Override
	public String getUserId_2() {
		return null == app ? null : app.getUserId_2();
	}

	/**
	 * Can be called again to swap the target; every later call goes to the new one.
	 */
	public void setApp(IApp app) {
		this.app = app;
	}
	private AppMaster(){}
	/**
	 * Creates the instance on first call and returns the same one afterwards; no lock guards the
	 * creation.
	 */
	public static AppMaster getInstance() {
		if(null == mInstance) mInstance = new AppMaster();
		return mInstance;
	}

}
