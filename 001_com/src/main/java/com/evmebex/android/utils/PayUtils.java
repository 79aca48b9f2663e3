/*
 * A process-wide singleton that sends payment-related network requests through ServiceManager and
 * reports each result to an ICacheCallback. The five request kinds are billing details, account
 * binding, account info, transfer and wallet. Each kind keeps at most one live service in its own
 * field: starting a new request cancels the previous one of that kind, and the response handler
 * clears the field before calling back. A callback receives success only when the request
 * succeeded and the returned error message has code 0; in every other case it gets null content
 * with false and the error message.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.PayBillingDetailsService;
import com.evmebex.android.core.services.PayGetAlipayBindService;
import com.evmebex.android.core.services.PayGetAlipayInfoService;
import com.evmebex.android.core.services.PayGetWalletService;
import com.evmebex.android.core.services.PayTransferAccountService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.PayWalletEntity;

public class PayUtils {
	/**
	 * One field per request kind; null means nothing of that kind is in flight.
	 */
	private PayGetAlipayInfoService mGetAlipayInfoService;
	private PayGetAlipayBindService mGetAlipayBindService;
	private PayGetWalletService mGetWalletService;
	private PayTransferAccountService mTransferAccountService;
	private PayBillingDetailsService mPayBillingDetailsService;
	
	/**
	 * The holder class delays building the instance until the first getInstance call, and JVM
	 * class initialization creates it exactly once.
	 */
	private static class SingleInstanceHolder {
		private final static PayUtils INSTANCE = new PayUtils();
	}	
	
	private PayUtils(){}	
	
	public final static PayUtils getInstance() {
		return SingleInstanceHolder.INSTANCE;
	}
	
	/**
	 * 获取账单明细
	 */
	public void getPayBillingDetails(Context context,int page,final ICacheCallback callback){
		// A null callback means no request is sent and any earlier request of this kind is left
		// running.
		if(null == callback)
			return;
		// Cancels any earlier billing request, so only the response for the most recent page
		// reaches a callback.
		cancleBillingDetails();
		mPayBillingDetailsService = new PayBillingDetailsService(context);
		mPayBillingDetailsService.buildBillingParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), page);
		mPayBillingDetailsService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				// Clears the field before calling back, so a new request started from inside the
				// callback is not cleared by this handler.
				cancleBillingDetails();
				if(!isSucc){
					callback.result(null, false, errMsg);
					return;
				}
				// Success needs both isSucc and a non-null errMsg with code 0; a null errMsg is
				// reported as failure even when isSucc is true.
				if(null != errMsg && errMsg.getErrorCode() == 0){
					callback.result(content, true, errMsg);
				}else{
					callback.result(null, false, errMsg);
				}
			}
		});
		ServiceManager.getInstance().addRequest(mPayBillingDetailsService);
	}
	
	/**
	 * 绑定支付宝
	 * @param context
	 * @param ali_user_id
	 * @param auth_code
	 * @param callback
	 */
	public void getAlipayBind(Context context,String ali_user_id,String auth_code,final ICacheCallback callback){
		if(null == callback)
			return;
		cancleGetAlipayBind();
		mGetAlipayBindService = new PayGetAlipayBindService(context);
		// Sends the stored user id and token together with the caller's account id and auth code.
		mGetAlipayBindService.buildAlipayBindParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), ali_user_id, auth_code);
		mGetAlipayBindService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				cancleGetAlipayBind();
				if(!isSucc){
					callback.result(null, false, errMsg);
					return;
				}
				if(null != errMsg && errMsg.getErrorCode() == 0){
					// Only a PayWalletEntity is forwarded as content; null or any other content
					// type still reports success, with null content.
					if(null != content && content instanceof PayWalletEntity){
						PayWalletEntity mPayWalletEntity = (PayWalletEntity) content;						
						callback.result(mPayWalletEntity, true, errMsg);
					}else{
						callback.result(null, true, errMsg);
					}
				}else{
					callback.result(null, false, errMsg);
				}
			}
		});
		ServiceManager.getInstance().addRequest(mGetAlipayBindService);
	}
	
	public void getAlipayInfo(Context context, final ICacheCallback callback){
		if(null == callback)
			return;
		cancleGetAlipayInfo();
		mGetAlipayInfoService = new PayGetAlipayInfoService(context);
		mGetAlipayInfoService.buildAlipayInfoParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
		mGetAlipayInfoService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				cancleGetAlipayInfo();
				if(!isSucc){
					callback.result(null, false, errMsg);
					return;
				}
				if(null != errMsg && errMsg.getErrorCode() == 0){
					// Any non-null content is passed through unchanged, whatever its type.
					if(null != content){
						callback.result(content, true, errMsg);
					}else{
						callback.result(null, true, errMsg);
					}
				}else{
					callback.result(null, false, errMsg);
				}
			}
		});
		ServiceManager.getInstance().addRequest(mGetAlipayInfoService);
	}
	
	public void getTransferAccount(Context context,String transfer_money,String real_name, final ICacheCallback callback){
		if(null == callback)
			return;
		cancleTransferAccount();
		mTransferAccountService = new PayTransferAccountService(context);
		mTransferAccountService.buildTransferParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),transfer_money,real_name);
		mTransferAccountService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				cancleTransferAccount();
				if(!isSucc){
					callback.result(null, false, errMsg);
					return;
				}
				if(null != errMsg && errMsg.getErrorCode() == 0){
					// A successful transfer reports null content, so any response body is not
					// passed on.
					callback.result(null, true, errMsg);
				}else{
					callback.result(null, false, errMsg);
				}
			}
		});
		ServiceManager.getInstance().addRequest(mTransferAccountService);
	}
	
	public void getWallet(Context context, final ICacheCallback callback){
		if(null == callback)
			return;
		// Same single-request rule and the same result handling as the bind call, forwarding only
		// a PayWalletEntity.
		cancleGetWallet();
		mGetWalletService = new PayGetWalletService(context);
		mGetWalletService.buildWalletParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
		mGetWalletService.setCallback(new IVolleyRequestResult() {
			
			@Override
			public void onRequestSuccess(boolean isSucc, Object content,
					ErrorMessage errMsg) {
				cancleGetWallet();
				if(!isSucc){
					callback.result(null, false, errMsg);
					return;
				}
				if(null != errMsg && errMsg.getErrorCode() == 0){
					if(null != content && content instanceof PayWalletEntity){
						PayWalletEntity mPayWalletEntity = (PayWalletEntity) content;						
						callback.result(mPayWalletEntity, true, errMsg);
					}else{
						callback.result(null, true, errMsg);
					}
				}else{
					callback.result(null, false, errMsg);
				}
			}
		});
		ServiceManager.getInstance().addRequest(mGetWalletService);
	}
	
	/**
	 * Each cancel method does nothing when no request of that kind is in flight, so it can be
	 * called repeatedly.
	 */
	public void cancleGetAlipayBind(){
		if(null != mGetAlipayBindService){
			mGetAlipayBindService.cancel();
			mGetAlipayBindService = null;
		}
	}
	
	public void cancleGetAlipayInfo(){
		if(null != mGetAlipayInfoService){
			mGetAlipayInfoService.cancel();
			mGetAlipayInfoService = null;
		}
	}
	
	public void cancleTransferAccount(){
		if(null != mTransferAccountService){
			mTransferAccountService.cancel();
			mTransferAccountService = null;
		}						
	}
	
	public void cancleGetWallet(){
		if(null != mGetWalletService){
			mGetWalletService.cancel();
			mGetWalletService = null;
		}		
	}
	
	public void cancleBillingDetails(){
		if(null != mPayBillingDetailsService){
			mPayBillingDetailsService.cancel();
			mPayBillingDetailsService = null;
		}
	}
}
