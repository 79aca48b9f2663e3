/*
 * Sends requests to the room host and turns the replies into callback results. getRequest stamps
 * the cache, picks GET, POST or multipart from getRequestMethod, and builds the URL from the room
 * host plus makeUrl. Each builder signs its headers with a fresh timestamp and wraps the same
 * reply handling. That handling reads meta.code and meta.message from the reply JSON and passes
 * its data value to MyTask. MyTask runs makeObject off the main thread and reports to mCallback. A
 * reply is handled only while ServiceManager.requestFinished(mKey) returns true for this request.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmebex.android.core.ErrorCode;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.IOUtils;
import com.evmebex.android.utils.ClientInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.util.IMUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRoomService extends BaseService {

	public BaseRoomService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
	}

	public BaseRoomService(Context context) {
		super(context);
	}

	@Override
	public Request getRequest() {

		Request result = null;

		// Records the current time in milliseconds under this command's name before anything else
		// is built, so the timestamp is written even when no request results.
		IOUtils.writeCache(mContext, mCommandName, "" + System.currentTimeMillis());

		mRequestMethod = getRequestMethod();
		// Whatever makeUrl returns, including any query string a GET subclass appends, is placed
		// after the room host unchanged.
		mUrl = "https://rooms.example" + makeUrl();
		// If getRequestMethod returns a value not tested here, mMethod is left as it was and
		// getRequest returns null.
		if (mRequestMethod == METHOD.GET_STRING) {
			mMethod = Request.Method.GET;
			result = makeGetRequest();
		} else if (mRequestMethod == METHOD.POST_STRING) {
			mMethod = Request.Method.POST;
			result = makePostRequest();
		} else if (mRequestMethod == METHOD.POST_MULTIMEDIA) {
			mMethod = Request.Method.POST;
			result = makeMultPartRequest();
		}

		return result;
	}

	@Override
	protected String getSignString(long time) {
		// The sign hashes user id, access token and the timestamp together; getHeaders passes the
		// same time it puts in Auth-Timestamp, so both headers describe one moment.
		String userId = UserInfoUtils.getUserId();
		String acccessToken = UserInfoUtils.getmAccessToken();
		String timeStamp = String.valueOf(time);
		
		return IMUtil.authHash(userId, acccessToken, timeStamp);
	}

	@Override
	public Request makeGetRequest() {
		StringRequest request = new StringRequest(Request.Method.GET, mUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// When requestFinished returns false the reply is dropped and mCallback hears
				// nothing from this listener.
				if (ServiceManager.getInstance().requestFinished(mKey)) {
					JSONObject json;
					try {

						json = new JSONObject(response);

						JSONObject meta = json.optJSONObject("meta");
						int code = meta.optInt("code");
						// The data value goes to the task as it is, so makeObject may receive a
						// JSONObject, a JSONArray, a plain value, or null when the reply has no
						// data key.
						new MyTask(meta.optString("message"), code).execute(json.opt("data"));
					} catch (JSONException e) {
						// A body that is not valid JSON is reported as a failure with code 1003
						// and the message ErrorCode.parse gives for that code.
						if (mCallback != null) {
							mCallback.onRequestSuccess(false, null,
									new IVolleyRequestResult.ErrorMessage(mContext, 1003, ErrorCode.parse(mContext, 1003)));
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (ServiceManager.getInstance().requestFinished(mKey)) {
					handleErrorResponse(error);
				}
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();
				// The time is read on each getHeaders call, so every header set carries its own
				// timestamp and matching sign.
				final long time = System.currentTimeMillis();
				headers.put("Content-Type", "text/plain; charset=UTF-8");
				headers.put("Auth-Appkey", "1003");
				headers.put("Auth-Timestamp", "" + time);
				String sign = getSignString(time);
				headers.put("Auth-Sign", sign);
				headers.put("userId", UserInfoUtils.getUserId());
				headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
				return headers;
			}
		};

		return request;

	}

	@Override
	public Request makeMultPartRequest() {
		Request request = null;
		// Common params are merged before either MultipartRequest is built, so the form fields
		// already hold them.
		builtRoomBaseParams();

		// A non-null file map wins; otherwise the list in mFileUrlParams is sent under the name
		// from makeFileKey.
		if (mFileParams != null) {
			request = new MultipartRequest(Request.Method.POST, mUrl, mParams, mFileParams, makeFileKey(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (ServiceManager.getInstance().requestFinished(mKey)) {
						JSONObject json;
						try {

							json = new JSONObject(response);

							JSONObject meta = json.optJSONObject("meta");
							int code = meta.optInt("code");
							new MyTask(meta.optString("message"), code).execute(json.opt("data"));
						} catch (JSONException e) {
							if (mCallback != null) {
								mCallback.onRequestSuccess(false, null,
										new IVolleyRequestResult.ErrorMessage(mContext, 1003, ErrorCode.parse(mContext, 1003)));
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (ServiceManager.getInstance().requestFinished(mKey)) {
						handleErrorResponse(error);
					}
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					final long time = System.currentTimeMillis();
	
					headers.put("Content-Type", "text/plain; charset=UTF-8");
					headers.put("Auth-Appkey", "1003");
					headers.put("Auth-Timestamp", "" + time);
					String sign = getSignString(time);
					headers.put("Auth-Sign", sign);
					headers.put("userId", UserInfoUtils.getUserId());
					headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
					return headers;
				}
			};
		} else {
			request = new MultipartRequest(Request.Method.POST, mUrl, mParams, mFileUrlParams, makeFileKey(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (ServiceManager.getInstance().requestFinished(mKey)) {
						JSONObject json;
						try {

							json = new JSONObject(response);

							JSONObject meta = json.optJSONObject("meta");
							int code = meta.optInt("code");
							new MyTask(meta.optString("message"), code).execute(json.opt("data"));
						} catch (JSONException e) {
							if (mCallback != null) {
								mCallback.onRequestSuccess(false, null,
										new IVolleyRequestResult.ErrorMessage(mContext, 1003, ErrorCode.parse(mContext, 1003)));
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (ServiceManager.getInstance().requestFinished(mKey)) {
						handleErrorResponse(error);
					}
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					final long time = System.currentTimeMillis();
	
					headers.put("Content-Type", "text/plain; charset=UTF-8");
					headers.put("Auth-Appkey", "1003");
					headers.put("Auth-Timestamp", "" + time);
					String sign = getSignString(time);
					headers.put("userId", UserInfoUtils.getUserId());
					headers.put("Auth-Sign", sign);
					headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
					return headers;
				}
			};
		}

		return request;
	}

	@Override
	public Request makePostRequest() {
		StringRequest request = new StringRequest(Request.Method.POST, mUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (ServiceManager.getInstance().requestFinished(mKey)) {
					JSONObject json;
					try {

						json = new JSONObject(response);
						JSONObject meta = json.optJSONObject("meta");
						int code = meta.optInt("code");
						new MyTask(meta.optString("message"), code).execute(json.opt("data"));
					} catch (JSONException e) {
						if (mCallback != null) {
							mCallback.onRequestSuccess(false, null,
									new IVolleyRequestResult.ErrorMessage(mContext, 1003, ErrorCode.parse(mContext, 1003)));
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (ServiceManager.getInstance().requestFinished(mKey)) {
					handleErrorResponse(error);
				}
			}
		}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				byte[] result;
				try {
					// The body is the JSON text from makeRoomParams in UTF-8; if the encoding is
					// refused, the error is logged and an empty body is sent.
					result = makeRoomParams().getBytes("utf-8");
				} catch (UnsupportedEncodingException e) {
					log.e(e.getMessage());
					result = "".getBytes();
				}
				return result;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();
				final long time = System.currentTimeMillis();
				headers.put("Content-Type", "text/plain; charset=UTF-8");
				headers.put("Auth-Appkey", "1003");
				headers.put("Auth-Timestamp", "" + time);
				String sign = getSignString(time);
				headers.put("Auth-Sign", sign);
				headers.put("userId", UserInfoUtils.getUserId());
				headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
				return headers;
			}
		};

		return request;
	}

	/**
	 * The room host takes the same common params as the main API. They are put into mParams.
	 */
	protected void builtRoomBaseParams() {
		addCommonParams();
		// mParams is replaced by requestParams, so the request sends what requestParams holds once
		// addCommonParams returns.
		mParams = requestParams;
	}

	/**
	 * The POST body of the room host: mParams with the common params, as one JSON object.
	 */
	protected String makeRoomParams() {
		builtRoomBaseParams();
		// Each entry becomes one string member of a flat object, for example user_id 5 and token t
		// give {"user_id":"5","token":"t"}.
		return new JSONObject(mParams).toString();
	}

	/**
	 * Carries the meta code and message from the reply thread over to onPostExecute, where
	 * mCallback is called.
	 */
	private class MyTask extends AsyncTask<Object, Integer, Object> {
		private String errmsg;
		private int code;

		public MyTask(String errmsg, int code) {
			this.errmsg = errmsg;
			this.code = code;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(Object... params) {
			// params[0] is the reply's data value as passed to execute.
			Object result = makeObject(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {

			if (mCallback != null) {
				// Success is true only when the code is exactly 200; a code such as 401 reports
				// false with the server's message, and the message object is sent in both cases.
				mCallback.onRequestSuccess(code == 200, result, new IVolleyRequestResult.ErrorMessage(mContext, code, errmsg));
			}


		}

		@Override
		protected void onCancelled() {

		}
	}

}
