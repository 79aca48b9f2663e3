package com.evmebex.android.lib.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts screens and hands them values in memory:
 * {@code IntentManager.get().setClass(ctx, X.class).put("k", v).startActivity(ctx)}, then
 * {@code IntentManager.get().getData(this)} in X. The values stay until destory(X) is called.
 */
public class IntentManager {

    private static final String KEY = "intent_manager_data_id";
    private static final String SCHEME = "intentmanager";
    private static final Map<String, BundleData> STORE = new HashMap<String, BundleData>();
    private static final AtomicLong IDS = new AtomicLong();
    private static final Map<String, String> TARGETS = new HashMap<String, String>();

    static {
        TARGETS.put("TARGET_MAIN", "com.evmebex.android.main.activity.MainActivity");
        TARGETS.put("TARGET_REGISTER_AND_LOGIN", "com.evmebex.android.relogins.activity.RegisterAndLoginActivity");
        TARGETS.put("TARGET_ORDER_DISPATCH", "com.evmebex.android.replay.activity.OrderDispatchActivity");
        TARGETS.put("TARGET_WEBVIEW", "com.evmebex.android.common.BaseGreenWebViewActivity");
    }

    private final Intent intent = new Intent();
    private BundleData data;

    public static IntentManager get() {
        return new IntentManager();
    }

    public IntentManager setClass(Context context, Class<?> cls) {
        intent.setClass(context, cls);
        return this;
    }

    /**
     * A screen by its name (TARGET_MAIN, TARGET_REGISTER_AND_LOGIN, TARGET_ORDER_DISPATCH, TARGET_WEBVIEW).
     */
    public IntentManager target(Context context, String name) {
        String className = TARGETS.get(name);
        if (className != null) {
            intent.setClassName(context, className);
        }
        return this;
    }

    public IntentManager addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public IntentManager put(String key, Object value) {
        if (data == null) {
            data = new BundleData();
        }
        data.put(key, value);
        return this;
    }

    private String store() {
        String id = String.valueOf(IDS.incrementAndGet());
        synchronized (STORE) {
            STORE.put(id, data == null ? new BundleData() : data);
        }
        return id;
    }

    /**
     * The values' id goes in the intent's data, not its extras: a screen that also takes plain extras
     * (BaseGreenWebViewActivity) reads the values only when it has no extras.
     */
    public void startActivity(Context context) {
        intent.setData(Uri.parse(SCHEME + ":" + store()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setArguments(Fragment fragment) {
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putString(KEY, store());
        fragment.setArguments(args);
    }

    public BundleData getData(Intent intent) {
        String id = idOf(intent);
        if (id == null) {
            return fromExtras(intent);
        }
        synchronized (STORE) {
            return STORE.get(id);
        }
    }

    private static String idOf(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data != null && SCHEME.equals(data.getScheme()) ? data.getSchemeSpecificPart() : null;
    }

    /**
     * A screen started with plain extras (intent.putExtra) reads them the same way.
     */
    private static BundleData fromExtras(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return null;
        }
        BundleData data = new BundleData();
        for (String key : extras.keySet()) {
            data.put(key, extras.get(key));
        }
        return data;
    }

    public BundleData getData(Activity activity) {
        return activity == null ? null : getData(activity.getIntent());
    }

    public BundleData getData(Fragment fragment) {
        String id = fragment == null || fragment.getArguments() == null ? null : fragment.getArguments().getString(KEY);
        synchronized (STORE) {
            return id == null ? null : STORE.get(id);
        }
    }

    /**
     * Drops the values handed to the screen.
     */
    public void destory(Activity activity) {
        String id = activity == null ? null : idOf(activity.getIntent());
        if (id != null) {
            synchronized (STORE) {
                STORE.remove(id);
            }
        }
    }

    public void destory(Fragment fragment) {
        String id = fragment == null || fragment.getArguments() == null ? null : fragment.getArguments().getString(KEY);
        if (id != null) {
            synchronized (STORE) {
                STORE.remove(id);
            }
        }
    }
}
