/*
 * Batches several services into one POST request and hands each part of the combined response back
 * to the matching service. Callers add services, then call buildParams, which turns each service's
 * URL into a method name and packs that name and the service's parameters into a JSON array under
 * "methods". When the response arrives, makeObject looks up each service's method name as a key in
 * the returned object and passes that value through the service's own makeObject to its callback.
 * Building and parsing both walk the same cmds list, so it should not change between the two
 * steps.
 */
package com.evmebex.android.core.services;

import android.content.Context;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用来请求连续的服务，在那些需要连续请求的地方可以进行引用<br>
 * 用法如下
 * <li>通过增加服务对象的构造方式进行连续的请求
 * <li>通过调用make方法获取返回值
 */
public class ComboMoreService extends BaseService {

	/**
	 * List order sets both the order of entries in the "methods" array and the order in which
	 * callbacks fire.
	 */
	private ArrayList<BaseService> cmds = new ArrayList<BaseService>();
	
	public ComboMoreService(Context context) {
		super(context);
 
	}

	public ComboMoreService(Context context, IVolleyRequestResult callback) {
		super(context, callback);
 
	}

	/**
	 * 获取一个服务的方法名，由请求的链接转换而来
	 */
	private String getMethodName(BaseService service) {
		String methodName = null;
		String methodUrl = service.makeUrl();
		if (!StringUtils.isEmptyOrNull(methodUrl)) {
			if (service.getRequestMethod() == METHOD.GET_STRING) {
				// For GET the leading character and the query are dropped and slashes become
				// underscores, so "/user/info?id=1" gives "user_info".
				methodName = methodUrl.substring(1, methodUrl.indexOf("?"))
						.replace("/", "_");
			} else if (service.getRequestMethod() == METHOD.POST_STRING) {
				// For POST the whole path after the first character is used, so "/order/list"
				// gives "order_list".
				methodName = methodUrl.substring(1, methodUrl.length()).replace(
						"/", "_");
			}
		}
		return methodName;
	}

	/**
	 * 添加连续请求的服务对象
	 */
	public void addComboCmds(BaseService service) {
		if (service != null) {
			if (cmds == null) {
				cmds = new ArrayList<BaseService>();
			}
			cmds.add(service);
		}
	}

	public void buildParams(String user_id, String token) {
		mParams = new HashMap<String, String>();
		mParams.put("user_id", user_id);
		mParams.put("token", token);
		mParams.put("appfrom", getChannel()); // 渠道
		mParams.put("platform", "2");// 平台ID
		mParams.put("appver", SysUtils.getVersion2(mContext)); // 版本号
		if (cmds != null) {
			JSONArray mListMethods = new JSONArray();
			for (BaseService baseService : cmds) {
				if (baseService != null) {
					String methodName = getMethodName(baseService); // 获取方法链接
					if (!StringUtils.isEmptyOrNull(methodName)) {
						JSONObject methodObj = new JSONObject();
						try {
							methodObj.put("method", methodName); // 服务名称

							HashMap<String, String> paramMap = baseService
									.getParamMap();
							if (paramMap != null) {
								Set<String> keySet = paramMap.keySet();
								JSONObject paramsObj = new JSONObject();
								for (String key : keySet) {
									paramsObj.put(key, paramMap.get(key));
								}
								// Parameters are sent as a JSON string inside the entry, not as a
								// nested object.
								methodObj.put("params", paramsObj.toString());
							}
							mListMethods.put(methodObj);
						} catch (Exception e) {
						}
					}
				}
			}
			// The "methods" key is only added when at least one entry was built.
			if (mListMethods.length() > 0) {
				mParams.put("methods", mListMethods.toString());
			}
		}
	}

	/**
	 * 清除连续请求的服务
	 */
	public void clearComboCmds() {
		if (cmds == null) {
			cmds = new ArrayList<BaseService>();
		} else {
			cmds.clear();
		}
	}

	@Override
	public METHOD getRequestMethod() {
 
		return METHOD.POST_STRING;
	}

	@Override
	public String makeFileKey() {
 
		return null;
	}

	@Override
	public Object makeObject(Object json) {
		try {
			if (json instanceof JSONObject && cmds != null) {
				JSONObject object = new JSONObject(json.toString());
				for (BaseService baseService : cmds) {
					String methodName = getMethodName(baseService);
					log.i("解析ComboCmds:" + methodName);
					// opt gives null for an absent key, so a service with no matching key is
					// skipped and its callback is not called.
					Object jobject = object.opt(methodName);
					if (jobject == null) {
						log.i("解析ComboCmds:" + methodName + ",JSON数据为空");
						continue;
					}

					if (baseService.getCallback() != null) {
						// Each sub-response is reported as a success with an empty ErrorMessage.
						baseService.getCallback().onRequestSuccess(true,
								(baseService.makeObject(jobject)), new IVolleyRequestResult.ErrorMessage());
					}
				}
			}

		} catch (Exception e) {
			log.e(e.getMessage());
		}
		// Results reach the callers only through the sub-service callbacks, so the combo itself
		// returns nothing.
		return null;
	}

	@Override
	public String makeOriginUrl() { 
		return AppConstants.Service_Combo_RequestMore;
	}

	@Override
	public String makeUrl() { 
		return AppConstants.Service_Combo_RequestMore;
	}

	/**
	 * 删除连续请求的服务
	 */
	public void removeComboCmds(BaseService service) {
		if (service != null) {
			if (cmds == null) {
				cmds = new ArrayList<BaseService>();
			} else {
				cmds.remove(service);
			}
		}

	}

}
