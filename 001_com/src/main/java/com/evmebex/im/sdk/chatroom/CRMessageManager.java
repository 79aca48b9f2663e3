/*
 * Polls a chat-room status endpoint on a fixed interval while a room is entered, broadcasts each
 * new batch of messages, and fetches room history when asked. A java.util.Timer fires every
 * MESSAGE_TIMER ms and posts a message to a handler on a HandlerThread; that handler starts a POST
 * only when the app is in the foreground and a room id is set. At most one poll request exists at
 * a time: getMessagesRequest stays set until its listener clears it, so ticks that arrive
 * meanwhile send nothing. The uuid of the first item in each poll result is kept in localUuid and
 * sent as "lu" on the next poll. onEnterChatRoom starts the polling, and onLeaveChatRoom stops it,
 * ends the thread and cancels any pending requests.
 */
package com.evmebex.im.sdk.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evmebex.im.sdk.bean.CRMessageBean;
import com.evmebex.im.sdk.bean.IMHttpResult;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpURL;
import com.evmebex.im.sdk.listener.HttpRequestListener;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CRMessageManager {

	private static final String TAG = CRMessageManager.class.getSimpleName();

	/**
	 * Bounds on the poll connect timeout; MESSAGE_TIMEOUT is forced back into this range each time
	 * a new poll request is built.
	 */
	private static final int MESSAGE_TIMEOUT_MIN = 1500;	//消息超时最小时间
	private static final int MESSAGE_TIMEOUT_MAX = 8000;	//消息超时最大时间

	private static CRMessageManager instance;
	private static Context sContext;

	private static WorkHandler getMessageHandler;	//消息获取Handler
	private static HandlerThread getMessageThread;	//消息获取HandlerThread

	private static TimerTask getMessageTask; //消息获取定时任务
	/**
	 * One Timer thread serves the singleton for its whole life; cancelling a task leaves the Timer
	 * usable, so startMessageTask schedules a fresh TimerTask each time.
	 */
	private final Timer getMessageTimer = new Timer();

	private static StringRequest getMessagesRequest;	//消息获取网络任务
	private static StringRequest getHistroyMessagesRequest;	//历史消息获取网络任务

	private static String chatRoomId;	//聊天室Id
	private static String localUuid;	//本地消息Uuid

	/**
	 * Read only when a task is scheduled, so a change takes effect on the next startMessageTask
	 * call.
	 */
	private static int MESSAGE_TIMER = 2000;	//消息获取间隔时间
	/**
	 * Grows by 100 ms after each failed poll and is never reset on success, so a slow network
	 * keeps a longer timeout.
	 */
	private static int MESSAGE_TIMEOUT = 3000;	//消息获取超时时间

	/**
	 * Checked on every tick and false by default, so no poll is sent until
	 * setAppOnForeground(true) is called.
	 */
	private boolean isAppOnForeground; //App是否处于前台

	public boolean isAppOnForeground() {
		return isAppOnForeground;
	}

	public void setAppOnForeground(boolean appOnForeground) {
		isAppOnForeground = appOnForeground;
	}

	/**
	 * 进入聊天室
	 * @param roomId
	 */
	public void onEnterChatRoom(String roomId) {
		chatRoomId = roomId;
		// A new room starts without a uuid, so its first poll omits the "lu" parameter.
		localUuid = null;
		startMessageTask();
	}

	/**
	 * 离开聊天室
	 */
	public void onLeaveChatRoom() {
		// Timer ticks are stopped before the thread is quit, so no new tick posts to a handler
		// that is being removed.
		stopMessageTask();

		if(null!=getMessageThread){
			// Quitting the looper drops messages still queued on it.
			getMessageThread.quit();
			getMessageThread=null;
			// The TimerTask checks this field, so a tick that races with leaving posts nothing.
			getMessageHandler=null;
		}

		if(getMessagesRequest != null){
			getMessagesRequest.cancel();
		}
		if(getHistroyMessagesRequest != null){
			getHistroyMessagesRequest.cancel();
		}

		localUuid=null;
		// With chatRoomId null, a tick already posted to the handler sends no poll.
		chatRoomId=null;
	}

	/**
	 * 开启消息获取
	 * */
    public void startMessageTask() {

		// Cancelling the previous task keeps repeated calls from stacking several polling
		// schedules on the shared Timer.
		stopMessageTask();

		if(null!=getMessageThread){
			try {
				getMessageThread.quit();
				getMessageThread.interrupt();
				getMessageThread=null;
			} catch (Exception e) {
			}
		}

		getMessageThread = new HandlerThread("MessageThread");
		getMessageThread.start();
		// getLooper() waits until the new thread has prepared its looper, so the handler is bound
		// to a live queue.
		getMessageHandler = new WorkHandler(getMessageThread.getLooper());

        getMessageTask = new TimerTask() {
			@Override
			public void run() {
				if(null != getMessageHandler){
					// The message code is not read by WorkHandler; any message triggers one poll
					// attempt.
					getMessageHandler.sendEmptyMessage(1);
				}
			}
		};

		if(null!=getMessageTimer){
			// Delay 0 makes the first tick fire at once, then every MESSAGE_TIMER ms. The Timer
			// thread only posts a message, and the request is built on the handler thread.
			getMessageTimer.schedule(getMessageTask, 0,MESSAGE_TIMER);
		}
    }

	private class WorkHandler extends Handler {

		public WorkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			// Both conditions are read on the handler thread at each tick, so leaving the room or
			// going to the background stops polling without cancelling the timer.
			if(isAppOnForeground && null != chatRoomId) {
				getChatRoomMessages(chatRoomId, localUuid);
			}
		}
	}

	/**
	 * 关闭所有消息获取
	 */
	public void stopMessageTask() {
		// Stops future ticks only; the handler thread and any poll request already sent are left
		// as they are.
		if (getMessageTask != null) {
			getMessageTask.cancel();
			getMessageTask = null;
		}
	}

	/**
	 * Created on first use; every call replaces the stored context, which is then used for
	 * settings lookups and broadcasts.
	 */
	public static CRMessageManager getInstance(Context mContext) {
		if(null == instance) {
			instance = new CRMessageManager();
		}

		sContext = mContext;

		return instance;
	}

	/**
	 * 获取聊天室的消息
	 *
	 * @param roomId 聊天室Id
	 */
	public void getChatRoomMessages(final String roomId, final String lu){
		// Without a logged-in user the failure is reported with no request key and no listener,
		// and nothing is sent.
		String userId = IMConfigToolkit.getUserId(sContext);
		if (userId == null || userId.equalsIgnoreCase("")) {
			HttpExecutor.getInstance().failure(TAG, null, "get chatroom messages failure", null, "No logged in user.", null);
			return;
		}

		final long timestamp = System.currentTimeMillis();

		// The same key is used for every poll of one room and identifies the request to
		// HttpExecutor.
		final String key = "chatroomMessages:" + roomId;

		HttpExecutor.getInstance().initIfNeeded(sContext);
		final HttpURL httpURL =
				HttpExecutor.getInstance().getHttpURL(sContext, TAG, key, HttpMethods.Post, true, HttpExecutor.getInstance().getHttpFactory(sContext).getImChatRoomApiRoot().getUrl() + "/api/update_status","get chatroom messages", null);

		if (httpURL == null) {
			HttpExecutor.getInstance().failure(TAG, null, "get chatroom messages failure", null, "url error.", null);
			return;
		}

		// When a poll is still pending, this tick sends nothing; the listener callbacks clear the
		// field so a later tick can poll again.
		if(null==getMessagesRequest) {

			List<NameValuePair> pairs = new ArrayList<>();
			pairs.add(new NameValuePair("id", roomId));
			// An empty or null uuid leaves "lu" out of the body.
			if(null!=lu&&!lu.isEmpty()) {
				pairs.add(new NameValuePair("lu", lu));
			}

			List<NameValuePair> baseParams = HttpExecutor.getInstance().getHttpFactory(sContext).getBaseParams();
			if (baseParams != null) {
				pairs.addAll(baseParams);
			}

			HttpBody body = HttpExecutor.getInstance().createHttpBody(httpURL, pairs);

			getMessagesRequest = new StringRequest(httpURL.getUrl());
			if (getMessagesRequest != null) {
				getMessagesRequest.setMethod(httpURL.getMethods());
			}
			if (getMessagesRequest != null) {
				getMessagesRequest.addHeader("Auth-Timestamp", String.valueOf(timestamp));
			}
			if (getMessagesRequest != null) {
				getMessagesRequest.addHeader(HttpExecutor.getInstance().getHttpFactory(sContext).getImChatRoomApiRoot().getHeaderParams());
			}

			// The hash covers the user id, the stored cookie and the timestamp string, and the
			// same timestamp goes in the Auth-Timestamp header.
			String authSign =	IMUtil.authHash(userId, IMConfigToolkit.getCookie(sContext), String.valueOf(timestamp));
			// If no hash can be made, the request goes out without an Auth-Sign header.
			if(authSign != null && !authSign.isEmpty()) {
				if (getMessagesRequest != null) {
					getMessagesRequest.addHeader("Auth-Sign", authSign);
				}
			}

			if (getMessagesRequest != null) {
				getMessagesRequest.addHeader("userId", userId);
			}

			//超时时间默认为3000
			if(MESSAGE_TIMEOUT<MESSAGE_TIMEOUT_MIN) {
				MESSAGE_TIMEOUT = MESSAGE_TIMEOUT_MIN;
			}else  if(MESSAGE_TIMEOUT>MESSAGE_TIMEOUT_MAX) {
				MESSAGE_TIMEOUT = MESSAGE_TIMEOUT_MAX;
			}

			// Example: after 60 failures starting from 3000 the value is 9000, which the clamp
			// above lowers to 8000 and stores back; a value of 1000 would be raised to 1500.
			if (getMessagesRequest != null) {
				getMessagesRequest.setConnectTimeout(MESSAGE_TIMEOUT);
			}

			if (getMessagesRequest != null) {
				getMessagesRequest.setHttpListener(new HttpListener<String>() {
					@Override
					public void onFailure(HttpException e, Response<String> response) {
						// Clearing the pending request lets the next tick build a new one.
						if (getMessagesRequest != null){
							getMessagesRequest.cancel();
							getMessagesRequest = null;
						}

						// Example: three failures in a row move the timeout from 3000 to 3300 ms
						// for the next request.
						MESSAGE_TIMEOUT+=100;
						Integer code = null;
						HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
						if (httpStatus != null) {
							code = httpStatus.getCode();
						}
						HttpExecutor.getInstance().failure(TAG, key, "get chatroom messages failure", code, e.getMessage(), null);

					}

					@Override
					public void onSuccess(String json, Response<String> response) {
						try {
							HttpExecutor.getInstance().removeOrCancelRequest(key, false);

							HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
							IMHttpResult<String> result = JSON.parseObject(json, new TypeReference<IMHttpResult<String>>() {
							});
							Integer errorCode = result == null ? null : result.getErrorCode();

							// Success needs both a 2xx HTTP status and a server error code of 0;
							// anything else is reported as a failure below.
							if (httpStatus != null && httpStatus.isSuccess()
									&& result != null && errorCode == 0) {

								String messageData = result.getData();
								if((messageData!=null)&&(!messageData.isEmpty())){
									JSONObject objectData= JSON.parseObject(messageData);
									if(null!=objectData) {
										// The data field is itself a JSON object string whose
										// "items" value holds the message array as a string.
										String messageArrayStr = objectData.getString("items");
										if ((null != messageArrayStr) && (!messageArrayStr.isEmpty())) {

											List<CRMessageBean> list = JSON.parseArray(messageArrayStr,CRMessageBean.class);
											if(null!=list&&list.size()>0){
												CRMessageBean messageBean=list.get(0);
												if(null!=messageBean){
													// Only the first item's uuid is kept, so the next
													// poll sends the uuid of the item the server lists
													// first in this batch.
													localUuid=messageBean.getU();
												}
											}

											// The raw items string is broadcast whenever it is
											// non-empty, even if it parses to an empty list.
											Intent messageIntent = new Intent("com.evmebex.im.CHATROOM_MESSAGE_RECEIVED");
											messageIntent.putExtra("message", messageArrayStr);
											sContext.sendBroadcast(messageIntent);
										}
									}
								}

							} else {
								// An HTTP error description takes precedence; otherwise the
								// server's own error message is used.
								String errorMessage = "";
								if (httpStatus != null && !httpStatus.isSuccess()) {
									errorMessage = httpStatus.getDescription();
								} else if (result != null) {
									errorMessage = result.getErrorMessage();
								}
								HttpExecutor.getInstance().failure(TAG, key, "get chatroom messages failure", errorCode, errorMessage, null);
							}
						} catch (Exception e) {
							HttpExecutor.getInstance().failure(TAG, key, "get chatroom messages failure", null, e.getMessage(), null);
						}

						// Cleared after both success and handled errors, so the next timer tick
						// polls again.
						if (getMessagesRequest != null){
							getMessagesRequest.cancel();
							getMessagesRequest = null;
						}
					}

					@Override
					public void onCancel(String s, Response<String> response) {
						if (getMessagesRequest != null){
							getMessagesRequest.cancel();
							getMessagesRequest = null;
						}
						// A cancelled poll is reported through the same failure path as a network
						// error.
						HttpExecutor.getInstance().failure(TAG, key, "get chatroom messages failure", null, "Canceled", null);
					}
				});
			}

			if(getMessagesRequest != null) {
				getMessagesRequest.setHttpBody(body);
			}

			HttpExecutor.getInstance().executeRequest(key, getMessagesRequest, httpURL);
		}
	}


	/**
	 * 获取聊天室的历史消息
	 *
	 * @param roomId 聊天室Id
	 */

	public void getChatRoomHistoryMessages(final String roomId,final String begin, final String lu,int count,final HttpRequestListener<String> httpRequestListener) {

		String userId = IMConfigToolkit.getUserId(sContext);
		if (userId == null || userId.equalsIgnoreCase("")) {
			HttpExecutor.getInstance().failure(TAG, null, "get chatroom history messages failure", null, "No logged in user.", httpRequestListener);
			return;
		}

		final long timestamp = System.currentTimeMillis();

		// One key per room, separate from the poll key, so history and polling requests do not
		// share an executor entry.
		final String key = "chatroomHistoryMessages:" + roomId;

		HttpExecutor.getInstance().initIfNeeded(sContext);
		final HttpURL httpURL =
				HttpExecutor.getInstance().getHttpURL(sContext, TAG, key, HttpMethods.Post, true, HttpExecutor.getInstance().getHttpFactory(sContext).getImChatRoomApiRoot().getUrl() + "/api/history", "get chatroom history messages",httpRequestListener);

		if (httpURL == null) {
			HttpExecutor.getInstance().failure(TAG, null, "get chatroom history messages failure", null, "url error.", httpRequestListener);
			return;
		}

		// A new history call supersedes any one still pending; the older call's listener receives
		// a cancel failure.
		if(null!=getHistroyMessagesRequest) {
			getHistroyMessagesRequest.cancel();
			getHistroyMessagesRequest = null;
		}

		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new NameValuePair("id", roomId));

		if(null!=begin&&!begin.isEmpty()){
			pairs.add(new NameValuePair("begin", begin));
		}

		if(null!=lu&&!lu.isEmpty()) {
			pairs.add(new NameValuePair("lu", lu));
		}

		// Count is always sent as text, for example 20 becomes "20".
		pairs.add(new NameValuePair("count", count+""));

		List<NameValuePair> baseParams =HttpExecutor.getInstance().getHttpFactory(sContext).getBaseParams();
		if (baseParams != null){
			pairs.addAll(baseParams);
		}

		HttpBody body =HttpExecutor.getInstance().createHttpBody(httpURL, pairs);

		getHistroyMessagesRequest = new StringRequest(httpURL.getUrl());
		if (getHistroyMessagesRequest != null){
			getHistroyMessagesRequest.setMethod(httpURL.getMethods());
		}
		if (getHistroyMessagesRequest != null){
			getHistroyMessagesRequest.addHeader("Auth-Timestamp", String.valueOf(timestamp));
		}
		if (getHistroyMessagesRequest != null){
			getHistroyMessagesRequest.addHeader(HttpExecutor.getInstance().getHttpFactory(sContext).getImChatRoomApiRoot().getHeaderParams());
		}

		String authSign =IMUtil.authHash(userId, IMConfigToolkit.getCookie(sContext), String.valueOf(timestamp));
		if(authSign != null && !authSign.isEmpty()) {
			if(getHistroyMessagesRequest != null) {
			getHistroyMessagesRequest.addHeader("Auth-Sign", authSign);
			}
		}

		if (getHistroyMessagesRequest != null){
			getHistroyMessagesRequest.addHeader("userId", userId);
		}
			// Captured so the cancel callback can tell whether the field still refers to this
			// request. Example: call A is cancelled by call B; A's onCancel sees the field is B
			// and leaves it in place.
			final StringRequest historyRequest = getHistroyMessagesRequest;
			if (getHistroyMessagesRequest != null){
				getHistroyMessagesRequest.setHttpListener(new HttpListener<String>() {
					@Override
					public void onFailure(HttpException e, Response<String> response) {
						if (getHistroyMessagesRequest != null){
							getHistroyMessagesRequest.cancel();
							getHistroyMessagesRequest = null;
						}
						Integer code = null;
						HttpStatus httpStatus =  response == null ? null : response.getHttpStatus();
						if (httpStatus != null) {
							code = httpStatus.getCode();
						}
						HttpExecutor.getInstance().failure(TAG, key, "get chatroom history messages failure", code, e.getMessage(), httpRequestListener);
					}

					@Override
					public void onSuccess(String json, Response<String> response) {
						try {

							// The pending slot is cleared first, so a new history call can start
							// even if parsing below throws.
							if (getHistroyMessagesRequest != null){
								getHistroyMessagesRequest.cancel();
								getHistroyMessagesRequest = null;
							}

							HttpExecutor.getInstance().removeOrCancelRequest(key, false);

							HttpStatus httpStatus =  response == null ? null : response.getHttpStatus();
							IMHttpResult<String> result = JSON.parseObject(json, new TypeReference<IMHttpResult<String>>() {
							});
							Integer errorCode = result == null ? null : result.getErrorCode();

							if (httpStatus != null && httpStatus.isSuccess()
									&& result != null && errorCode == 0) {

								if(null!=httpRequestListener){
									// The caller gets the raw data string; history results are
									// neither broadcast nor used to update localUuid.
									httpRequestListener.onSuccess(result.getData());
								}

							} else {
								String errorMessage = "";
								if (httpStatus != null&&!httpStatus.isSuccess()) {
									errorMessage = httpStatus.getDescription();
								} else if (result != null) {
									errorMessage = result.getErrorMessage();
								}
								HttpExecutor.getInstance().failure(TAG, key, "get chatroom history messages failure", errorCode, errorMessage, httpRequestListener);
							}
						} catch (Exception e) {
							HttpExecutor.getInstance().failure(TAG, key, "get chatroom history messages failure", null, e.getMessage(), httpRequestListener);
						}
					}

					@Override
					public void onCancel(String s, Response<String> response) {
						if (getHistroyMessagesRequest != null && getHistroyMessagesRequest == historyRequest){
							getHistroyMessagesRequest.cancel();
							getHistroyMessagesRequest = null;
						}
						// The caller's listener is told of the cancel, including when a newer
						// history call replaced this one.
						HttpExecutor.getInstance().failure(TAG, key, "get chatroom history messages failure", null, "Canceled", httpRequestListener);
					}
				});
			}

		if (getHistroyMessagesRequest != null){
			getHistroyMessagesRequest.setHttpBody(body);
		}
		HttpExecutor.getInstance().executeRequest(key, getHistroyMessagesRequest, httpURL);
	}
}
