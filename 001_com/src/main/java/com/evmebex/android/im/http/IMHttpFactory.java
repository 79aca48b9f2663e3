/*
 * Gives the IM SDK's HttpFactory what it needs to reach the app's servers. It builds five ApiRoot
 * endpoints on first use, each carrying Host, Auth-Appkey and Client-Info headers, and it supplies
 * the shared base query parameters and two request signatures. The query signature joins method,
 * path, timestamp and fixed fields with '#', then appends the sorted, encoded parameters before
 * hashing through AppVersionUtil; the other signature hashes the session user id, token and time.
 * getIMToken combines these to sign a GET to the token endpoint and reports the parsed access
 * token, or a failure through HttpExecutor, to the caller's IMCallback. Image and voice uploads go
 * through OssAsyncService instead, relaying its callbacks to a DownloadListener.
 */
package com.evmebex.android.im.http;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.im.entity.IMToken;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UrlEncodeUtils;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.NetUserAgent;
import com.evmebex.im.sdk.bean.IMHttpResult;
import com.evmebex.im.sdk.http.ApiRoot;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.http.HttpURL;
import com.evmebex.im.sdk.listener.DownloadListener;
import com.evmebex.im.sdk.listener.IMCallback;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.IOssProgressCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMHttpFactory implements HttpFactory {

    private static final String TAG = IMHttpFactory.class.getSimpleName();
    /**
     * Header name under which every ApiRoot stores the host parsed from its base URL.
     */
    private static final String HOST = "host";

    /**
     * Holds the application context taken in the constructor, so the factory does not keep an
     * Activity alive.
     */
    private Context context;
    /**
     * Each ApiRoot field starts null and is built by its getter on the first call, then reused for
     * the life of this factory.
     */
    private ApiRoot apiRoot;
    private ApiRoot tokenApiRoot;
    private ApiRoot imApiRoot;
    private ApiRoot newImApiRoot;
    private ApiRoot imChatRoomApiRoot;

    public IMHttpFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public ApiRoot getApiRoot() {
        if (null == this.apiRoot) {
            UrlAndHost urlAndHost = parseBaseUrl("https://appv2.service.example/imApi");
            this.apiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                this.apiRoot.addHeaderParam(HOST, host);
            }
            // Auth-Appkey is the same "1003" returned by getAppKeyString and written into the
            // query signature; Client-Info is read once here and not refreshed later.
            this.apiRoot.addHeaderParam("Auth-Appkey", "1003");
            this.apiRoot.addHeaderParam("Client-Info", NetUserAgent.getUserAgent());
        }
        return this.apiRoot;
    }

    @Override
    public ApiRoot getTokenApiRoot() {
        // Built the same way as getApiRoot but on the token base URL; getIMToken appends
        // "/accessToken" to this root.
        if (null == this.tokenApiRoot) {
            UrlAndHost urlAndHost = parseBaseUrl("https://appv2.service.example/imApiToken");
            this.tokenApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                this.tokenApiRoot.addHeaderParam(HOST, host);
            }
            this.tokenApiRoot.addHeaderParam("Auth-Appkey", "1003");
            this.tokenApiRoot.addHeaderParam("Client-Info", NetUserAgent.getUserAgent());
        }
        return this.tokenApiRoot;
    }

    @Override
    public ApiRoot getImApiRoot() {
        // Its URL prefix is one of the two that getSignString strips before signing.
        if (null == this.imApiRoot) {
            UrlAndHost urlAndHost = parseBaseUrl("https://im.service.example/api");
            this.imApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                this.imApiRoot.addHeaderParam(HOST, host);
            }
            this.imApiRoot.addHeaderParam("Auth-Appkey", "1003");
            this.imApiRoot.addHeaderParam("Client-Info", NetUserAgent.getUserAgent());
        }
        return this.imApiRoot;
    }

    @Override
    public ApiRoot getNewImApiRoot() {
        // Same header set as the other roots, on a separate base URL.
        if (null == this.newImApiRoot) {
            UrlAndHost urlAndHost = parseBaseUrl("https://pluto.service.example/api");
            this.newImApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                this.newImApiRoot.addHeaderParam(HOST, host);
            }
            this.newImApiRoot.addHeaderParam("Auth-Appkey", "1003");
            this.newImApiRoot.addHeaderParam("Client-Info", NetUserAgent.getUserAgent());
        }
        return this.newImApiRoot;
    }


    @Override
    public ApiRoot getImChatRoomApiRoot() {
        // This base URL has no path, so callers append the full path themselves.
        if (null == this.imChatRoomApiRoot) {
            UrlAndHost urlAndHost = parseBaseUrl("https://chatroom.service.example");
            this.imChatRoomApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                this.imChatRoomApiRoot.addHeaderParam(HOST, host);
            }
            this.imChatRoomApiRoot.addHeaderParam("Auth-Appkey", "1003");
            this.imChatRoomApiRoot.addHeaderParam("Client-Info", NetUserAgent.getUserAgent());
        }
        return this.imChatRoomApiRoot;
    }

    @Override
    public synchronized String getSignString(List<NameValuePair> list, String imurl, long timestamp, boolean isGet) {
        StringBuilder sb = new StringBuilder();

        if (isGet) {
            sb.append("GET").append("#");
        } else {
            sb.append("POST").append("#");
        }
        sb.append(imurl.replace("https://appv2.service.example", "").replace("https://im.service.example/api", "") + "#");
        sb.append(timestamp + "#");
        // For a GET on that path at timestamp 1000, the text so far is
        // "GET#/imApiToken/accessToken#1000#1003#omg#lyg#1003#andapp#".
        sb.append(1003 + "#");
        sb.append("omg" + "#");
        sb.append("lyg").append("#").append(1003).append("#").append("andapp").append("#");

        //设置请求参数
        ArrayList<String> strs = getParamsList(list);

        // getParamsList returns a list even on failure, so an empty list simply adds nothing after
        // the fixed fields.
        if (strs != null) {
            // sort
            Collections.sort(strs, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            // Entries are appended with no separator between them, e.g. "appfrom=x" then
            // "platform=2" gives "appfrom=xplatform=2".
            for (int i = 0, n = strs.size(); i < n; i++) {
                sb.append(strs.get(i));
            }
        }

        return AppVersionUtil.getSign(sb.toString());
    }

    @Override
    public String getSignString(long timestamp) {

        // The time-only signature ignores request parameters and depends only on the current
        // session and the given timestamp.
        return buildNewSha1(timestamp);
    }

    /**
     * For user id "42", token "abc" and now 1000, the hashed text is "LYG:42:TOKEN:abc:CT:1000"; a
     * null id or token is appended as the text "null" by StringBuilder. The map only stages the
     * values.
     */
    public static String buildNewSha1(long now) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());
        params.put("AuthTimestamp", "" + now);
        params.put("token", UserSession.getToken());

        StringBuilder unsign = new StringBuilder();
        unsign.append("LYG:").append(params.get("userId")).append(":TOKEN:").append(params.get("token"))
                .append(":CT:").append(params.get("AuthTimestamp"));
        return AppVersionUtil.getSha1Sign(unsign.toString());
    }

    @Override
    public String getAppKeyString() {
        // Must stay equal to the Auth-Appkey header and the key written into getSignString.
        return "1003";
    }

    /**
     * Turns parameters into "name=encodedValue" strings and skips any parameter whose value is
     * null. A value that UrlEncodeUtils already sees as encoded is first decoded so it is not
     * encoded twice. If the list itself is null, the outer catch returns the empty list.
     */
    private ArrayList<String> getParamsList(List<NameValuePair> params) {
        ArrayList<String> strs = new ArrayList<>();
        try {
            String value = null;
            for (NameValuePair param : params) {
                value = param.getValue();
                if (value == null) {
                    continue;
                }
                try {
                    // A failure while checking or decoding is ignored, and the raw value is
                    // encoded as is.
                    if (UrlEncodeUtils.isUtf8Url(value)) {
                        value = Uri.decode(value);
                    }
                } catch (Exception e) {
                }
                if (value != null) {
                    strs.add(param.getName() + "=" + UrlEncodeUtils.encode(value));
                }
            }
        } catch (Exception e1) {
        }
        return strs;
    }

    @Override
    public List<NameValuePair> getBaseParams() {
        // Creates a new list on each call, so callers may add to it; platform is always "2" and
        // the other five values are read from app, locale and version helpers at call time.
        List<NameValuePair> baseParams = new ArrayList<>();
        baseParams.add(new NameValuePair("appfrom", AppMaster.getInstance().getChannel()));
        baseParams.add(new NameValuePair("time_zone", AppMaster.getInstance().getTimeZone()));
        baseParams.add(new NameValuePair("platform", "2"));
        baseParams.add(new NameValuePair("region", LocaleManager.getInstance().getRegion()));
        baseParams.add(new NameValuePair("appver", AppVersionUtil.getVersionName()));
        baseParams.add(new NameValuePair("version_code", AppVersionUtil.getVersionCode() + ""));
        return baseParams;
    }

    @Override
    public String getAppToken() {
        return UserSession.getToken();
    }

    @Override
    public void getIMToken(final IMCallback<String> listener) {
        // Requires a logged-in user
        final String userId = UserSession.getUserId();
        final String token =  UserSession.getToken();
        // An empty user id or token fails at once, before any request is built.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
            HttpExecutor.getInstance().failure(TAG, "getIMToken", "Get IM token failure", null, "User not logged in.", listener);
            return;
        }
        // Build url + create StringRequest
        final ApiRoot apiRoot = getTokenApiRoot();
        final String url = apiRoot.getUrl() + "/accessToken";
        final HttpURL httpURL = HttpExecutor.getInstance().getHttpURL(this.context, TAG, "getIMToken",
                HttpMethods.Get, false, url, "Get IM token", listener);
        // Copies the token root's Host, Auth-Appkey and Client-Info headers onto the HttpURL that
        // is handed to executeRequest.
        final Map<String, String> headerParams = apiRoot.getHeaderParams();
        if (headerParams != null && !headerParams.isEmpty()) {
            httpURL.addHeaderParams(headerParams);
        }
        final StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        // Add request params (user_id+token)
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("user_id", userId));
        list.add(new NameValuePair("token", token));
        List<NameValuePair> commonParams = this.getBaseParams();
        if (commonParams != null) {
            list.addAll(commonParams);
        }
        // Seconds, not milliseconds; the same value goes into the Auth-Timestamp header and the
        // signature.
        long timestamp = System.currentTimeMillis() / 1000;
        request.addHeader("Auth-Timestamp", String.valueOf(timestamp));
        // The path the server sees for this request, matching what getSignString would leave after
        // stripping the host from the full URL.
        final String basePath = "/imApiToken/accessToken";
        String sign = this.getSignString(list, basePath, timestamp, true);
        // An empty signature means the Auth-Sign header is left off rather than sent blank.
        if (!StringUtils.isEmpty(sign)) {
            request.addHeader("Auth-Sign", sign);
        }
        request.addUrlParam(list);
        request.setHttpListener(new HttpListener<String>(true, false, false) {
            @Override
            public void onSuccess(String result, Response<String> response) {
                // Removes the request from HttpExecutor's tracking before parsing, so the entry is
                // cleared whatever the parse outcome.
                HttpExecutor.getInstance().removeOrCancelRequest("getIMToken", false);
                try {
                    // Parse response
                    IMHttpResult<IMToken> imHttpResult = JSON.parseObject(result, new TypeReference<IMHttpResult<IMToken>>() {
                    });
                    Integer errorCode = imHttpResult == null ? null : imHttpResult.getErrorCode();
                    // Only error code 0 counts as success; a null result skips this through the
                    // short-circuit, and an exception during parsing or unboxing lands in the
                    // catch below.
                    if (imHttpResult != null && errorCode == 0) {
                        IMToken token = imHttpResult.getData();
                        String accessToken = token == null ? null : token.getAccessToken();
                        if (accessToken != null && !accessToken.trim().isEmpty()) {
                            if (listener != null) {
                                listener.onSuccess(accessToken);
                            }
                        } else {
                            HttpExecutor.getInstance().failure(TAG, "getIMToken", "Get IM token failure", null, "Token empty.", listener);
                        }
                    } else {
                        // With no parsed result the error code stays null and the message is "No
                        // result.".
                        String errorMsg = imHttpResult == null ? "No result." : imHttpResult.getErrorMessage();
                        HttpExecutor.getInstance().failure(TAG, "getIMToken", "Get IM token failure", errorCode, errorMsg, listener);
                    }
                } catch (Exception e) {
                    HttpExecutor.getInstance().failure(TAG, "getIMToken", "Get IM token failure", null, e.getMessage(), listener);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                // Uses the HTTP status code when the response carries one, otherwise reports a
                // null code with the exception message.
                HttpStatus status = response == null ? null : response.getHttpStatus();
                Integer errorCode = status == null ? null : status.getCode();
                HttpExecutor.getInstance().failure(TAG, "getIMToken", "Get IM token failure", errorCode, e.getMessage(), listener);
            }
        });
        HttpExecutor.getInstance().executeRequest("getIMToken", request, httpURL);
    }

    @Override
    public <T> AbstractRequest<?> uploadImage(String imagePath, String userId, DownloadListener<T> listener) {
        this.uploadFile(UploadType.Image, imagePath, listener);


        return null;
    }

    @Override
    public <T> AbstractRequest<?> uploadVoice(List<String> audioPathList, DownloadListener<T> listener) {
        // Several audio files go through uploadFiles, whose list callback forwards all the results
        // together.
        this.uploadFiles(UploadType.Voice, audioPathList, listener);
        return null;
    }

    @Override
    public <T> AbstractRequest<?> uploadVoice(String audioPath, DownloadListener<T> listener) {
        this.uploadFile(UploadType.Voice, audioPath, listener);

        return null;
    }

    private enum UploadType {
        Image, Voice
    }

    /**
     * Creates a new OssAsyncService for each call. Images use the "example-im-img"/"chat"
     * parameters; voice also sets FILE_TYPE.VOICE and uses "example-im-file"/"voice". start() runs
     * after every callback is attached.
     */
    private void uploadFiles(UploadType uploadType, List<String> path, final DownloadListener listener) {
        OssAsyncService uploadtask = new OssAsyncService(AppMaster.getInstance().getAppContext());
        uploadtask.setUploadManger(LocaleManager.getInstance().getUploadManager());
        if (uploadType == UploadType.Image) {
            uploadtask.setParams("example-im-img", "chat", path);
        } else {
            uploadtask.setmFileType(OssAsyncService.FILE_TYPE.VOICE);
            uploadtask.setParams("example-im-file", "voice", path);
        }
        uploadtask.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onSuccess(String object) {
                if (null != listener)
                    listener.onSuccess(object);
            }

            @Override
            public void onSuccess(ArrayList<String> objects) {
                if (null != listener)
                    listener.onSuccess(objects);
            }

            @Override
            public void onFailure(String objectName, String host, String errorMsg) {
                // Any OSS failure reaches the listener as code -1 with the message "fail"; the
                // object name, host and error text are dropped.
                if (null != listener)
                    listener.onFailure(-1, "fail");
            }

        });
        uploadtask.setProgressCallback(new IOssProgressCallback() {
            @Override
            public void onProgress(long currSize, long totalSize) {
                if (null != listener)
                    listener.onProgressing(currSize, totalSize);
            }
        });
        uploadtask.start();
    }

    /**
     * Single-path version of uploadFiles with the same parameters and failure mapping; results
     * arrive through the single-object onSuccess.
     */
    private void uploadFile(UploadType uploadType, String path, final DownloadListener listener) {
        OssAsyncService uploadtask = new OssAsyncService(AppMaster.getInstance().getAppContext());
        uploadtask.setUploadManger(LocaleManager.getInstance().getUploadManager());
        if (uploadType == UploadType.Image) {
            uploadtask.setParams("example-im-img", "chat", path);
        } else {
            uploadtask.setmFileType(OssAsyncService.FILE_TYPE.VOICE);
            uploadtask.setParams("example-im-file", "voice", path);
        }
        uploadtask.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onSuccess(String object) {
                if (null != listener)
                    listener.onSuccess(object);
            }

            // The list result is not forwarded here, so a caller of the single-file upload hears
            // only the single-object onSuccess.
            @Override
            public void onSuccess(ArrayList<String> objects) {
            }

            @Override
            public void onFailure(String objectName, String host, String errorMsg) {
                if (null != listener)
                    listener.onFailure(-1, "fail");
            }

        });
        uploadtask.setProgressCallback(new IOssProgressCallback() {
            @Override
            public void onProgress(long currSize, long totalSize) {
                if (null != listener)
                    listener.onProgressing(currSize, totalSize);
            }
        });
        uploadtask.start();
    }


    /**
     * Keeps baseUrl exactly as given and extracts its host with java.net.URL; a malformed URL
     * prints the stack trace and returns null.
     */
    private UrlAndHost parseBaseUrl(String baseUrl) {
        UrlAndHost result;
        try {
            URL url = new URL(baseUrl);
            result = new UrlAndHost(baseUrl, url.getHost());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Pairs a base URL with its parsed host; it implements Parcelable, writing url then host.
     */
    private static class UrlAndHost implements Parcelable {
        private final String url;
        private final String host;

        public UrlAndHost(String url, String host) {
            this.url = url;
            this.host = host;
        }

        public String getUrl() {
            return this.url;
        }

        public String getHost() {
            return this.host;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.host);
        }

        /**
         * Must read the fields in the same order writeToParcel writes them, url then host, or they
         * come back swapped.
         */
        protected UrlAndHost(Parcel in) {
            this.url = in.readString();
            this.host = in.readString();
        }

        /**
         * Android requires this static CREATOR field to rebuild the object from a Parcel, and it
         * uses the Parcel constructor above.
         */
        public static final Creator<UrlAndHost> CREATOR = new Creator<UrlAndHost>() {
            @Override
            public UrlAndHost createFromParcel(Parcel source) {
                return new UrlAndHost(source);
            }

            @Override
            public UrlAndHost[] newArray(int size) {
                return new UrlAndHost[size];
            }
        };
    }

}
