/*
 * Collects analytics events as JSON records and hands their storage and upload to one background
 * thread. init must run first to set the shared context, database, channel and version.
 * getInstance then builds the single tracker, which starts a five-minute timer on its handler.
 * trackEvent builds a record and queues an InsertDataTask. uploadData clears pending timer
 * messages and then either queues a BiUploadTask or, when offline, starts the timer again.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BiEventTracker {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * tracker rather than a partly constructed one.
     */
    private static volatile BiEventTracker instance = null;
    private static String channel = "LYG";
    static BiDatabase bizConfig;
    LogUtils logUtils = null;
    private String logTag = "BI";
    static Context appContext;
    private static String version = "";
    private ExecutorService executor;
    /**
     * PollingHandlerCallback receives message 1, which the constructor and uploadData schedule.
     * Handler(Callback) binds to the Looper of the thread that first calls getInstance, so that
     * thread must have one.
     */
    Handler handler = new Handler(new PollingHandlerCallback(BiEventTracker.this));

    private BiEventTracker() {
        logUtils = new LogUtils(appContext, logTag);
        // A single-thread executor runs insert and upload tasks one at a time, in the order they
        // were submitted, so an upload never overlaps an insert.
        executor = Executors.newSingleThreadExecutor();
        // 300000 ms is five minutes.
        handler.sendEmptyMessageDelayed(1, 300000);
    }

    public static BiEventTracker getInstance() {
        if (instance == null) {
            synchronized (BiEventTracker.class) {
                if (instance == null) {
                    instance = new BiEventTracker();
                }
            }
        }
        return instance;
    }

    public static void init(Context bi_context, String bi_channel, String bi_version) {
        if (bi_context == null) {
            throw new IllegalArgumentException("bi_context为空");
        } else {
            HashMap bi_params = new HashMap();
            appContext = bi_context;
            bizConfig = BiDatabase.getInstance(bi_context);
            // A null or empty channel falls back to "LYG", and a null or empty version falls back
            // to "a-v-null".
            channel = StringUtils.isEmptyOrNull(bi_channel) ? "LYG" : bi_channel;
            version = StringUtils.isEmptyOrNull(bi_version) ? "a-v-null" : bi_version;
        }
    }

    public final void trackEvent(String event_id, HashMap<String, String> paramsMap) {
        if (StringUtils.isEmptyOrNull(event_id)) {
            throw new IllegalArgumentException("event id is null");
        }
        String uid = MyApplication.getInstance().getUserId2();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eid", event_id);
            if (!StringUtils.isEmptyOrNull(uid)) {
                jsonObject.put("uid", uid);
            }
            // rt is in whole seconds, so for example 12345 ms becomes 12.
            jsonObject.put("rt", System.currentTimeMillis() / 1000);
            jsonObject.put("ch", channel);
            jsonObject.put("v", version);
            jsonObject.put("pf", 2);
            // Caller parameters are added after the built-in fields, so a key such as "eid" or
            // "ch" in paramsMap replaces the built-in value.
            if (paramsMap != null && paramsMap.size() > 0) {
                Iterator iterator = paramsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    jsonObject.put(entry.getKey().toString(), entry.getValue());
                }
            }
            executor.submit(new InsertDataTask(BiEventTracker.this, jsonObject));
        } catch (JSONException e1) {
            logUtils.e(e1.getMessage());
        }
    }

    public final void uploadData() {
        logUtils.i("upload data");
        // Pending timer messages are removed first, so only one scheduled upload can be waiting.
        // When offline, the upload is tried again five minutes later.
        handler.removeCallbacksAndMessages(null);
        if (!SysUtils.isNetWorkConnected(appContext)) {
            handler.sendEmptyMessageDelayed(1, 300000);
        } else {
            executor.submit(new BiUploadTask(BiEventTracker.this));
        }
    }
}
