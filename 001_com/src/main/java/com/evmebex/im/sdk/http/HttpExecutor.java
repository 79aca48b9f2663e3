/*
 * Routes the IM SDK's network calls through one lazily created singleton. That singleton holds two
 * LiteHttp clients, a map of in-flight requests keyed by string tags, a main-looper Handler and an
 * HttpFactory loaded by reflection. Most operations first run initIfNeeded, then build an HttpURL
 * and a parameter list, add signing headers and attach a listener, and pass the request to
 * executeRequest, which records it under its tag and picks a client by URL prefix. Listeners drop
 * their tag when they finish, update MessageStore or IMConfigToolkit, and report through
 * failure(...) or the caller's callback. Downloads skip the tag map and go straight to the HTTPS
 * client.
 */
package com.evmebex.im.sdk.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.CRMessageBean;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMHttpResult;
import com.evmebex.im.sdk.bean.IMObjectList;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.listener.DownloadListener;
import com.evmebex.im.sdk.listener.IMCallback;
import com.evmebex.im.sdk.util.DeviceCodeCreator;
import com.evmebex.im.sdk.util.Digest;
import com.evmebex.im.sdk.util.HttpsUtils;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.huc.HttpUrlClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.FileRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * A process-wide singleton whose fields start null and are filled by initIfNeeded. Anything that
 * reads liteHttp, requestMap, handler or httpFactory depends on some earlier call having run
 * initIfNeeded, which the public operations do before building their requests.
 */
public class HttpExecutor {

    private static final String TLS = "TLS";
    private static final String KEY_STORE_TYPE_BKS = "BKS";
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";

    /**
     * Log tag used by the log calls and the failure reports in this class.
     */
    private static final String TAG = "IMPushManager";

    /**
     * URL prefix that executeRequest checks to send a request through liteHttps; any other URL
     * goes through liteHttp.
     */
    private static final String HTTPS_HOST = "https://appv2.example";

    /**
     * Class name of the HttpFactory implementation that initIfNeeded loads reflectively; it needs
     * a public constructor that takes a Context.
     */
    private static final String HTTP_FACTORY_IMPL = "com.evmebex.android.im.http.IMHttpFactory";

    /**
     * Guarded by the synchronized getInstance, so concurrent first calls still produce a single
     * instance.
     */
    private static HttpExecutor instance;
    /**
     * Plain client with library retries set to zero.
     */
    private LiteHttp liteHttp;
    /**
     * Client whose HttpUrlClient carries the SSL socket factory from HttpsUtils and an
     * AllHostnameVerifier.
     */
    private LiteHttp liteHttps;
    /**
     * Maps a request tag to its in-flight request. Putting a request under an existing tag
     * replaces the entry, and writes happen inside synchronized(requestMap).
     */
    private Map<String, AbstractRequest<?>> requestMap;
    /**
     * Supplies API roots, base parameters, app token, app key and signatures. It stays null when
     * the reflective load fails, and the operations that need it then stop or report failure.
     */
    private HttpFactory httpFactory;
    /**
     * Bound to the main looper; used to post and cancel the delayed device-bind retries.
     */
    private Handler handler;

    /**
     * Delay of ten seconds between a bind failure and its retry.
     */
    private static final long RETRY_BIND_INTERVAL = 10000L;
    /**
     * The pending retry, kept so a later bindDevice or cancelAll can remove it before it runs.
     */
    private Runnable userDeviceBindAction;
    /**
     * Counts retry runs. Trace: the first failure's retry runs with 1 and rebinds, the second with
     * 2 and rebinds, the third with 3 and stops.
     */
    private int bindNum;


    /**
     * Construction does no setup; callers still need initIfNeeded (the operations call it
     * themselves).
     */
    public synchronized static HttpExecutor getInstance() {
        if (instance == null) {
            instance = new HttpExecutor();
        }
        return instance;
    }

    private HttpExecutor() {
    }

    /**
     * Creates each missing piece only when its field is null, so repeated calls are cheap and keep
     * the existing clients. The caller's context is swapped for the application context, and the
     * long-lived singleton stores that instead.
     */
    public void initIfNeeded(Context context) {
        context = context.getApplicationContext();
        if (liteHttp == null) {
            liteHttp = LiteHttp.build(context).create();
            // With library retries off, a failed request goes straight to onFailure; bindDevice
            // schedules its own retries instead.
            liteHttp.getConfig().setDefaultMaxRetryTimes(0);
        }

        if (liteHttps == null) {
            liteHttps = LiteHttp.build(context).create();

            // The socket factory returned by HttpsUtils is installed on a HttpUrlClient, which
            // then replaces the default client of liteHttps.
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(context);
            HttpUrlClient httpClient = new HttpUrlClient();
            httpClient.setSslSocketFactory(sslParams.sSLSocketFactory);
            // This verifier hands every check to the platform's default hostname verifier.
            httpClient.setHostnameVerifier(new AllHostnameVerifier());
            if (liteHttps != null && liteHttps.getConfig() != null) {
                liteHttps.getConfig().setHttpClient(httpClient);
            }
        }

        if (requestMap == null) {
            requestMap = new HashMap<>();
        }
        if (handler == null) {
            // Posting through this handler makes the delayed bind retries run on the main thread.
            handler = new Handler(context.getMainLooper());
        }
        // Any failure while loading or constructing the factory (missing class, no Context
        // constructor, wrong type) is caught and leaves httpFactory null. getHttpFactory then runs
        // this method again on its next call.
        if (httpFactory == null && HTTP_FACTORY_IMPL != null && !HTTP_FACTORY_IMPL.isEmpty()) {
            try {
                Class<?> factoryClass = Class
                        .forName(HTTP_FACTORY_IMPL);
                Constructor<?> ctor = factoryClass.getConstructor(Context.class);
                httpFactory = (HttpFactory) ctor.newInstance(context);
            } catch (Throwable e) {
            }
        }

    }

    /**
     * Copies the URL's header parameters into the request, records the request under the tag and
     * starts it asynchronously. An older request with the same tag is only replaced in the map,
     * not cancelled, which is why callers first run removeOrCancelRequest(tag, true) or
     * getHttpURL.
     */
    public void executeRequest(String tag, AbstractRequest<?> request, HttpURL httpURL) {
        httpURL.fillRequestHeader(request);

        synchronized (requestMap) {
            requestMap.put(tag, request);
        }

        // Example: a URL starting with HTTPS_HOST runs on liteHttps; any other URL, or a missing
        // HTTPS client, falls back to liteHttp.
        if (httpURL != null && httpURL.getUrl().startsWith(HTTPS_HOST) && liteHttps != null) {
            liteHttps.executeAsync(request);
        } else {
            liteHttp.executeAsync(request);
        }
    }

    /**
     * An unknown tag or an uninitialised map does nothing. Listeners pass false once a request has
     * finished, so the map forgets it. Code starting a new request passes true, so an earlier
     * request under the same tag is cancelled and removed.
     */
    public void removeOrCancelRequest(String tag, boolean cancelRequest) {
        if (requestMap == null) {
            return;
        }
        AbstractRequest<?> request = requestMap.get(tag);
        if (request != null) {
            if (cancelRequest) {
                try {
                    // Cancel errors are printed so the map entry is still removed.
                    request.cancel();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            synchronized (requestMap) {
                requestMap.remove(tag);
            }
        }
    }

    /**
     * Drops every pending handler callback, including a queued bind retry, then cancels each
     * recorded request and empties the map. One failing cancel is printed and does not stop the
     * loop. Downloads are never recorded, so they are untouched.
     */
    public void cancelAll() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        userDeviceBindAction = null;

        if (requestMap != null) {
            synchronized (requestMap) {
                for (AbstractRequest<?> request : requestMap.values()) {
                    try {
                        request.cancel();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                requestMap.clear();
            }
        }
    }

    /**
     * Registers the device token for the current user and returns quietly when no user id is
     * stored. On success the pair userId@deviceCode and the device code are saved; unbindDevice
     * later reads the first. On failure a retry is queued through the handler.
     */
    public void bindDevice(final Context context, final String thirdDeviceCode, boolean retry) {
        LogUtils.w("bindDevice","bindDevice");
        final String userId = IMConfigToolkit.getUserId(context);
        if (StringUtils.isEmpty(userId)) {
            return;
        }

        // Removes any queued retry first, so at most one retry is waiting at a time.
        if (userDeviceBindAction != null) {
            handler.removeCallbacks(userDeviceBindAction);
            userDeviceBindAction = null;
        }
        // A stored device code wins. Otherwise thirdDeviceCode is used when non-empty, else a new
        // one from DeviceCodeCreator. Example: no stored code and thirdDeviceCode "abc" gives
        // "abc"; both empty gives a generated code.
        String deviceCodeTemp = IMConfigToolkit.getDeviceCode(context);
        if (StringUtils.isEmpty(deviceCodeTemp)) {
            deviceCodeTemp = !StringUtils.isEmpty(thirdDeviceCode) ? thirdDeviceCode : DeviceCodeCreator
                    .create(context);
        }
        final String deviceCode = deviceCodeTemp;

        // Must run before the handler and httpFactory are read below.
        initIfNeeded(context);

        final String tag = "UserDeviceBind";
        // Cancels a bind request from an earlier call that is still in flight.
        removeOrCancelRequest(tag, true);

        // With no factory or API root the method returns without reporting and without queueing a
        // retry.
        ApiRoot root = httpFactory == null ? null : httpFactory.getApiRoot();
        if (root == null) {
            return;
        }
        HttpURL httpURL = root.createHttpURL(HttpMethods.Post, true, "deviceRegister");
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("token_type", String.valueOf(IMUtil.getDeviceCodeType(context))));
        list.add(new NameValuePair("device_token", deviceCode));
        list.add(new NameValuePair("system_version", "Android-" + IMUtil.getSystemVersion()));
        list.add(new NameValuePair("app_version", IMUtil.getAppVersion(context)));
        list.add(new NameValuePair("lang_code", "zh-CN"));
        list.add(new NameValuePair("device_model", Build.MODEL));
        list.add(new NameValuePair("user_id", userId));
        // Base parameters are appended after the device fields; the signature below covers the
        // whole list, in this order.
        List<NameValuePair> commonParams = getHttpFactory(context).getBaseParams();
        if (commonParams != null) {
            list.addAll(commonParams);
        }
        HttpBody body = createHttpBody(httpURL, list);
        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        // The timestamp here is in seconds. The signature combines the parameter list, the request
        // path, this timestamp and whether the method is GET; an empty or null signature means no
        // Auth-Sign header.
        long timestamp = System.currentTimeMillis()/1000;
        request.addHeader("Auth-Timestamp",String.valueOf(timestamp));
        String sign = getHttpFactory(context).getSignString(list,"/imApi/deviceRegister",timestamp,httpURL.getMethods() == HttpMethods.Get);
        if (sign != null && !sign.isEmpty()) {
            request.addHeader("Auth-Sign",sign);
        }
        request.setHttpListener(
                new HttpListener<String>(true, false, false) {
                    @Override
                    public void onSuccess(String data, Response<String> response) {
                        // The tag is removed first, so a retry's removeOrCancelRequest finds
                        // nothing left to cancel.
                        removeOrCancelRequest(tag, false);
                        HttpResult result = HttpResult.fromString(data);
                        HttpStatus status = response == null ? null : response
                                .getHttpStatus();
                        // Success needs both a successful HTTP status and a successful body. Any
                        // other outcome takes the body's meta message, or "Unknown", into the
                        // retry path.
                        if (status != null && status.isSuccess() && result != null
                                && result.isSuccess()) {
                            LogUtils.e(TAG, "Bind device success, userId=" + userId
                                    + ", deviceCode=" + deviceCode);
                            // Example: user 42 with device "abc" stores "42@abc", which
                            // unbindDevice splits on "@".
                            String tokenStr = new StringBuilder().append(userId).append("@")
                                    .append(deviceCode).toString();
                            IMConfigToolkit.putString(context,
                                    IMConfigKey.UserDeviceBindValue, tokenStr);
                            // Storing the code lets later binds reuse it rather than generating a
                            // new one.
                            IMConfigToolkit.putString(context,
                                    IMConfigKey.DeviceCode, deviceCode);
                        } else {
                            HttpResult.Meta meta = result == null ? null : result.getMeta();
                            String message = meta == null ? null : meta.getMessage();
                            if (message == null || message.isEmpty()) {
                                message = "Unknown";
                            }
                            onFailure(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response<String> response) {
                        // Transport errors take the same retry path as rejected responses.
                        String message = e.getMessage();
                        onFailure(message);
                    }

                    // Logs the failure, drops the tag and posts a retry ten seconds later. The
                    // runnable is saved in userDeviceBindAction so a new bind or cancelAll can
                    // remove it.
                    private void onFailure(String message) {
                        LogUtils.e(TAG, "Bind device failure, message=" + message);
                        removeOrCancelRequest(tag, false);
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                bindNum++;
                                if (bindNum < 3) {
                                    bindDevice(context, thirdDeviceCode, true);
                                }
                            }
                        };
                        userDeviceBindAction = runnable;
                        handler.postDelayed(userDeviceBindAction, RETRY_BIND_INTERVAL);
                    }
                });
        request.setHttpBody(body);
        executeRequest(tag, request, httpURL);
    }

    public void unbindDevice(Context context) {
        String tokenStr = IMConfigToolkit.getUserDeviceBindValue(context);
        if (tokenStr == null || tokenStr.isEmpty()) {
            return;
        }
        String[] array = tokenStr.split("@");
        if (array.length < 2) {
            return;
        }
        final String userId = array[0];
        final String deviceCode = array[1];
        if (userId == null || userId.isEmpty() || deviceCode == null || deviceCode.isEmpty()) {
            return;
        }

        // Must run before httpFactory is read below.
        initIfNeeded(context);

        final String tag = "DeviceUnbind";
        // Cancels an unbind request from an earlier call that is still in flight.
        removeOrCancelRequest(tag, true);

        // With no factory or API root the method returns without reporting.
        ApiRoot root = httpFactory == null ? null : httpFactory.getApiRoot();
        if (root == null) {
            return;
        }
        HttpURL httpURL = root.createHttpURL(HttpMethods.Post, true, "deviceUnregister");
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new NameValuePair("token_type", String.valueOf(IMUtil.getDeviceCodeType(context))));
        list.add(new NameValuePair("device_token", deviceCode));
        list.add(new NameValuePair("user_id", userId));
        List<NameValuePair> commonParams = getHttpFactory(context).getBaseParams();
        if (commonParams != null) {
            list.addAll(commonParams);
        }
        HttpBody body = createHttpBody(httpURL, list);
        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        // Seconds-based timestamp and a signature over the path "/imApi/deviceUnregister",
        // matching the bind request.
        long timestamp = System.currentTimeMillis()/1000;
        request.addHeader("Auth-Timestamp",String.valueOf(timestamp));
        String sign = getHttpFactory(context).getSignString(list,"/imApi/deviceUnregister",timestamp,httpURL.getMethods() == HttpMethods.Get);
        if (sign != null && !sign.isEmpty()) {
            request.addHeader("Auth-Sign",sign);
        }
        request.setHttpListener(
                new HttpListener<String>(true, false, false) {
                    @Override
                    public void onSuccess(String data, Response<String> response) {
                        removeOrCancelRequest(tag, false);
                        HttpResult result = HttpResult.fromString(data);
                        HttpStatus status = response == null ? null : response
                                .getHttpStatus();
                        if (status != null && status.isSuccess() && result != null
                                && result.isSuccess()) {
                            LogUtils.d(TAG, "Unbind device success.");
                            // Only the binding value is removed; the stored device code stays for
                            // later binds.
                            IMConfigToolkit.remove(context,
                                    IMConfigKey.UserDeviceBindValue);
                        } else {
                            HttpResult.Meta meta = result == null ? null : result.getMeta();
                            String message = meta == null ? null : meta.getMessage();
                            if (message == null || message.isEmpty()) {
                                message = "Unknown";
                            }
                            onFailure(message);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response<String> response) {
                        String message = e.getMessage();
                        onFailure(message);
                    }

                    // Unlike bind, a failed unbind is only logged; nothing is retried.
                    private void onFailure(String message) {
                        LogUtils.e(TAG, "Unbind device failure, message=" + message);
                        removeOrCancelRequest(tag, false);
                    }
                });
        request.setHttpBody(body);
        executeRequest(tag, request, httpURL);
    }

    /**
     * Builds an outgoing message whose conversation id comes from the type and both ids, and
     * stores it without any network call. Only a null user id stops it, which returns null.
     */
    @Nullable
    public ChatContentMessage saveMessageBeforeSend(final Context context,
                                                    MessageType messageType,
                                                    String anotherId,
                                                    ContentMessage.Payload payload) {
        final String userId = IMConfigToolkit.getUserId(context);
        if (userId == null) {
            return null;
        }
        ChatContentMessage message = IMUtil.buildSendMessage(context,
                messageType,
                userId, anotherId,
                IMUtil.createConversationId(messageType, userId, anotherId),
                payload);
        return (ChatContentMessage) MessageStore.saveContentMessage(context, message, false);
    }

    /**
     * Marks the given message as Sending and stores it, returning the stored copy.
     */
    public ChatContentMessage saveMessageBeforeSend(final Context context,
                                                    ChatContentMessage message) {
        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        return (ChatContentMessage) MessageStore.saveContentMessage(context, message, false);
    }

    /**
     * Checks the arguments in order. A problem is reported to the listener and null is returned;
     * otherwise the message is built and passed to the overload below.
     */
    public ChatContentMessage sendMessage(final Context context,
                                          MessageType messageType,
                                          String anotherId,
                                          ContentMessage.Payload payload,
                                          final IMCallback<ChatContentMessage> listener) {
        final String userId = IMConfigToolkit.getUserId(context);
        String msg = validateArgs4SendMessage(messageType, userId, anotherId, payload);
        ChatContentMessage message = null;
        if (msg != null) {
            failure(TAG, null, "Send message failure", null, msg, listener);
        } else {
            message = IMUtil.buildSendMessage(context, messageType, userId, anotherId,
                    IMUtil.createConversationId(messageType, userId, anotherId), payload);
            message = sendMessage(context, message, listener);
        }
        return message;
    }

    /**
     * Posts a stored message and returns the stored copy at once with status Sending; the final
     * status comes later through the listener and MessageStore. A parsed user id below zero is
     * reported as no logged-in user.
     */
    public ChatContentMessage sendMessage(final Context context,
                                          final ChatContentMessage message,
                                          final IMCallback<ChatContentMessage> listener) {
        long uid = IMUtil.parseLong(IMConfigToolkit.getUserId(context));
        if (uid < 0) {
            failure(TAG, null, "Send message failure", null, "No logged in user.", listener);
            return null;
        }
        final ContentMessage.Payload payload = message.getPayload();
        final String conversationId = message.getConversationId();

        // Example tag: "SendMessage:<conversation>:<md5 of content>:<millis>". The millisecond
        // suffix keeps separate sends apart, so getHttpURL's cancel of an equal tag normally finds
        // nothing.
        final String tag = new StringBuilder()
                .append("SendMessage")
                .append(":").append(conversationId)
                .append(":").append(Digest.computeMD5(payload.getContent()))
                .append(":").append(System.currentTimeMillis())
                .toString();

        // When this returns null, getHttpURL has already reported the failure to the listener.
        HttpURL httpURL = getHttpURL(context, TAG, tag,
                HttpMethods.Post, true, "messages/send",
                "Send message", listener);
        if (httpURL == null) {
            return null;
        }

        // The message is stored as Sending before the request, so a crash or cancel leaves a local
        // record that onSendFailure can mark failed.
        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        final ChatContentMessage msg = (ChatContentMessage) MessageStore.saveContentMessage(context,
                message, false);
        if (msg == null) {
            failure(TAG, null, "Send message failure", null, "Save message fail, message="
                    + message.toString(), listener);
            return null;
        }

        final String ext = payload.getExt();
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("user_id", String.valueOf(uid)));
        // httpFactory is non-null here: getHttpURL returns a URL for a relative path only after
        // getting a root from the factory.
        list.add(new NameValuePair("token", httpFactory.getAppToken()));
        list.add(new NameValuePair("thread", conversationId));
        list.add(new NameValuePair("content_type", String.valueOf(payload.getContentType())));
        list.add(new NameValuePair("message", payload.getContentForSend()));
        List<NameValuePair> commonParams = getHttpFactory(context).getBaseParams();
        if (commonParams != null) {
            list.addAll(commonParams);
        }
        // ext is added only when present, after the base parameters.
        if (ext != null) {
            list.add(new NameValuePair("ext", ext));
        }
        HttpBody body = createHttpBody(httpURL, list);
        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        // The timestamp here is in milliseconds, unlike the device requests, and the signature is
        // made from the timestamp alone.
        long timestamp = System.currentTimeMillis();
        request.addHeader("Auth-Timestamp",String.valueOf(timestamp));
        String sign = getHttpFactory(context).getSignString(timestamp);
        if (sign != null && !sign.isEmpty()) {
            request.addHeader("Auth-Sign",sign);
        }
        request.addHeader("userId", String.valueOf(uid));
        request.addHeader("Auth-Appkey", httpFactory.getAppKeyString());
        request.setHttpListener(
                new HttpListener<String>(true, false, false) {
                    // Set once the server accepts the send. onSendFailure checks it, so an
                    // exception thrown after acceptance does not turn a delivered message into
                    // SendFail.
                    private String uuid;

                    @Override
                    public void onSuccess(String json, Response<String> response) {
                        try {
                            removeOrCancelRequest(tag, false);
                            HttpStatus status = response == null ? null : response.getHttpStatus();
                            IMHttpResult<ChatContentMessage> imHttpResult = JSON.parseObject(json,
                                    new TypeReference<IMHttpResult<ChatContentMessage>>() {
                                    });
                            Integer errorCode = imHttpResult == null ? null : imHttpResult.getErrorCode();
                            // Success needs a successful HTTP status, a parsed body and errorCode
                            // 0.
                            if (status != null && status.isSuccess() && imHttpResult != null && errorCode == 0) {
                                LogUtils.d(TAG, "Send message success.");
                                ChatContentMessage data = imHttpResult.getData();
                                // The server's uuid and timestamp replace the local ones, and the
                                // row is updated to SendSuccess before the listener runs.
                                uuid = data.getUuid();
                                msg.setUuid(uuid);
                                msg.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
                                msg.setTimestamp(data.getTimestamp());
                                MessageStore.updateChatMessage(context,
                                        msg.getId(), uuid, ChatContentMessage.ChatMessageStatus.SendSuccess,
                                        null, msg.getTimestampStr());
                                if (listener != null) {
                                    listener.onSuccess(msg);
                                }
                            } else {
                                onSendFailure();
                                // Example: HTTP 500 reports the status description; HTTP 200 with
                                // a non-zero errorCode reports the server's error message; with
                                // neither the message is "".
                                String errorMessage = status != null && !status.isSuccess() ? status.getDescription()
                                        : imHttpResult != null ? imHttpResult.getErrorMessage() : "";
                                failure(TAG, tag, "Send message failure", errorCode, errorMessage,
                                        listener);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, storing or the callback lands here and
                            // is reported as a send failure.
                            LogUtils.e(TAG, "Parse or save message failed, response="
                                    + json);
                            onSendFailure();
                            failure(TAG, tag, "Send message failure", null, e.getMessage(),
                                    listener);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response<String> response) {
                        onSendFailure();

                        HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
                        Integer errorCode = httpStatus == null ? null : httpStatus.getCode();
                        failure(TAG, tag, "Send message failure", errorCode, e.getMessage(),
                                listener);
                    }

                    @Override
                    public void onCancel(String s, Response<String> response) {
                        // A cancel, whether from cancelAll or from removeOrCancelRequest with
                        // cancel set, marks the message failed and reports "Canceled".
                        onSendFailure();
                        failure(TAG, tag, "Send message failure", null, "Canceled", listener);
                    }

                    private void onSendFailure() {
                        // Only messages the server has not accepted are marked SendFail in memory
                        // and in the store.
                        if (uuid == null) {
                            msg.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                            MessageStore.updateChatMessage(context, msg.getId(), null,
                                    msg.getStatus());
                        }
                    }

                });
        request.setHttpBody(body);
        executeRequest(tag, request, httpURL);
        return msg;
    }

    /**
     * Stores a new outgoing chat-room message locally without sending it. The conversation id of
     * a chat-room message is the room id. Returns null when there is no user id.
     */
    public ChatContentMessage saveChatRoomMessageBeforeSend(final Context context,
                                                            MessageType messageType,
                                                            String roomId,
                                                            ContentMessage.Payload payload) {
        final String userId = IMConfigToolkit.getUserId(context);
        if (userId == null) {
            return null;
        }
        // The room id fills both the target id and the conversation id.
        ChatContentMessage message = IMUtil.buildSendMessage(context, messageType, userId, roomId, roomId, payload);
        return (ChatContentMessage) MessageStore.saveContentMessage(context, message, false);
    }

    public ChatContentMessage saveChatRoomMessageBeforeSend(final Context context,
                                                            ChatContentMessage message) {
        // Goes through saveMessageBeforeSend, so the status is also set to Sending.
        return saveMessageBeforeSend(context, message);
    }

    /**
     * Validates like the one-to-one send, then builds the message with the room id as its
     * conversation id and delegates.
     */
    public ChatContentMessage sendChatRoomMessage(final Context context,
                                                  MessageType messageType,
                                                  String roomId,
                                                  ContentMessage.Payload payload,
                                                  final IMCallback<ChatContentMessage> listener) {
        final String userId = IMConfigToolkit.getUserId(context);
        String msg = validateArgs4SendMessage(messageType, userId, roomId, payload);
        if (msg != null) {
            failure(TAG, null, "Send chatroom message failure", null, msg, listener);
            return null;
        }
        ChatContentMessage message = IMUtil.buildSendMessage(context, messageType, userId, roomId, roomId, payload);
        return sendChatRoomMessage(context, message, listener);
    }

    /**
     * Posts the message to the chat-room API ({ImChatRoomApiRoot}/api/send) with the same
     * signature headers as the chat-room polling. Like sendMessage, it returns the stored copy at
     * once with status Sending; the reply's "u" and "ct" become the message uuid and time.
     */
    public ChatContentMessage sendChatRoomMessage(final Context context,
                                                  final ChatContentMessage message,
                                                  final IMCallback<ChatContentMessage> listener) {
        final String userId = IMConfigToolkit.getUserId(context);
        // Unlike the one-to-one send, an empty user id is rejected here as well as a null one.
        if (userId == null || userId.isEmpty()) {
            failure(TAG, null, "Send chatroom message failure", null, "No logged in user.", listener);
            return null;
        }
        final ContentMessage.Payload payload = message.getPayload();
        final String roomId = message.getConversationId();
        final String tag = new StringBuilder()
                .append("SendChatroomMessage")
                .append(":").append(roomId)
                .append(":").append(Digest.computeMD5(payload.getContent()))
                .append(":").append(System.currentTimeMillis())
                .toString();
        // Must run before httpFactory is read; chat-room sends use getImChatRoomApiRoot, not the
        // root that getHttpURL uses for relative paths.
        initIfNeeded(context);
        ApiRoot root = httpFactory == null ? null : httpFactory.getImChatRoomApiRoot();
        if (root == null) {
            failure(TAG, null, "Send chatroom message failure", null, "ApiRoot not found.", listener);
            return null;
        }
        // When the room root's URL starts with "http", getHttpURL treats this as a full URL and
        // builds the HttpURL directly instead of asking getNewImApiRoot.
        HttpURL httpURL = getHttpURL(context, TAG, tag, HttpMethods.Post, true,
                root.getUrl() + "/api/send", "Send chatroom message", listener);
        // The room root's headers go onto the HttpURL, so executeRequest's fillRequestHeader
        // copies them onto the request.
        httpURL.addHeaderParams(root.getHeaderParams());

        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        final ChatContentMessage msg = (ChatContentMessage) MessageStore.saveContentMessage(context, message, false);
        if (msg == null) {
            failure(TAG, null, "Send chatroom message failure", null, "Save message fail, message="
                    + message.toString(), listener);
            return null;
        }

        // The chat-room API takes short field names: id for the room, ctt for the content type and
        // m for the content.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("id", roomId));
        list.add(new NameValuePair("ctt", String.valueOf(payload.getContentType())));
        list.add(new NameValuePair("m", payload.getContentForSend()));
        List<NameValuePair> commonParams = httpFactory.getBaseParams();
        if (commonParams != null) {
            list.addAll(commonParams);
        }
        if (payload.getExt() != null) {
            list.add(new NameValuePair("ext", payload.getExt()));
        }
        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        long timestamp = System.currentTimeMillis();
        request.addHeader("Auth-Timestamp", String.valueOf(timestamp));
        // The signature hashes the user id, the stored cookie and the millisecond timestamp.
        request.addHeader("Auth-Sign", IMUtil.authHash(userId, IMConfigToolkit.getCookie(context), String.valueOf(timestamp)));
        request.addHeader("userId", userId);
        request.setHttpListener(new HttpListener<String>(true, false, false) {
            // Set once the server confirms the send, so onSendFailure keeps the accepted status.
            private boolean accepted;

            @Override
            public void onSuccess(String json, Response<String> response) {
                try {
                    removeOrCancelRequest(tag, false);
                    HttpStatus status = response == null ? null : response.getHttpStatus();
                    IMHttpResult<CRMessageBean> result = JSON.parseObject(json,
                            new TypeReference<IMHttpResult<CRMessageBean>>() {
                            });
                    Integer errorCode = result == null ? null : result.getErrorCode();
                    // errorCode is null-checked and the reply must carry data before the send
                    // counts as accepted.
                    if (status != null && status.isSuccess() && errorCode != null && errorCode == 0
                            && result.getData() != null) {
                        CRMessageBean data = result.getData();
                        accepted = true;
                        msg.setUuid(data.getU());
                        msg.setTimestampStr(data.getCt());
                        msg.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
                        MessageStore.updateChatMessage(context, msg.getId(), data.getU(),
                                ChatContentMessage.ChatMessageStatus.SendSuccess, null, msg.getTimestampStr());
                        if (listener != null) {
                            listener.onSuccess(msg);
                        }
                    } else {
                        onSendFailure();
                        // Same error text selection as the one-to-one send: HTTP description
                        // first, then the server's message, else "".
                        String errorMessage = status != null && !status.isSuccess() ? status.getDescription()
                                : result != null ? result.getErrorMessage() : "";
                        failure(TAG, tag, "Send chatroom message failure", errorCode, errorMessage, listener);
                    }
                } catch (Exception e) {
                    // Parsing, storing or callback errors are reported as a send failure; accepted
                    // keeps the status already confirmed.
                    onSendFailure();
                    failure(TAG, tag, "Send chatroom message failure", null, e.getMessage(), listener);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                onSendFailure();
                HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
                Integer errorCode = httpStatus == null ? null : httpStatus.getCode();
                failure(TAG, tag, "Send chatroom message failure", errorCode, e.getMessage(), listener);
            }

            @Override
            public void onCancel(String s, Response<String> response) {
                onSendFailure();
                failure(TAG, tag, "Send chatroom message failure", null, "Canceled", listener);
            }

            private void onSendFailure() {
                if (!accepted) {
                    msg.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                    MessageStore.updateChatMessage(context, msg.getId(), null, msg.getStatus());
                }
            }
        });
        request.setHttpBody(createHttpBody(httpURL, list));
        executeRequest(tag, request, httpURL);
        return msg;
    }

    /**
     * Loads one page of history for a conversation. Both ids must pass
     * validateArgs4GetHistoryMessages, and invalid arguments are reported without a request.
     */
    public void getHistoryMessages(final Context context,
                                   MessageType messageType,
                                   String anotherId,
                                   String before,
                                   final IMCallback<List<ContentMessage>> listener) {
        final String userId = IMConfigToolkit.getUserId(context);
        String msg = validateArgs4GetHistoryMessages(messageType, userId, anotherId);
        if (msg != null) {
            failure(TAG, null, "Get history messages failure", null, msg, listener);
        } else {
            final String conversationId = IMUtil.createConversationId(messageType, userId, anotherId);
            // The tag has no timestamp, so getHttpURL cancels a history request for the same
            // conversation that is still pending before starting a new one.
            final String tag = new StringBuilder().append("GetHistoryMessages")
                    .append(":").append(conversationId).toString();

            // A GET on "messages" with chatApi false; getHttpURL adds only the userId header, and
            // no signature headers are set.
            HttpURL httpURL = getHttpURL(context, TAG, tag,
                    HttpMethods.Get, false, "messages",
                    "Get history messages", listener);
            if (httpURL == null) {
                return;
            }
            // The conversation id is appended to the messages URL and before goes in the query. A
            // null before is sent as the text "null", because String.valueOf gives that for a null
            // object.
            StringRequest request = new StringRequest(httpURL.append(conversationId));
            request.addUrlParam("before", String.valueOf(before));
            request.setMethod(httpURL.getMethods());
            request.setHttpListener(
                    new HttpListener<String>(true, false, false) {
                        @Override
                        public void onSuccess(String data, Response<String> response) {
                            removeOrCancelRequest(tag, false);
                            HttpResult result = HttpResult.fromString(data);
                            HttpStatus status = response == null ? null : response
                                    .getHttpStatus();
                            // The body's data is parsed as an IMObjectList only when a listener
                            // exists, and its items are passed on; a parse error is reported as a
                            // failure.
                            if (status != null && status.isSuccess() && result != null
                                    && result.isSuccess()) {
                                try {
                                    Log.d(TAG, "Get history messages success.");
                                    if (listener != null) {
                                        TypeReference<IMObjectList<ContentMessage>> typeReference 
                                        		= new TypeReference<IMObjectList<ContentMessage>>() {
												};
                                        IMObjectList<ContentMessage> objectList = JSON.parseObject(result.getData(), typeReference);
                                        listener.onSuccess(objectList.getItems());
                                    }
                                } catch (Exception e) {
                                    failure(TAG, tag, "Get history messages failure", null, e.getMessage(), listener);
                                }
                            } else {
                                // Uses the body's meta code and message, or "Unknown" when the
                                // meta has no message.
                                failure(TAG, tag, "Get history messages failure", result, listener);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<String> response) {
                            // Transport failures report the HTTP status code when a response
                            // exists, otherwise a null code.
                            HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
                            Integer errorCode = httpStatus == null ? null : httpStatus.getCode();
                            failure(TAG, tag, "Get history messages failure", errorCode, e.getMessage(), listener);
                        }
                    });
            executeRequest(tag, request, httpURL);
        }
    }

    /**
     * Downloads url to filePath and needs a parsed user id above zero. The request is neither
     * tagged nor stored in requestMap, so cancelAll does not reach it; the caller cancels through
     * the returned FileRequest.
     */
    public FileRequest downloadFile(final Context context, String url, String filePath,
                                    final DownloadListener<File> listener) {
        long uid = IMUtil.parseLong(IMConfigToolkit.getUserId(context));
        final String failureDesc = "Download file(" + url + ") failure";
        if (uid <= 0) {
            failure(TAG, null, failureDesc, null, "No logged in user.", listener);
            return null;
        }

        initIfNeeded(context);
        FileRequest request = new FileRequest(url, filePath);
        // Each library callback is forwarded to the DownloadListener: the file on success, the
        // file on cancel, and (total, len) as progress.
        request.setHttpListener(new HttpListener<File>(true, true, false) {
            @Override
            public void onSuccess(File file, Response<File> response) {
                if (listener != null) {
                    listener.onSuccess(file);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<File> response) {
                HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
                Integer errorCode = httpStatus == null ? null : httpStatus.getCode();
                // A null request tag is passed because no map entry exists to remove.
                failure(TAG, null, failureDesc, errorCode, e.getMessage(), listener);
            }

            @Override
            public void onCancel(File file, Response<File> response) {
                if (listener != null) {
                    listener.onCancel(file);
                }
            }

            @Override
            public void onLoading(AbstractRequest<File> request, long total, long len) {
                if (listener != null) {
                    listener.onProgressing(total, len);
                }
            }
        });
        // Downloads always run on the HTTPS client, whatever the URL.
        if (liteHttps != null) {
            liteHttps.executeAsync(request);
        }
        return request;
    }

    /**
     * Same download path as downloadFile but with no logged-in user check.
     */
    public FileRequest downloadPlayVoiceFile(final Context context, String url, String filePath,
                                             final DownloadListener<File> listener) {

        final String failureDesc = "Download file(" + url + ") failure";
        initIfNeeded(context);
        FileRequest request = new FileRequest(url, filePath);
        request.setHttpListener(new HttpListener<File>(true, true, false) {
            @Override
            public void onSuccess(File file, Response<File> response) {
                if (listener != null) {
                    listener.onSuccess(file);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<File> response) {
                HttpStatus httpStatus = response == null ? null : response.getHttpStatus();
                Integer errorCode = httpStatus == null ? null : httpStatus.getCode();
                failure(TAG, null, failureDesc, errorCode, e.getMessage(), listener);
            }

            @Override
            public void onCancel(File file, Response<File> response) {
                if (listener != null) {
                    listener.onCancel(file);
                }
            }

            @Override
            public void onLoading(AbstractRequest<File> request, long total, long len) {
                if (listener != null) {
                    listener.onProgressing(total, len);
                }
            }
        });
        if (liteHttps != null) {
            liteHttps.executeAsync(request);
        }
        return request;
    }

    /**
     * Returns the first problem found, or null when all checks pass. Checks run in order: type,
     * sender, target, payload, then content. Example: an empty target with a null payload gives
     * "AnotherId incorrect.".
     */
    private String validateArgs4SendMessage(MessageType messageType,
                                            String senderId,
                                            String anotherId,
                                            ContentMessage.Payload payload) {
        String msg = null;
        if (messageType == null) {
            msg = "MessageType can not be null.";
        } else if (senderId == null || "".equalsIgnoreCase(senderId)) {
            msg = "No logged in user.";
        } else if (anotherId == null || "".equalsIgnoreCase(anotherId)) {
            msg = "AnotherId incorrect.";
        } else if (payload == null) {
            msg = "Payload can not be null.";
        } else {
            String content = payload.getContent();
            if (content == null || content.isEmpty()) {
                msg = "Payload content can not be empty.";
            }
        }
        return msg;
    }

    /**
     * Both ids must parse as numbers greater than zero. A null or non-numeric id is reported as
     * invalid.
     */
    private static String validateArgs4GetHistoryMessages(MessageType messageType,
                                                          String senderId,
                                                          String anotherId) {
        String msg = null;
        if (messageType == null) {
            msg = "MessageType can not be null.";
        } else if (isNotPositive(senderId)) {
            msg = "No logged in user.";
        } else if (isNotPositive(anotherId)) {
            msg = "AnotherId incorrect.";
        }
        return msg;
    }

    /**
     * Example: "12" is positive; "0" and "-3" are not. "abc" throws NumberFormatException and null
     * throws NullPointerException; both are RuntimeExceptions and count as not positive.
     */
    private static boolean isNotPositive(String id) {
        try {
            return Double.parseDouble(id) <= 0;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /**
     * Produces a URL-encoded form when the HttpURL asks for one; otherwise a multipart body with
     * one string part per pair, in list order, keeping duplicate names.
     */
    public HttpBody createHttpBody(HttpURL httpURL, List<NameValuePair> list) {
        HttpBody body;
        if (httpURL.isUrlEncodedForm()) {
            body = new UrlEncodedFormBody(list);
        } else {
            MultipartBody mb = new MultipartBody();
            for (NameValuePair nvp : list) {
                mb.addPart(new StringPart(nvp.getName(), nvp.getValue()));
            }
            body = mb;
        }
        return body;
    }

    /**
     * Takes the code and message from the result's meta. A missing result or meta gives a null
     * code, and a missing message becomes "Unknown".
     */
    public void failure(String tag, String requestTag, String desc, HttpResult result,
                        IMCallback<?> listener) {
        HttpResult.Meta meta = result == null ? null : result.getMeta();
        String message = meta == null ? null : meta.getMessage();
        Integer errorCode = meta == null ? null : meta.getCode();
        if (message == null || message.isEmpty()) {
            message = "Unknown";
        }
        failure(tag, requestTag, desc, errorCode, message, listener);
    }

    /**
     * Logs the description with the message, and forgets the request tag without cancelling, since
     * the request has already ended. Then calls the listener's onFailure with the code and
     * message. A null request tag is used for failures raised before any request exists.
     */
    public void failure(String tag, String requestTag, String desc, Integer errorCode,
                        String message, IMCallback<?> listener) {
        Log.e(tag, desc + ", message=" + message);

        if (requestTag != null) {
            removeOrCancelRequest(requestTag, false);
        }
        if (listener != null) {
            listener.onFailure(errorCode, message);
        }
    }

    /**
     * Runs initIfNeeded and cancels any pending request with the same tag. It returns null after
     * reporting "ApiRoot not found." when a relative path has no root. Example: "messages/send"
     * becomes root.createHttpURL(Post, true, "messages/send"), and a path starting with "http" is
     * used as is.
     */
    public HttpURL getHttpURL(final Context context, final String tag, final String requestTag,
                              HttpMethods httpMethods, boolean chatApi,
                              String path,
                              final String desc, final IMCallback<?> listener) {
        initIfNeeded(context);
        removeOrCancelRequest(requestTag, true);

        boolean isRealURL = path.startsWith("http");
        ApiRoot root = (isRealURL || httpFactory == null) ? null : httpFactory.getNewImApiRoot();
        if (!isRealURL && root == null) {
            failure(tag, null, desc + " failure", null, "ApiRoot not found.", listener);
            return null;
        }

        HttpURL httpURL = isRealURL ? new HttpURL(path, httpMethods, chatApi)
                : root.createHttpURL(httpMethods, chatApi, path);
        long uid = IMUtil.parseLong(IMConfigToolkit.getUserId(context));
        // The userId header is added only when the stored id parses above zero.
        if (uid > 0) {
            httpURL.addHeaderParam("userId", String.valueOf(uid));
        }
        return httpURL;
    }


    /**
     * Runs initIfNeeded again while the factory is missing, so a failed reflective load is
     * retried; the result can still be null.
     */
    public HttpFactory getHttpFactory(Context context) {
        if (httpFactory == null) {
            initIfNeeded(context);
        }
        return httpFactory;
    }
    /**
     * Used by liteHttps. Every check is delegated to the platform default verifier, so hostnames
     * are checked as HttpsURLConnection does by default.
     */
    public static class AllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

}
