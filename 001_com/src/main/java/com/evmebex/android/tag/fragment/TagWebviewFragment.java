/*
 * Hosts an H5 page for a tag in a CommonWebView, with a VideoChromeHelper handling full-screen
 * video. lazyLoad posts message 1 to a Handler built in onCreateView around
 * TagWebviewHandlerCallback; the address set by setUrl is exposed through getUrl. loadUrl adds
 * signed query arguments and the user id and token, prefixes relative addresses with the H5
 * server, and loads the page. The web view is paused and resumed with the fragment's visibility,
 * hidden state and lifecycle, and destroyed with the view.
 */
package com.evmebex.android.tag.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.widget.CommonWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.TagWebviewHandlerCallback;
import unnamed.VideoChromeHelper;

/**
 * 标签的H5 webview
 */
public class TagWebviewFragment extends BaseFragment {

    /**
     * Query arguments kept across loadUrl calls; user_id and token are removed when empty, so an
     * earlier user's values are not sent again.
     */
    private HashMap<String, String> params;

    private String url;
    private CommonWebView webView;
    /**
     * Created in initViews only while the activity is alive; null otherwise, which makes
     * isFullScreen report false.
     */
    private VideoChromeHelper chromeClient;

    private Handler handler;
    /**
     * Set once lazyLoad has posted message 1 and cleared in onDestroyView, so each new view can
     * load once.
     */
    private boolean requesting;
    private boolean pendingLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tag_webview;
    }

    @Override
    protected void initData(View view) {

    }

    public void loadUrl(String url) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Request time in whole seconds, both sent as "request" and folded into the MD5 "sign"
        // string, so the two always agree for one load.
        long requestSeconds = System.currentTimeMillis() / 1000;
        params.put("appid", "APP_ID_PLACEHOLDER");
        params.put("sign", SysUtils.stringToMD5("SIGN_KEY_PLACEHOLDER#0#" + requestSeconds));
        params.put("request", requestSeconds + "");
        params.put("appver", SysUtils.getVersion2(MyApplication.getInstance().getApplicationContext()));
        // The user id is sent only when non-empty; otherwise any earlier value is removed.
        if (MyApplication.getInstance().getUserId2() != null && !MyApplication.getInstance().getUserId2().equalsIgnoreCase("")) {
            params.put("user_id", MyApplication.getInstance().getUserId2());
        } else {
            params.remove("user_id");
        }
        if (MyApplication.getInstance().getToken() != null && !MyApplication.getInstance().getToken().equalsIgnoreCase("")) {
            params.put("token", MyApplication.getInstance().getToken());
        } else {
            params.remove("token");
        }

        // Builds "?key=value&" for every entry in HashMap order, appending values as they are and
        // leaving a trailing "&"; e.g. entries a=1 and b=2 give "?a=1&b=2&" or "?b=2&a=1&".
        String urlArgs = "";
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            if (entrySet != null && !entrySet.isEmpty()) {
                urlArgs += "?";
                for (Map.Entry<String, String> entry : entrySet) {
                    if (entry != null) {
                        urlArgs += entry.getKey();
                        urlArgs += "=";
                        urlArgs += entry.getValue();
                        urlArgs += "&";
                    }
                }
            }
        }

        // relative paths are resolved against the H5 server and get the query arguments
        if (!StringUtils.isUrlLegal(url)) {
            // Addresses that isUrlLegal accepts are loaded unchanged, without these arguments.
            url = AppConstants.H5_SERVICE_ADDR + url + urlArgs;
        }

        webView.loadUrl(url);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Resumes the page when the fragment becomes visible and pauses it otherwise; does nothing
        // before initViews or after the view is destroyed.
        if (webView != null) {
            if (visible) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }

        super.onVisibilityChanged(visible);
    }

    @Override
    protected void initViews(View view) {
        webView = (CommonWebView)view.findViewById(R.id.webview);
        Activity activity = getActivity();
        // The title, non-video and video containers are looked up in the host activity, not in
        // this fragment's layout, and the helper is installed only while that activity is not
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            View title_container = activity.findViewById(R.id.title_container);
            View nonVideoLayout = activity.findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup)activity.findViewById(R.id.videoLayout);
            View loadingView = activity.getLayoutInflater().inflate(R.layout.view_loading_video, null);
            chromeClient = new VideoChromeHelper(nonVideoLayout, videoLayout, loadingView, webView);
            chromeClient.setHelperConfig(new VideoChromeHelper.VideoHelperConfig(activity, title_container));
            webView.setWebChromeClient(chromeClient);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void lazyLoad() {
        // Posts message 1 once per view lifetime, or defers it through pendingLoad until the
        // handler exists.
        if (!requesting) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
                requesting = true;
            } else {
                // the handler is not created yet; load once it is
                pendingLoad = true;
            }
        }
    }

    public boolean isFullScreen() {
        // False until initViews has created the helper.
        return chromeClient != null && chromeClient.isVideoFullscreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initHandler() {
        handler = new Handler(new TagWebviewHandlerCallback(this));

        if (pendingLoad) {
            lazyLoad();
            pendingLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is created before super.onCreateView runs, so a lazyLoad deferred earlier is
        // replayed here.
        initHandler();
        Map<String, String> umengStatistics = new HashMap<>();
        umengStatistics.put("page_name", "message_tag_h5");
        setStatisticsParams(umengStatistics);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing messages and requesting means that, after the view is rebuilt, the next
        // lazyLoad posts message 1 again. The web view is destroyed and dropped so later pause,
        // resume and visibility calls skip it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        requesting = false;

        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Mirrors onVisibilityChanged: a hidden fragment pauses its page and a shown one resumes
        // it.
        if (webView != null) {
            if (hidden) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    public static String getUrl(TagWebviewFragment fragment) {
        return fragment.url;
    }
}
