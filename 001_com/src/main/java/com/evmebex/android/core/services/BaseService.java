/*
 * Builds, signs and dispatches Volley requests for one backend call per subclass, and hands the
 * parsed result back through an IVolleyRequestResult. createRequest picks the host and the request
 * type from getMethod and getPathWithQuery. Each listener first checks with RequestManager that
 * this requestId is still active. It then reacts to errcode and parses the data field in a
 * ResultTask off the main thread. The parameter map is shared by the query string, the POST body
 * and the signature, and addCommonParams adds the same common keys to each of them. The
 * mParams-style fields mirror the newer fields so legacy subclasses use the same path.
 */
package com.evmebex.android.core.services;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.evmebex.android.AppConfig;
import com.evmebex.base.UserSession;
import com.evmebex.android.utils.ClientInfoUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.ErrorCode;
import com.evmebex.android.core.EventLogout;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.IOUtils;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.UrlUtils;
import com.evmebex.android.events.EventUserBlackFromComb;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass usually fills requestParams in a setter and overrides getMethod, getPath,
 * getPathWithQuery and parseResponse.
 */
public abstract class BaseService {
    /**
     * Key-value pairs sent as the query for GET, as a form body for POST, and as form fields for
     * multipart; every value is also covered by the signature.
     */
    protected HashMap<String, String> requestParams;
    /**
     * When non-null, createMultipartRequest uses this map for the upload and ignores paramList.
     */
    protected HashMap<String, String> multipartParams;
    protected ArrayList<String> paramList;
    /**
     * Overwritten from getMethod at the start of createRequest.
     */
    protected METHOD method = METHOD.GET_STRING;
    protected Context context = null;
    protected String logTag = "";
    protected LogUtils logger = null;
    protected IVolleyRequestResult resultCallback = null;
    /**
     * Stays 0 until createRequest runs. buildSign reads it, and 0 is Volley's GET code, so a
     * signature built earlier is always prefixed GET.
     */
    protected int methodCode = 0;
    /**
     * Window for isCacheExpired: a call of the same class within 1000 ms of the last createRequest
     * counts as too frequent.
     */
    private int cacheDurationMs = 1000;
    protected String url = "";
    /**
     * The sum of the clock and a random long may wrap around; it is only used as a key.
     */
    protected long requestId = 0;

    // The names of the older generation of subclasses, of BaseRoomService and of ServiceManager
    // (shared/network.md §1.1). They stand for the fields above and go through the same request path.
    protected HashMap<String, String> mParams;
    protected HashMap<String, String> mFileParams;
    protected ArrayList<String> mFileUrlParams;
    protected Context mContext;
    protected LogUtils log;
    protected IVolleyRequestResult mCallback;
    protected long mKey;
    protected String mCommandName;
    protected METHOD mRequestMethod;
    protected String mUrl;
    protected int mMethod;

    /**
     * Same as the two-argument form with no callback; results are dropped until one is set.
     */
    public BaseService(Context context) {
        this(context, null);
    }

    /**
     * The given context is not stored; every service keeps the application context, so it holds no
     * reference to an Activity.
     */
    public BaseService(Context context, IVolleyRequestResult resultCallback) {
        requestId = System.currentTimeMillis() + (new Random()).nextLong();
        this.context = MyApplication.getInstance().getApplicationContext();
        this.logTag = getClass().getSimpleName();
        this.logger = new LogUtils(MyApplication.getInstance().getApplicationContext());
        this.logger.setTag(this.logTag);
        this.resultCallback = resultCallback;
        // Copies each value into its legacy twin so older subclasses read the same state.
        mContext = this.context;
        log = logger;
        mCallback = resultCallback;
        mKey = requestId;
        mCommandName = logTag;
    }

    public long getRequestId() {
        return requestId;
    }

    /**
     * Cancelling the pending ResultTask makes onPostExecute skip the callback. Removing this
     * service from RequestManager takes it out of the isActive checks that gate every listener.
     */
    public void cancel() {
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
        RequestManager.getInstance().remove(this);
    }

    public IVolleyRequestResult getResultCallback() {
        return resultCallback;
    }

    /**
     * Sets both callback names so old and new code see the same callback.
     */
    public void setResultCallback(IVolleyRequestResult resultCallback) {
        this.resultCallback = resultCallback;
        this.mCallback = resultCallback;
    }

    /**
     * Call once per send. It records the time for isCacheExpired, resolves the method, builds the
     * full URL and creates the matching Volley request.
     */
    public Request createRequest() {

        // The time is stored under the class's simple name, so every instance of a subclass shares
        // one frequency record.
        IOUtils.writeCache(this.context, this.logTag, "" + System.currentTimeMillis());
        method = getMethod();
        // Host order: a fixed host when usesPlutoHost is true, then a custom host if that feature
        // is enabled and one is set, otherwise the default host. getPathWithQuery may also run
        // buildQueryString here, which adds the common parameters.
        if (usesPlutoHost()) {
            url = "https://pluto.service.example/api" + getPathWithQuery();
        } else if (AppConfig.isCustomHostEnabled && !StringUtils.isEmpty(MyApplication.getInstance().getCustomHost())) {
            url = MyApplication.getInstance().getCustomHost() + getPathWithQuery();
        } else {
            url = "https://appv2.service.example" + getPathWithQuery();
        }
        // A null method gives a null request, since none of the three branches matches.
        Request request = null;
        if (method == METHOD.GET_STRING) {
            methodCode = Request.Method.GET;
            request = createGetRequest();
        } else if (method == METHOD.POST_STRING) {
            methodCode = Request.Method.POST;
            request = createPostRequest();
        } else if (method == METHOD.POST_MULTIMEDIA) {
            methodCode = Request.Method.POST;
            request = createMultipartRequest();
        }

        return request;

    }

    /**
     * Subclasses return true to use the alternate host and its token-style signature.
     */
    public boolean usesPlutoHost() {
        return false;
    }

    /**
     * The query travels in the URL, so the body is null. The response is parsed as a JSON object
     * with errcode, errmsg and data.
     */
    public Request createGetRequest() {

        return new JsonObjectRequest(Request.Method.GET, this.url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject object) {

                // Drops responses for services that were cancelled or are no longer registered
                // with RequestManager.
                if (RequestManager.getInstance().isActive(requestId)) {
                    int errorCode = object.optInt("errcode");
                    if (resultCallback != null) {
                        // With no callback set, nothing happens, not even the logout event. Codes
                        // -1001 and -1002 post a logout event and give the caller no result.
                        if ((errorCode == -1001) || (errorCode == -1002)) {
                            EventBus.getDefault().post(new EventLogout());
                        } else {
                            // -1008 marks the user as blocked and posts an event, then still
                            // delivers the result.
                            if (errorCode == -1008) {
                                MyApplication.getInstance().setBlackState("1");
                                EventBus.getDefault().post(new EventUserBlackFromComb());
                            }

                            // Parsing runs in the background. errcode 0, which optInt also returns
                            // when the key is missing, makes onPostExecute report success.
                            currentTask = new BaseService.ResultTask(object.optString("errmsg"), errorCode);
                            currentTask.execute(object.opt("data"));
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (RequestManager.getInstance().isActive(requestId)) {
                    onRequestError(error);
                }
            }
        }) {
            // Headers are built each time Volley sends. The alternate host gets a millisecond
            // timestamp, a token hash and a userId header. Otherwise the timestamp is cut to
            // seconds, for example 5123 ms becomes 5, before buildSign uses it.
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                long l = System.currentTimeMillis();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Auth-Appkey", "YOUR_APP_KEY");
                String sign;
                if (usesPlutoHost()) {
                    sign = buildAuthToken(l);
                    headers.put("userId", UserSession.getUserId());
                } else {
                    l /= 1000L;
                    sign = buildSign(l);
                }

                headers.put("Auth-Timestamp", "" + l);
                headers.put("Auth-Sign", sign);
                headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
                headers.put("cookie", PreferenceUtils.getString(MyApplication.appContext, "cookie", ""));

                return headers;
            }
        };
    }

    /**
     * Hashes the user id, token and millisecond timestamp joined with fixed markers into one MD5
     * string. Both sides must use the same timestamp the header carries.
     */
    public static String buildAuthToken(long timestamp) {

        HashMap<String, String> signParams = new HashMap();

        signParams.put("userId", UserSession.getUserId());
        signParams.put("AuthTimestamp", "" + timestamp);
        signParams.put("token", UserSession.getToken());

        StringBuilder signStr = new StringBuilder();

        signStr.append("LYG:")
                .append(signParams.get("userId"))
                .append(":TOKEN:")
                .append(signParams.get("token"))
                .append(":CT:")
                .append(signParams.get("AuthTimestamp"));

        return DensityUtils.md5(signStr.toString());
    }

    /**
     * Volley method 1 is POST. Responses arrive as text and go through the same errcode handling
     * as the other requests, and text that is not JSON reports error 1003.
     */
    public Request createMultipartRequest() {
        // Runs first so requestParams is non-null before it is handed to MultipartRequest.
        addCommonParams();
        // A file map takes precedence; otherwise the paramList form is used.
        if (multipartParams != null) {
            return new MultipartRequest(1, this.url, this.requestParams, this.multipartParams, this.getCustomUrl(), new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (RequestManager.getInstance().isActive(requestId)) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int errorCode = json.optInt("errcode");
                            if (resultCallback != null) {
                                if ((errorCode == -1001) || (errorCode == -1002)) {
                                    EventBus.getDefault().post(new EventLogout());
                                } else {
                                    if (errorCode == -1008) {
                                        MyApplication.getInstance().setBlackState("1");
                                        EventBus.getDefault().post(new EventUserBlackFromComb());
                                    }

                                    currentTask = new ResultTask(json.optString("errmsg"), errorCode);
                                    currentTask.execute(json.opt("data"));
                                }
                            }
                        } catch (JSONException e) {
                            if (resultCallback != null) {
                                resultCallback.onResult(false, null, new IVolleyRequestResult.ErrorMessage(context,
                                        1003,
                                        ErrorCode.parse(context, 1003)));
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (RequestManager.getInstance().isActive(requestId)) {
                        onRequestError(error);
                    }
                }
            }) {
                // Multipart headers always use buildSign with a seconds timestamp, even when
                // usesPlutoHost is true, and set no Content-Type.
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    long l = System.currentTimeMillis() / 1000;
                    headers.put("Auth-Appkey", "YOUR_APP_KEY");
                    headers.put("Auth-Timestamp", "" + l);
                    headers.put("Auth-Sign", buildSign(l));
                    headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
                    headers.put("cookie", PreferenceUtils.getString(MyApplication.appContext, "cookie", ""));

                    return headers;
                }
            };
        }
        // Same handling as above, but the upload comes from paramList.
        return new MultipartRequest(1, this.url, this.requestParams, this.paramList, this.getCustomUrl(), new Response.Listener<String>() {

            public void onResponse(String response) {
                if (RequestManager.getInstance().isActive(requestId)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int errorCode = json.optInt("errcode");
                        if (resultCallback != null) {
                            if ((errorCode == -1001) || (errorCode == -1002)) {
                                EventBus.getDefault().post(new EventLogout());
                            } else {
                                if (errorCode == -1008) {
                                    MyApplication.getInstance().setBlackState("1");
                                    EventBus.getDefault().post(new EventUserBlackFromComb());
                                }

                                currentTask = new ResultTask(json.optString("errmsg"), errorCode);
                                currentTask.execute(new Object[]{json.opt("data")});
                            }
                        }
                    } catch (JSONException e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false, null, new IVolleyRequestResult.ErrorMessage(context,
                                    1003,
                                    ErrorCode.parse(context, 1003)));
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (RequestManager.getInstance().isActive(requestId)) {
                    onRequestError(error);
                }
            }
        }) {
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                long l = System.currentTimeMillis() / 1000;
                headers.put("Auth-Appkey", "YOUR_APP_KEY");
                headers.put("Auth-Timestamp", "" + l);
                headers.put("Auth-Sign", buildSign(l));
                headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
                headers.put("cookie", PreferenceUtils.getString(MyApplication.appContext, "cookie", ""));
                return headers;
            }
        };

    }

    /**
     * Sends the parameters as a form body to the bare URL. Text that is not JSON reports error
     * 1003.
     */
    public Request createPostRequest() {

        return new StringRequest(1, this.url, new Response.Listener<String>() {

            public void onResponse(String response) {
                if (RequestManager.getInstance().isActive(requestId)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int errorCode = json.optInt("errcode");
                        if (resultCallback != null) {
                            if ((errorCode == -1001) || (errorCode == -1002)) {
                                EventBus.getDefault().post(new EventLogout());
                            } else {
                                if (errorCode == -1008) {
                                    MyApplication.getInstance().setBlackState("1");
                                    EventBus.getDefault().post(new EventUserBlackFromComb());
                                }

                                currentTask = new BaseService.ResultTask(json.optString("errmsg"), errorCode);
                                currentTask.execute(json.opt("data"));
                            }
                        }
                    } catch (JSONException e) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false, null, new IVolleyRequestResult.ErrorMessage(context,
                                    1003,
                                    ErrorCode.parse(context, 1003)));
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (RequestManager.getInstance().isActive(requestId)) {
                    onRequestError(error);
                }
            }
        }) {
            // The body is the same string as a GET query, trailing "&" included, for example
            // "a=1&" followed by the common keys. An encoding failure sends an empty body.
            public byte[] getBody() {
                byte[] bytes;
                try {
                    bytes = buildQueryString().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    logger.error(e.getMessage());
                    bytes = new byte[]{};
                }
                return bytes;
            }

            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                long l = System.currentTimeMillis();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Auth-Appkey", "YOUR_APP_KEY");
                String sign;
                if (usesPlutoHost()) {
                    sign = buildAuthToken(l);
                    headers.put("userId", UserSession.getUserId());
                } else {
                    l /= 1000L;
                    sign = buildSign(l);
                }
                headers.put("Auth-Timestamp", "" + l);
                headers.put("Auth-Sign", sign);
                headers.put("Client-Info", ClientInfoUtils.getClientInfoUtils());
                headers.put("cookie", PreferenceUtils.getString(MyApplication.appContext, "cookie", ""));

                return headers;
            }
        };

    }

    /**
     * Legacy mParams, when set, replaces requestParams. The common keys are then written over the
     * map, so a subclass value under the same name, such as user_id, is replaced by the session's
     * value.
     */
    protected void addCommonParams() {
        if (mParams != null) {
            requestParams = mParams;
        }
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        }

        requestParams.put("appfrom", MyApplication.getInstance().getAppFrom());
        requestParams.put("time_zone", MyApplication.getInstance().getTimeZone());
        requestParams.put("platform", "2");
        requestParams.put("region", MyApplication.getInstance().getRegion());
        requestParams.put("appver", DensityUtils.getAppVersion());
        requestParams.put("version_code", "" + DensityUtils.getVersionCode());
        requestParams.put("user_id", UserSession.getUserId());
    }

    /**
     * Joins "GET#" or "POST#", the path without query, the timestamp and three fixed segments,
     * each followed by "#". It then appends the sorted "key=value" items with no separator and
     * hashes the whole string. For params b=2 and a=1 the tail is "a=1b=2".
     */
    protected String buildSign(long timestamp) {
        StringBuilder signStr = new StringBuilder();
        // Only methodCode 0 counts as GET; multipart and POST both sign as POST.
        if (this.methodCode == 0) {
            signStr.append("GET#");

        } else {
            signStr.append("POST#");
        }

        // The path comes from getPath, so the query is left out of the signature.
        signStr.append(getPath() + "#");
        signStr.append(timestamp + "#");
        signStr.append("YOUR_APP_KEY#");
        signStr.append("YOUR_SIGN_SECRET#");
        signStr.append("YOUR_SIGN_SALT#");


        // Includes the common parameters, so the signature covers exactly what the query or body
        // carries.
        ArrayList<String> list = buildSortedParamList();
        if (list != null) {
            // Sorts whole "key=value" strings by natural String order, which for distinct keys in
            // practice orders by key.
            Collections.sort(list, new Comparator() {

                @Override
                public int compare(Object first, Object second) {
                    return compareStrings((String) first, (String) second);
                }

                public int compareStrings(String str1, String str2) {
                    return str1.compareTo(str2);
                }
            });
            int i = list.size();
            for (int j = 0; j < i; j++) {
                signStr.append(list.get(j));
            }
        }
        return DensityUtils.hash(signStr.toString());
    }

    /**
     * Decodes values that look encoded, then encodes them again, so a value sent already encoded
     * is not encoded twice. Null values are skipped. An exception is logged and returns the items
     * collected so far.
     */
    protected ArrayList<String> buildSortedParamList() {

        this.addCommonParams();

        ArrayList list = new ArrayList();
        try {
            Set keySet = this.requestParams.keySet();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = this.requestParams.get(key);
                if (value != null) {
                    try {
                        if (UrlUtils.isEncoded(value)) {
                            value = Uri.decode(value);
                        }
                    } catch (Exception e) {
                        // decoding failed: keep the raw value
                    }

                    if (value != null) {
                        list.add(key + "=" + UrlUtils.encode(value));
                    }
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            logger.error(message == null ? "" : message);
        }

        return list;
    }

    /**
     * True when no time is stored for this class or the last createRequest is more than
     * cacheDurationMs old. For a stored 10000 and a current 10800 the gap is 800, which is at most
     * 1000, so the result is false.
     */
    protected boolean isCacheExpired(){
        String cacheTime = IOUtils.readCache(this.context, this.logTag);
        boolean isExpired = true;
        if (!StringUtils.isEmpty(cacheTime)) {
            long tempCacheTime = Long.parseLong(cacheTime);
            if (System.currentTimeMillis() - tempCacheTime <= this.cacheDurationMs) {
                isExpired = false;
            }
        }

        return isExpired;
    }

    // Each subclass overrides one name of each pair below; the other name hands on to it.
    public METHOD getMethod() {
        return getRequestMethod();
    }

    public METHOD getRequestMethod() {
        return getMethod();
    }

    public String getCustomUrl() {
        return makeFileKey();
    }

    public String makeFileKey() {
        return null;
    }

    public String getPathWithQuery() {
        return makeUrl();
    }

    public String makeUrl() {
        return getPathWithQuery();
    }

    public String getPath() {
        return makeOriginUrl();
    }

    /**
     * The path without its query; it is what the signature covers.
     */
    public String makeOriginUrl() {
        String path = getPathWithQuery();
        // Keeps everything before the first '?': "/a/b?x=1" gives "/a/b". A path with no '?', or a
        // null one, is returned as is.
        return path == null || path.indexOf('?') < 0 ? path : path.substring(0, path.indexOf('?'));
    }

    public Object makeObject(Object response) {
        return parseResponse(response);
    }

    public Object parseResponse(Object response) {
        return makeObject(response);
    }

    public Request getRequest() {
        return createRequest();
    }

    public Request makeGetRequest() {
        return createGetRequest();
    }

    public Request makePostRequest() {
        return createPostRequest();
    }

    public Request makeMultPartRequest() {
        return createMultipartRequest();
    }

    protected String getSignString(long timestamp) {
        return buildSign(timestamp);
    }

    protected void handleErrorResponse(VolleyError error) {
        onRequestError(error);
    }

    protected String makeParams() {
        return buildQueryString();
    }

    public HashMap<String, String> getParamMap() {
        return getParams();
    }

    protected String getChannel() {
        return MyApplication.getInstance().getChannel();
    }

    /**
     * False while the last request of this class is at most cacheDurationMs old.
     */
    public boolean checkFrequency() {
        return isCacheExpired();
    }

    public long getKey() {
        return requestId;
    }

    public IVolleyRequestResult getCallback() {
        return resultCallback;
    }

    public void setCallback(IVolleyRequestResult callback) {
        setResultCallback(callback);
    }

    /**
     * Wraps a Listener in a callback that forwards onRequestSuccess to it.
     */
    public void setCallback(final IVolleyRequestResult.Listener listener) {
        setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                listener.onRequestSuccess(isSuccess, result, errorMessage);
            }
        });
    }

    /**
     * Creates the map if needed so callers can add to it directly, and applies the same legacy
     * mParams override as addCommonParams without adding the common keys.
     */
    public HashMap<String, String> getParams() {
        if (mParams != null) {
            requestParams = mParams;
        }
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        return requestParams;
    }

    /**
     * Builds "key=value&" for each non-null value, leaving a trailing "&". Values go through the
     * same decode-then-encode step as the signature. HashMap iteration order is unspecified, so
     * the key order in the string varies, while the signature sorts its items.
     */
    protected String buildQueryString() {

        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        }
        this.addCommonParams();

        StringBuilder queryStr = new StringBuilder();
        try {
            Set<String> keySet = this.requestParams.keySet();
            Iterator<String> keyIt = keySet.iterator();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                String value = this.requestParams.get(key);
                if (value != null) {
                    try {
                        if (UrlUtils.isEncoded(value)) {
                            value = Uri.decode(value);
                        }
                    } catch (Exception e) {
                        // decoding failed: keep the raw value
                    }

                    if (value != null) {
                        queryStr.append(key + "=" + UrlUtils.encode(value) + "&");
                    }
                }
            }
        } catch (Exception e) {
            String errMessage = e.getMessage();
            logger.error(errMessage == null ? "" : errMessage);
        }

        return queryStr.toString();

    }

    /**
     * Reports error 1004 with Volley's message, or with the default text for 1004 when that
     * message is null.
     */
    protected void onRequestError(VolleyError error) {
        logger.error(error.getMessage());
        if (this.resultCallback != null) {
            resultCallback.onResult(false, null, new IVolleyRequestResult.ErrorMessage(this.context,
                    1004,
                    error.getMessage() == null ? ErrorCode.parse(this.context, 1004) : error.getMessage()));
        }
    }

    /**
     * GET_STRING becomes a JSON GET, POST_STRING a form POST and POST_MULTIMEDIA a multipart POST.
     */
    public enum METHOD {
        GET_STRING,
        POST_STRING,
        POST_MULTIMEDIA;
    }

    /**
     * Runs parseResponse off the main thread, then delivers the result on the main thread with the
     * errcode and errmsg captured from the response.
     */
    private class ResultTask extends AsyncTask<Object, Integer, Object> {
        private int errorCode = 0;
        private String message;

        public ResultTask(String message, int errorCode) {
            this.errorCode = errorCode;
            this.message = message;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return BaseService.this.parseResponse(params[0]);
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Object result) {
            // Skipped after cancel(); success means the server's errcode was 0.
            if ((!this.isCancelled()) && (BaseService.this.resultCallback != null)) {
                BaseService.this.resultCallback.onResult(this.errorCode == 0, result, new IVolleyRequestResult.ErrorMessage(BaseService.this.context, this.errorCode, this.message));
            }

        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Holds only the latest task, so cancel() stops only the most recent response's parse.
     */
    public ResultTask currentTask = null;

}
