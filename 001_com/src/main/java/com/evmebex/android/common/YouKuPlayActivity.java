package com.evmebex.android.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.widgets.webview.CommonWebView;
import com.evmebex.android.widgets.webview.ProgressWebChromeClient;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class YouKuPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and set to null in onDestroy; it stays null when the URL is empty, so
     * the lifecycle and back-key paths check it before use.
     */
    private CommonWebView webView;
    private LinearLayout webContainer;
    /**
     * The reload button loads this same URL again.
     */
    private String webUrl;
    /**
     * Hidden at start, shown by onReceivedError and hidden again by the reload button.
     */
    private View loadingFailLayout;
    /**
     * Gets the first say on back presses, and onDestroy asks it to exit full screen.
     */
    private ProgressWebChromeClient webChromeClient;
    /**
     * Hidden while the rotate URL has the screen in landscape, shown again on return to portrait.
     */
    private ImageView closeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_youku_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtil.hideSupportActionBar(this, true, true);
        // Read before super.onCreate so that it is already set if the base class builds the views
        // there; initView does nothing when it is empty.
        webUrl = getIntent().getStringExtra("webview_url");
        super.onCreate(savedInstanceState);
        // With no URL the activity closes, and because no WebView was created the later callbacks
        // find webView null.
        if (StringUtils.isEmptyOrNullStr(webUrl)) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Timers are resumed as well as the page, undoing pauseTimers from onPause.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // When webView.isBackPay is true only this page is paused and the timers keep running.
            if (!webView.isBackPay)
                webView.pauseTimers();
        }
    }


    @Override
    protected void onDestroy() {
        // Runs before webView is set to null below, since it still needs the WebView to resume its
        // timers.
        releaseBeforeDestroy();
        if (webContainer != null && webView != null) {
            // The WebView is detached from its parent before destroy() is called, and both
            // references are cleared so nothing touches the destroyed view afterwards.
            webView.removeAllViews();
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
            webContainer = null;
        }
        super.onDestroy();
    }


    /**
     * Leaves full-screen video and resumes the WebView timers that onPause paused for the whole
     * process, so other web views keep running after this screen is gone.
     */
    private void releaseBeforeDestroy() {
        if (webChromeClient != null) {
            webChromeClient.exitFullscreen();
        }
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://close
                //关闭页面
                finish();
                break;
            case R.id.ll_reload://fail reload
                // Without a connection only a toast is shown, and the failure layout stays up.
                if (!DeviceUtils.isNetWorkConnected(MyApplication.getInstance2())) {
                    ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
                    return;
                }
                // The failure layout is hidden before reloading. onReceivedError shows it again
                // if this load also fails.
                webView.setVisibility(View.VISIBLE);
                loadingFailLayout.setVisibility(View.GONE);
                webView.loadUrl(webUrl);
                break;
        }
    }

    @Override
    protected void initView() {
        if (!StringUtils.isEmptyOrNullStr(webUrl)) {
            // webView
            final View titleContainer = findViewById(R.id.title_container);
            // The WebView is created in code with this activity as context and fills the
            // container.
            webView = new CommonWebView(this);
            webContainer = (LinearLayout) findViewById(R.id.webContainer);
            closeButton = (ImageView) findViewById(R.id.close);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webContainer.addView(webView, layoutParams);

            // The failure layout starts hidden; ll_reload is the retry control handled in onClick.
            loadingFailLayout = findViewById(R.id.loading_fail_layout);
            loadingFailLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_reload).setOnClickListener(this);

            CoordinatorLayout nonVideoLayout = (CoordinatorLayout) findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
            // The chrome client is given both layouts, a loading view and the WebView; the two
            // overrides below only pass through to the base class.
            webChromeClient = new ProgressWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView) {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            };
            webChromeClient.setFullscreenListener(new ProgressWebChromeClient.FullscreenListener(this, titleContainer));
            webView.setWebChromeClient(webChromeClient);
            webView.setWebClientListener(new CommonWebView.WebViewListener() {
                @Override
                public boolean shouldOverrideUrl(WebView view, String url) {
                    // Every URL the page navigates to is passed to handleUrlScheme, whose result
                    // is returned unchanged.
                    return handleUrlScheme(url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished() {

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (loadingFailLayout != null) {
                        // Shows the failure layout; onClick hides it again when the user retries.
                        loadingFailLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Loading starts only after the listener and chrome client are in place, so the first
            // page's errors and URL checks already go through them.
            webView.loadUrl(webUrl);
            closeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The chrome client handles back first; only if it returns false does the WebView go back,
        // and only when it has history and the previous entry is not the oauth page; otherwise the
        // activity handles it.
        if (webChromeClient == null || !webChromeClient.handleBackPressed()) {
            if (webView != null && webView.canGoBack() && !isPreviousOauthPage()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Checks the history entry just before the current one in a copy of the back-forward list. At
     * index 0 there is no earlier entry and it returns false; with entries [page A,
     * .../x/api-bind/oauth.html, page C] and C current it returns true, so back leaves the
     * activity instead of reopening the oauth page.
     */
    private boolean isPreviousOauthPage() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        if (currentIndex > 0) {
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(currentIndex - 1);
            String url = webHistoryItem.getUrl();
            if (url.contains("/x/api-bind/oauth.html")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public boolean handleUrlScheme(String url) {
        boolean consumed = true;
        switch (UrlParser.parseScheme(url)) {
            case SHOW_FEED_BACK:
                break;
            default:
                consumed = false;
                break;
        }
        // Checked apart from the switch, so the rotate URL is handled whatever parseScheme returns
        // for it, and it always ends with consumed set to true.
        if ("evmebex://rotate".equals(url)) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            int screenOrientation = getScreenOrientation();
            // Portrait switches to landscape with the fullscreen flag, low-profile system bars and
            // the close button hidden; any other orientation, landscape or undefined, goes back to
            // portrait with all of these undone.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //设置全屏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                if (closeButton != null)
                    closeButton.setVisibility(View.GONE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN; //还原非全屏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if (closeButton != null)
                    closeButton.setVisibility(View.VISIBLE);
            }
            // The changed flags take effect only once the attributes are set back on the window.
            window.setAttributes(winParams);
            consumed = true;
        }
        return consumed;
    }
    private int getScreenOrientation() {
        // Reports the orientation currently in force, which decides the direction of the toggle
        // above.
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation;
    }
}
