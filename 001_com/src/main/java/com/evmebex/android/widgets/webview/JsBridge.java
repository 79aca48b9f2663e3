package com.evmebex.android.widgets.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.evmebex.android.common.entity.ShareEntity;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Methods the pages of a {@link CommonWebView} call from JavaScript (through the DWebView
 * bridge): share the page, close it, and say whether the back key should go back to a payment
 * page ({@link BackPayListener}).
 */
public class JsBridge {

    /** Hears the page saying whether back returns to its payment step. */
    public interface BackPayListener {
        void onBackPay(boolean isBackPay);
    }

    private final CommonWebView webView;
    private BackPayListener backPayListener;

    public JsBridge(CommonWebView webView) {
        this.webView = webView;
    }

    public void setBackPayListener(BackPayListener listener) {
        this.backPayListener = listener;
    }

    /** {"isBackPay": true|false} (also "back_pay" or "value", as boolean, 0/1 or "1"). */
    @JavascriptInterface
    public void backPay(JSONObject jsonObject) {
        boolean back = false;
        if (jsonObject != null) {
            for (String key : new String[]{"isBackPay", "back_pay", "value"}) {
                if (jsonObject.has(key)) {
                    Object v = jsonObject.opt(key);
                    back = Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v)) || "true".equals(String.valueOf(v));
                    break;
                }
            }
        }
        final boolean result = back;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (backPayListener != null) {
                    backPayListener.onBackPay(result);
                }
            }
        });
    }

    /** Opens the share panel for the share data in the JSON (a ShareEntity). */
    @JavascriptInterface
    public void share(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final ShareEntity entity = new Gson().fromJson(jsonObject.toString(), ShareEntity.class);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                webView.showShare(entity);
            }
        });
    }

    /** Closes the activity showing the page. */
    @JavascriptInterface
    public void closeWebView(JSONObject jsonObject) {
        final Context c = webView.getContext();
        if (c instanceof Activity) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    ((Activity) c).finish();
                }
            });
        }
    }

    private void runOnUi(Runnable r) {
        webView.post(r);
    }
}
