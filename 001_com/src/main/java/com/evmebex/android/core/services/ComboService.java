/*
 * Bundles several other services into one POST to /apiList/request and sends the combined reply
 * back out to them. Services are queued with addService; setComboParams then writes each one's
 * method name and parameters into a "methods" JSON array next to the shared client fields.
 * Services added after that call are not sent. parseResponse looks up each queued service's result
 * under the same method name, lets that service parse it and calls that service's result callback.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组合接口
 * 
 */
public class ComboService extends BaseService {

	/**
	 * Queued services, in the order their results are dispatched.
	 */
	private ArrayList<BaseService> services;
	/**
	 * Set only by the two-argument constructor; it is passed to each ErrorMessage built in
	 * parseResponse.
	 */
	private Context context2;

	public ComboService(Context mContext) {
		super(mContext);
		services = new ArrayList<BaseService>();
	}

	public ComboService(Context mContext, IVolleyRequestResult resultCallback) {
		super(mContext, resultCallback);
		context2 = mContext;
		services = new ArrayList<BaseService>();
	}


	@Override
	public METHOD getMethod() {
		return METHOD.POST_STRING;
	}

	@Override
	public String getCustomUrl() {
		return null;
	}

	@Override
	public String getPathWithQuery() {
		return "/apiList/request";
	}

	@Override
	public String getPath() {

		return "/apiList/request";
	}

	public void setComboParams(String user_id, String token) {
		requestParams = new HashMap<String, String>();
		requestParams.put("user_id", user_id);
		requestParams.put("token", token);
		requestParams.put("appfrom", MyApplication.getInstance().getAppFrom());
		requestParams.put("time_zone", MyApplication.getInstance().getTimeZone());
		requestParams.put("region", MyApplication.getInstance().getRegion());
		requestParams.put("platform", "2");
		requestParams.put("appver", DensityUtils.getVersionName());
		requestParams.put("version_code", DensityUtils.getVersionCode() + "");
		if (null != services) {
			JSONArray apiParams = new JSONArray();
			for (BaseService service : services) {
				if (null == service) {
					continue;
				}
				String name = getMethodName(service);
				if (StringUtils.isEmpty(name)) {
					continue;
				}
				JSONObject apiObject = new JSONObject();
				// The catch sits inside the loop, so a JSON error drops only this service from the
				// array.
				try {
					// Each entry looks like {"method":"feed_commentAgree","params":"{...}"}, with
					// params nested as a string rather than as an object.
					apiObject.put("method", name);
					HashMap<String, String> serviceParams = service.getParams();
					if (null != serviceParams) {
						Set<String> keys = serviceParams.keySet();
						JSONObject params = new JSONObject();
						for (String key : keys) {
							params.put(key, serviceParams.get(key));
						}
						apiObject.put("params", params.toString());
					}
					apiParams.put(apiObject);
				} catch (Exception e) {
				}
			}
			// With no usable services, the "methods" key is left out altogether.
			if (apiParams.length() > 0) {
				requestParams.put("methods", apiParams.toString());
			}
		}
	}

	/**
	 * Derives the key that links request and reply: it drops the leading slash and any query, then
	 * turns slashes into underscores. A GET path "/bind/relate?user_id=5" gives "bind_relate", and
	 * a POST path "/feed/commentAgree" gives "feed_commentAgree"; any other method gives null.
	 */
	private String getMethodName(BaseService service) {
		String path = service.getPathWithQuery();
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		if (service.getMethod() == METHOD.GET_STRING) {
			return path.substring(1, path.indexOf("?")).replace("/", "_");
		} else if (service.getMethod() == METHOD.POST_STRING) {
			return path.substring(1, path.length()).replace("/", "_");
		} else {
			return null;
		}

	}

	public void addService(BaseService service) {
		if (null != service) {
			if (null == services) {
				services = new ArrayList<BaseService>();
			}
			services.add(service);
		}
	}

	@Override
	public Object parseResponse(final Object response) {
		// Only a JSONObject reply is handled, and the combo itself returns null; results reach the
		// queued services through their callbacks.
		if (null != response && response instanceof JSONObject) {
			if (null != services) {
				// The try wraps the whole loop, so an exception from one service's parsing or
				// callback stops dispatch to every later service.
				try {
					JSONObject allCmds = new JSONObject(response.toString());

					for (BaseService service : services) {
						String name = getMethodName(service);
						logger.debug("解析ComboCmds:" + name);
						Object obj = allCmds.opt(name);
						// A service with no entry in the reply still gets its callback, with a
						// null result.
						if (null == obj) {
							if (null != service.getResultCallback()) {
								service.getResultCallback().onResult(true,
										null, new IVolleyRequestResult.ErrorMessage(context2));
							}
							continue;
						}
						if (null != service.getResultCallback()) {
							Object obj2 = service.parseResponse(obj);
							service.getResultCallback().onResult(true,
									obj2, new IVolleyRequestResult.ErrorMessage(context2));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
