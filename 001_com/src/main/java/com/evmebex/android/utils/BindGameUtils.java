/*
 * Keeps one shared instance that starts three kinds of network requests through ServiceManager and
 * records four kinds of click actions. Each request method first cancels and forgets the previous
 * request of its own kind, then builds a new one, sets its parameters and the caller's callback,
 * and queues it, so at most one request of each kind is tracked at a time. Results reach the
 * caller only through the IVolleyRequestResult it passes in. The record methods build an action,
 * fill it and record it at once, keeping no state.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.clickaction.selfaction.BindChooseGameSelfAction;
import com.evmebex.android.clickaction.selfaction.BindGameConfirmSelfAction;
import com.evmebex.android.clickaction.selfaction.BindGameJoinGameSelfAction;
import com.evmebex.android.clickaction.selfaction.BindGameSkipSelfAction;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.BindGameGetService;
import com.evmebex.android.core.services.BindGameRelateService;
import com.evmebex.android.core.services.BindGameReloService;
import com.evmebex.android.core.services.ServiceManager;

public class BindGameUtils {
	
	/**
	 * Latest queued request of this kind, or null when none was started or it has been cancelled;
	 * the other two fields follow the same rule.
	 */
	private BindGameGetService mBindGameGetService;
	
	private BindGameReloService mBindGameReloService;
	
	private BindGameRelateService mBindGameRelateService;
	
	private BindGameUtils(){}
	
	/**
	 * The holder class is initialised only on the first getInstance call, and JVM class
	 * initialisation creates INSTANCE exactly once.
	 */
	private static class SingletonHolder {  
        private static final BindGameUtils INSTANCE = new BindGameUtils();  
    } 
	
	public static final BindGameUtils getInstance() {  
        return SingletonHolder.INSTANCE;  
    }  
	
	/** 获取绑定游戏列表请求*/
	public void getBindGameGetService(Context mContext, String version, IVolleyRequestResult mIVolleyRequestResult) {
		// Cancelling first means a repeated call replaces the tracked request instead of leaving
		// the earlier one untracked.
		cancelBindGameGetService();
		mBindGameGetService = new BindGameGetService(mContext);
		mBindGameGetService.setVersionParam(version);
		mBindGameGetService.setCallback(mIVolleyRequestResult);
		ServiceManager.getInstance().addRequest(mBindGameGetService);
	}
	
	/**
	 * The null check and reset make repeated calls harmless: after the first call the field is
	 * null and later calls do nothing.
	 */
	public void cancelBindGameGetService() {
    	if (mBindGameGetService != null) {
    		mBindGameGetService.cancel();
    		mBindGameGetService = null;
    	}
	}
	
	/** 推荐游戏请求*/
	public void getBindGameReloService(Context mContext,String gameId,String regionId,String realmId,
									   String bindId,String name,String userBindId,
									   IVolleyRequestResult mIVolleyRequestResult) {
		// Same cancel-then-replace order as the list request, but for the recommended-games
		// request.
		cancelRecommend();
		
		mBindGameReloService = new BindGameReloService(mContext);
		// The user id is read from UserInfoUtils when the request is built, not supplied by the
		// caller, so it reflects whoever is signed in at that moment.
		mBindGameReloService.setParams(UserInfoUtils.getUserId(),gameId,regionId,realmId,bindId,name,userBindId);
		mBindGameReloService.setCallback(mIVolleyRequestResult);
		ServiceManager.getInstance().addRequest(mBindGameReloService);
	}
	
	public void cancelRecommend() {
    	if (mBindGameReloService != null) {
    		mBindGameReloService.cancel();
    		mBindGameReloService = null;
    	}
	}
	
	/**绑定三大游戏获取关联游戏*/
	public void getBindThreeFristGameReloService(Context mContext,String gameId,String regionId,
												 String realmId,String bindId,String name,
												 String userBindId,
												 IVolleyRequestResult mIVolleyRequestResult) {
		
		// Cancels any earlier related-games request so only this new one stays tracked.
		cancelThreeFristGameRelo();
		
		mBindGameRelateService = new BindGameRelateService(mContext);
		mBindGameRelateService.setParams(UserInfoUtils.getUserId(),gameId,regionId,realmId,bindId,name,
									  	userBindId);
		mBindGameRelateService.setCallback(mIVolleyRequestResult);
		ServiceManager.getInstance().addRequest(mBindGameRelateService);
	
	}
	
	public void cancelThreeFristGameRelo() {
    	if (mBindGameRelateService != null) {
    		mBindGameRelateService.cancel();
    		mBindGameRelateService = null;
    	}
	}
	
	/** 绑定游戏选择选择绑定游戏*/
	public void bindChooseGameSelfAction(Context mContext, String uplugin_id,String uplugin_version) {
		// The action object is local and dropped after onRecord, so nothing here can cancel or
		// reuse it.
		BindChooseGameSelfAction mBindChooseGameSelfAction = new BindChooseGameSelfAction(mContext);
		mBindChooseGameSelfAction.putParams(uplugin_id, uplugin_version);
		mBindChooseGameSelfAction.onRecord();
	}
	
	/** 绑定游戏跳过*/
	public void bindGameSkipSelfAction(Context mContext, String uplugin_id,String uplugin_version) {
		BindGameSkipSelfAction mBindGameSkipSelfAction = new BindGameSkipSelfAction(mContext);
		mBindGameSkipSelfAction.putParams(uplugin_id, uplugin_version);
		mBindGameSkipSelfAction.onRecord();
	}
	
	/** 绑定游戏添加游戏*/
	public void bindGameJoinGameSelfAction(Context mContext, String uplugin_id,String uplugin_version,String click_id) {
		// Unlike the choose and skip actions, this one also records which item was clicked.
		BindGameJoinGameSelfAction mBindGameJoinGameSelfAction = new BindGameJoinGameSelfAction(mContext);
		mBindGameJoinGameSelfAction.putParams(uplugin_id, uplugin_version, click_id);
		mBindGameJoinGameSelfAction.onRecord();
	}
	
	/** 绑定游戏确定按扭*/
	public void bindGameConfirmSelfAction(Context mContext, String uplugin_id,String uplugin_version,String trans_info,String monitor_params) {
		// Carries two extra strings for trans_info and monitor_params, passed through unchanged.
		BindGameConfirmSelfAction mBindGameConfirmSelfAction = new BindGameConfirmSelfAction(mContext);
		mBindGameConfirmSelfAction.putParams(uplugin_id, uplugin_version, trans_info, monitor_params);
		mBindGameConfirmSelfAction.onRecord();
	}
}
