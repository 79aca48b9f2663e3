/*
 * Hosts a CommonWebView under a title bar whose buttons, colors and actions are driven by scheme
 * URLs that the page navigates to. The launch intent, or IntentManager data when there are no
 * extras, supplies url, title, type, params and related keys. initView and initData build the
 * views only when url is non-empty, and onCreate then loads the page. Each navigation passes
 * through shouldOverrideUrl to dispatchScheme, which either acts at once (right-bar buttons, title
 * bar style, image picking, chat) or posts a message to the private handler to share, return a
 * result, open another instance or arm the refresh button. onActivityResult feeds child-page urls,
 * share callback scripts and uploaded image keys back into the page, and each page start clears
 * the right-bar views that the previous page registered.
 */
package com.evmebex.android.common;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.ChatEntity;
import com.evmebex.android.common.entity.GoBackEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.WebScriptButtonEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.widgets.webview.CommonWebView;
import com.evmebex.android.widgets.webview.ProgressWebChromeClient;
import com.evmebex.base.LocaleManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.android.common.entity.ShareEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the title bar buttons, the reload view and the refresh icon, and
 * as the ShareCallback that runs a share result script in the page.
 */
public class BaseGreenWebViewActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, ShareCallback {

    public final static String TAG = BaseGreenWebViewActivity.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private CommonWebView webView;
    private LinearLayout webContainer;
    private ProgressWebChromeClient chromeClient;
    private View loadingFailLayout;

    private ProgressBar progressBar;
    private TextView titleText;
    private ImageView refreshButton;
    private ImageView closeButton;
    private ImageView leftButton;
    private View headerLayout;

    /**
     * Name of the page's JavaScript function taken from the UPLOAD_IMAGE scheme. After a
     * successful upload it is called with the file key, and it keeps its value until the next
     * UPLOAD_IMAGE scheme replaces it.
     */
    private String uploadCallback;
    /**
     * Script taken from the REFRESH_ROLE scheme and run by refreshPage. It is null until that
     * scheme arrives, and runJavaScript skips empty scripts, so a refresh before then only spins
     * the icon.
     */
    private String refreshScript;
    private LinearLayout rightContent;
    private View titleRule;
    /**
     * Filled by both the SHARE message and the SHOW_SHARE scheme; the share icon's click listener
     * reads whichever value is current when it is tapped.
     */
    private ShareEntity shareEntity;//分享实体类

    /**
     * Extra values sent with every load of url through CommonWebView.loadUrl(params, url).
     * onCreate replaces a missing map with an empty one, and the map is cleared when a child page
     * returns a new url.
     */
    private HashMap<String, String> params;
    /**
     * A type of "character_info" fixes the title to the role detail string, labels shares with a
     * page name and gives finish its own exit animation. An isMyTitle of "1" keeps page titles
     * from replacing the launch title.
     */
    private String url, isMyTitle, referer, type;
    /**
     * Read with -1 as the default. When it equals 32, leaving through the back path or the close
     * button stores true under the "yuexia" preference.
     */
    private int yuexiaKey;
    /**
     * Set by the IMMERSIVE scheme. The value "1" selects the white icon set for share and feedback
     * buttons created afterwards, and any other value selects the default set.
     */
    private String titleBarTheme;

    /**
     * Exists only when url is non-empty. Page callbacks and REFRESH_ROLE recreate it with
     * initHandler if it is null, while SHARE, GO_BACK_EVENT and ENTER_H5 silently drop their
     * message when it is null.
     */
    private Handler handler;

    /**
     * Passed to UrlParser.parseOpenNewWeb. When it is empty, message 10 is ignored and no new page
     * or download starts.
     */
    private String localPathKey;
    private ObjectAnimator refreshAnimator;

    private final int initialState = 1;
    private final int maxState = 3;
    private final int minState = 1;

    /**
     * Last value applied by setScrollable, which follows AppBarScrollEvent posts on the EventBus.
     */
    boolean scrollable;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Colors the status bar with colorPrimary and the navigation bar with colorNavigation
        // through the shared immersive helper.
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorNavigation),
                true
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_green_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything can finish the activity, so the unregister call at the top of
        // onDestroy always has a matching registration.
        EventBus.getDefault().register(this);
        String title = null;
        // Intent extras take priority. The IntentManager bundle is read only when the intent
        // carries no extras, and if neither source exists url stays null and the activity finishes
        // below.
        if (null != getIntent().getExtras()) {
            Intent intent = getIntent();
            isMyTitle = intent.getStringExtra("webview_is_my_title");
            title = intent.getStringExtra("webview_title");
            url = intent.getStringExtra("webview_url");
            type = intent.getStringExtra("webview_type");
            localPathKey = intent.getStringExtra("local_path_key");
            referer = intent.getStringExtra("webview_referer");
            yuexiaKey = intent.getIntExtra("yuexia_key", -1);
            // An unchecked cast of a Serializable extra. A missing extra gives null, which is
            // replaced by an empty map once url is known to be present.
            params = (HashMap<String, String>) intent.getSerializableExtra("webview_params");

        } else {
            if (null != IntentManager.get().getData(this)) {
                BundleData data = IntentManager.get().getData(this);
                isMyTitle = data.get("webview_is_my_title");
                title = data.get("webview_title");
                url = data.get("webview_url");
                type = data.get("webview_type");
                localPathKey = data.get("local_path_key");
                referer = data.get("webview_referer");
                yuexiaKey = data.get("yuexia_key", -1);
                params = data.get("webview_params");
            }
        }
        // Every field is filled in before super.onCreate. initView and initData both do nothing
        // while url is empty, and titleText, which is used just below, is assigned only in
        // initData.
        super.onCreate(savedInstanceState);
        // With no url the activity finishes without creating a handler or loading anything. The
        // null checks in onDestroy cover the fields that were never set.
        if (StringUtils.isEmptyOrNullStr(url)) {
            this.finish();
        } else {
            if (null == params) {
                params = new HashMap<String, String>();
            }

            // A launch title of null becomes an empty string. For the "character_info" type the
            // role detail string is used in every case.
            if (!TextUtils.isEmpty(type) && type.equals("character_info")) {
                titleText.setText(getString(R.string.role_detail_title));
            } else {
                titleText.setText(title == null ? "" : title);
            }

            // The handler must exist before the first load, because the page-start callback posts
            // message 1 to it.
            initHandler();
            loadWebUrl(url, true);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
            // Calls the page's asyncRefresh function on every resume, including the first one
            // right after onCreate.
            webView.loadUrl("javascript:asyncRefresh()");
        }
    }

    /**
     * Returns true only when it has loaded a URL containing "tenpay" itself, which tells
     * dispatchScheme's default branch that the navigation was handled. For other URLs it returns
     * false, and only when withLoad is set does it load the stored url with params.
     */
    private boolean loadWebUrl(String url, boolean withLoad) {
        if (null != webView) {
            if (url.contains("tenpay")) {
                // On Android 4.4.3 and 4.4.4 the target is reached through a small HTML page whose
                // base URL is the referer and whose script sets window.location. The URL is
                // escaped so that it stays inside the script's string literal.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    String refer = !TextUtils.isEmpty(referer) ? referer : this.url;
                    webView.loadDataWithBaseURL(refer, "<script>window.location.href=\"" + escapeScriptString(url) + "\";</script>", "text/html", "utf-8", null);
                } else {
                    // On other releases the Referer header is sent directly: the intent's referer
                    // if it is non-empty, otherwise the activity's own url.
                    Map<String, String> headerMap = new HashMap<>();
                    if (!TextUtils.isEmpty(referer)) {
                        headerMap.put("Referer", referer);
                    } else {
                        headerMap.put("Referer", this.url);
                    }
                    webView.loadUrl(url, headerMap);
                }
                return true;
            } else {
                if (withLoad)
                    webView.loadUrl(params, this.url);
            }
        }
        return false;
    }

    private static String escapeScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~:/?#[]@!$()*+,;=%".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers is skipped while webView.isBackPay is set, so page timers keep running
            // while the activity is paused in that state.
            if (!webView.isBackPay) {
                webView.pauseTimers();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: event bus, loading dialog and progress bar first, then pending handler
        // messages and the animator, then the web view, and finally any running upload.
        EventBus.getDefault().unregister(this);
        if (params != null) {
            params = null;
        }
        shareEntity = null;
        dismissLoadingDialog();
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (handler != null) {
            // Dropping every queued message and Runnable keeps late progress, share or upload
            // callbacks from touching views that are about to be destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (refreshAnimator != null) {
            refreshAnimator.cancel();
            refreshAnimator = null;
        }
        handler = null;
        // The web view is detached from its container before destroy is called. Both fields are
        // then nulled, and later callbacks check for that.
        if (webContainer != null && webView != null) {
            webView.removeAllViews();
            webContainer.removeView(webView);
            webView.destroy();
            webView = null;
            webContainer = null;
        }
        // Cancels an upload that is still running so that its callback cannot reach the page after
        // destruction.
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the handler that carries work from page callbacks and dispatchScheme back to the main
     * thread. Message codes: 1 advances the progress bar, 2 hides it, 4 shares, 5 returns a
     * result, 10 opens a page or download, and 11 arms refresh.
     */
    private void initHandler() {
        if (!StringUtils.isEmptyOrNullStr(this.url)) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg != null) {
                        switch (msg.what) {
                            // Sent on each page start. It cancels a pending hide and nudges the
                            // bar: 5 becomes 10, 45 becomes 55, and 90 or more is left unchanged
                            // so that only real progress can fill it.
                            case 1:
                                if (progressBar != null) {
                                    handler.removeMessages(2);
                                    int progress = progressBar.getProgress();
                                    if (progress > 10 && progress < 90) {
                                        progressBar.setProgress(progress + 10);
                                    } else if (progress <= 10) {
                                        progressBar.setProgress(10);
                                    }
                                }
                                break;
                            // Sent when progress reaches 100 so that the bar disappears after
                            // showing full.
                            case 2:
                                if (progressBar != null)
                                    progressBar.setVisibility(View.GONE);
                                break;
                            // msg.obj is the share scheme URL. The parsed entity gets click type 3
                            // and a JSON copy of itself as ext, and the share sheet then opens at
                            // once, with a page label for the character_info type.
                            case 4:
                                if (msg.obj != null) {
                                    String gameJson = msg.obj.toString();
                                    shareEntity = ShareEntityParser.parse(gameJson);
                                    if (shareEntity != null) {
                                        shareEntity.setClick_type(3);
                                        shareEntity.setExt(JSON.toJSONString(shareEntity));
                                    }
                                    if (webView != null) {
                                        if ("character_info".equals(type)) {
                                            webView.showShare(shareEntity, "角色详情页");
                                        } else {
                                            webView.showShare(shareEntity);
                                        }
                                    }
                                }
                                break;
                            // Passes the parsed title and url back to the caller with RESULT_OK
                            // and closes this page. A calling instance of this class loads them in
                            // its request code 1 branch.
                            case 5:
                                if (msg.obj != null) {
                                    GoBackEntity goback = UrlParser.parseGoBackEntity(msg.obj.toString());
                                    if (goback != null) {
                                        Intent intent = new Intent();
                                        intent.putExtra("webview_title", goback.getTitle());
                                        intent.putExtra("webview_url", goback.getUrl());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                                break;
                            case 10:
                                if (msg.obj != null && !StringUtils.isEmpty(localPathKey)) {
                                    OpenNewWebEntity openNewWeb = UrlParser.parseOpenNewWeb(msg.obj.toString(), localPathKey);
                                    if (openNewWeb != null) {
                                        // A type of "1" treats the url as a file path for
                                        // UpdateService. Any other type opens another instance of
                                        // this screen for result code 1, with ext added to its
                                        // params only when non-empty.
                                        if (!StringUtils.isEmpty(openNewWeb.getType()) && "1".equalsIgnoreCase(openNewWeb.getType())) {
                                            Intent intent = new Intent(BaseGreenWebViewActivity.this, UpdateService.class);
                                            intent.putExtra("filepath", openNewWeb.getUrl());
                                            startService(intent);
                                        } else {
                                            Intent intent = new Intent(BaseGreenWebViewActivity.this, BaseGreenWebViewActivity.class);
                                            HashMap<String, String> params = new HashMap<String, String>();
                                            if (null != openNewWeb.getExt() && !"".equalsIgnoreCase(openNewWeb.getExt())) {
                                                params.put("ext", openNewWeb.getExt());
                                            }
                                            intent.putExtra("webview_title", openNewWeb.getTitle());
                                            intent.putExtra("webview_url", openNewWeb.getUrl());
                                            intent.putExtra("webview_params", params);
                                            startActivityForResult(intent, 1);
                                        }
                                    }
                                }
                                break;
                            // A non-empty refresh script shows the refresh icon, stops any running
                            // spin and stores the script for refreshPage. An empty result leaves
                            // the icon and the old script unchanged.
                            case 11:
                                if (msg.obj != null) {
                                    String refreshScript = UrlParser.parseRefreshScript(msg.obj.toString());
                                    if (!StringUtils.isEmpty(refreshScript)) {
                                        refreshButton.setVisibility(View.VISIBLE);
                                        if (refreshAnimator != null) {
                                            refreshAnimator.cancel();
                                            refreshAnimator = null;
                                        }
                                        BaseGreenWebViewActivity.this.refreshScript = UrlParser.parseRefreshScript(msg.obj.toString());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Returning false means the Handler's own handleMessage would also run for
                    // these messages.
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            // The close button always finishes, even when the page has history. Like the back
            // path, it records the "yuexia" preference for key 32.
            case R.id.iv_title_left2:
                if (yuexiaKey == 32) {
                    PreferenceUtil.putValue(BaseGreenWebViewActivity.this, "yuexia", true);
                }
                finish();
                break;
            // Without a network connection only a toast is shown and the error layout stays up.
            // Otherwise the error view is hidden and the stored url is loaded again with params.
            case R.id.ll_reload:
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.showToast(BaseGreenWebViewActivity.this, getResources().getString(R.string.network_not_connected));
                    break;
                }
                webView.setVisibility(View.VISIBLE);
                loadingFailLayout.setVisibility(View.GONE);
                webView.loadUrl(params, url);
                break;
            case R.id.second_progressBar:
                refreshPage();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until REFRESH_ROLE has made the refresh icon visible. It then starts an endless
     * 1.5 second rotation and runs refreshScript.
     */
    private void refreshPage() {
        if (refreshButton == null || refreshButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // Taps while the icon is spinning are ignored, so the script is not run again. The spin
        // stops only on REFRESH_FINISH, a new REFRESH_ROLE or onDestroy, each of which cancels the
        // animator and nulls it.
        if (refreshAnimator == null || !refreshAnimator.isRunning()) {
            if (refreshAnimator == null) {
                refreshAnimator = ObjectAnimator.ofFloat(refreshButton, "rotation", 0.0f, 360.0f);
                refreshAnimator.setDuration(1500);
                refreshAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                refreshAnimator.start();
            } else {
                if (!refreshAnimator.isRunning()) {
                    refreshAnimator.start();
                }
            }
            runJavaScript(refreshScript);
        }
    }

    /**
     * Runs a script in the page by loading it as a javascript: URL. Empty scripts and a destroyed
     * web view are skipped.
     */
    private void runJavaScript(String script) {
        if (!StringUtils.isEmpty(script) && webView != null) {
            webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    protected void initData() {
        // Wires the title and the two left buttons. The close button starts hidden, and
        // onPageFinished shows it once there is history to leave.
        if (!StringUtils.isEmptyOrNullStr(this.url)) {
            titleText = (TextView) findViewById(R.id.txt_title);
            leftButton = (ImageView) findViewById(R.id.iv_title_left);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(this);
            closeButton = (ImageView) findViewById(R.id.iv_title_left2);
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        // Builds the web view in code and fills the container with it, then attaches the chrome
        // client and the navigation listener that together drive the title, the progress bar, the
        // close button and scheme handling.
        if (!StringUtils.isEmptyOrNullStr(this.url)) {
            View titleContainer = findViewById(R.id.title_container);
            appBarLayout = (AppBarLayout) findViewById(R.id.gamearea_appbarlayout);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            webView = new CommonWebView(BaseGreenWebViewActivity.this);
            webContainer = (LinearLayout) findViewById(R.id.webContainer);
            titleRule = findViewById(R.id.common_title_rule);
            headerLayout = findViewById(R.id.layoutHeader);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webContainer.addView(webView, params);
            SensorsDataAPI.sharedInstance().showUpWebView(webView, false, false);
            loadingFailLayout = findViewById(R.id.loading_fail_layout);
            loadingFailLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_reload).setOnClickListener(this);

            CoordinatorLayout nonVideoLayout = (CoordinatorLayout) findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
            View loadingVideoView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
            // The chrome client gets the normal and video layouts so that it can move full-screen
            // video out of the page. The FullscreenListener receives the title container, and
            // exitFullscreen is used by onBackPressed.
            chromeClient = new ProgressWebChromeClient(nonVideoLayout, videoLayout, loadingVideoView, webView) {
                @Override
                public void onReceivedTitle(WebView view, final String title) {
                    if (!StringUtils.isEmpty(title) && titleText != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page title is ignored when isMyTitle is "1". The
                                // character_info type always shows the role detail string instead.
                                if (!"1".equals(isMyTitle)) {
                                    if ("character_info".equals(type)) {
                                        titleText.setText(BaseGreenWebViewActivity.this.getString(R.string.role_detail_title));
                                    } else {
                                        titleText.setText(title);
                                    }
                                }
                            }
                        });
                    }
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    LogUtils.d("newProgress:" + newProgress);
                    if (progressBar != null) {
                        // At 100 the bar is filled and a hide is queued through message 2. The
                        // handler is rebuilt first if it is null, since obtainMessage would fail
                        // on a null handler.
                        if (newProgress == 100) {
                            progressBar.setProgress(100);
                            if (handler == null) {
                                initHandler();
                            }
                            handler.obtainMessage(2).sendToTarget();
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            };
            chromeClient.setFullscreenListener(new ProgressWebChromeClient.FullscreenListener(BaseGreenWebViewActivity.this, titleContainer));

            webView.setWebChromeClient(chromeClient);

            webView.setWebClientListener(new CommonWebView.WebViewListener() {
                @Override
                public boolean shouldOverrideUrl(WebView view, String url) {
                    boolean isOverrideUrl = true;
                    // A WeChat pay link is handed to any app that can view it, and this page
                    // finishes. If startActivity throws, for example when no app accepts it, the
                    // URL falls back to dispatchScheme.
                    if (url.startsWith("weixin://wap/pay?")) {
                        //判断是否安装微信
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            isOverrideUrl = dispatchScheme(url);
                        }
                    } else if (url.contains("alipays://")) {
                        //判断是否安装支付宝
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            if (!url.contains("alipays://platformapi/startApp")) {
                                isOverrideUrl = dispatchScheme(url);
                            }
                        }

                    } else {
                        isOverrideUrl = dispatchScheme(url);
                    }

                    return isOverrideUrl;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (handler == null) {
                        initHandler();
                    }
                    handler.sendEmptyMessage(1);

                    clearRightContent();
                }

                @Override
                public void onPageFinished() {
                    if (webView == null) {
                        return;
                    }
                    int currentIndex = webView.copyBackForwardList().getCurrentIndex();
                    if (null != closeButton) {
                        if (currentIndex > 0 && !isBindPageBehind()) {
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (progressBar != null) {
                        progressBar.setProgress(100);
                        progressBar.setVisibility(View.GONE);
                    }
                    if (loadingFailLayout != null) {
                        loadingFailLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            rightContent = (LinearLayout) findViewById(R.id.web_right_content);
            refreshButton = (ImageView) findViewById(R.id.second_progressBar);
            refreshButton.setOnClickListener(this);
        }
    }

    /**
     * Opens the image gallery with request code 3 for a single image (selection mode 1), GIFs
     * allowed and compression to about 100 KB. The result is handled in onActivityResult.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .compress(true)
                .isGif(true)
                .compressMaxKB(100)
                .forResult(3);
    }

    /**
     * Scrolling sets SCROLL plus ENTER_ALWAYS so that the header leaves and re-enters with the
     * content. Not scrolling keeps only ENTER_ALWAYS, which without SCROLL pins the header.
     */
    private void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
        if (scrollable) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        if (chromeClient == null || !chromeClient.exitFullscreen()) {
            if (webView != null && webView.canGoBack() && !isBindPageBehind()) {
                webView.goBack();
            } else {
                super.onBackPressed();
                if (yuexiaKey == 32) {
                    PreferenceUtil.putValue(BaseGreenWebViewActivity.this, "yuexia", true);
                }
            }
        }
    }

    /**
     * True when the previous history entry's URL contains "/x/api-bind/oauth.html". With no
     * previous entry, at index 0, it is false.
     */
    private boolean isBindPageBehind() {
        WebBackForwardList history;
        if ((history = webView.copyBackForwardList()).getCurrentIndex() > 0) {
            if (history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl().contains("/x/api-bind/oauth.html"))
                return true; // 是绑定跳转的页面
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();

        if (!TextUtils.isEmpty(type)) {
            if (type.equals("character_info")) {
                setOverridePendingEnabled(false);
                overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
            }
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Toast.makeText(this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                final String url = data.getStringExtra("webview_url");
                final String title = data.getStringExtra("webview_title");
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        // An empty or missing url leaves the page unchanged. A new url becomes the
                        // stored url, params are emptied, and the page and title are replaced.
                        if (url != null && !"".equalsIgnoreCase(url)) {
                            BaseGreenWebViewActivity.this.url = url;
                            if (BaseGreenWebViewActivity.this.params != null) {
                                params.clear();
                            } else {
                                params = new HashMap<String, String>();
                            }
                            // This load passes no params, unlike the initial load and reload,
                            // which send the params map.
                            if (null != webView)
                                webView.loadUrl(url);
                            if (null != titleText)
                                titleText.setText(title);
                        }
                    }
                });

            }
        } else if(requestCode == 2){
            // Runs the returned jsParam script in the page through onShareCallback.
            if (resultCode == RESULT_OK && null != data) {
                String callbackMethod = data.getStringExtra("jsParam");
                if (null != callbackMethod)
                    onShareCallback(callbackMethod);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Picker results without data, or whose file is missing, show the image-not-found
            // toast and return before reaching super.
            if (data == null) {
                ToastUtil.showToast(BaseGreenWebViewActivity.this, getResources().getString(R.string.image_not_found));
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // Prefers the compressed file when the picker made one, otherwise the original
                // path. Only the first selected item is uploaded.
                String imagePath = media.isCompressed() ? media.getCompressPath() : media.getPath();
                if (StringUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                    ToastUtil.showToast(BaseGreenWebViewActivity.this, getResources().getString(R.string.image_not_found));
                    return;
                }
                uploadImage(imagePath);
            }
        }
        // Reached for every request code except the two early returns in the picker branch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private OssAsyncService ossService;

    /**
     * Only one upload runs at a time: a running service is cancelled and replaced. The new service
     * sends the file with the two fixed strings given to setParams.
     */
    private void uploadImage(String localPath) {
        dismissLoading();
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }
        ossService = new OssAsyncService(this);
        ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        ossService.setParams("evmebex-img", "app_avatar", localPath);
        ossService.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onSuccess(String key) {
                dismissLoading();
                // The key is returned to the page on the main thread. For example, uploadCallback
                // onUp and key a/b.jpg run javascript:onUp('a/b.jpg'), and a null handler drops
                // the result.
                if (!StringUtils.isEmpty(key) && handler != null) {
                    final String fileUrl = key;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl("javascript:" + uploadCallback + "('" + fileUrl + "')");
                            }
                        }
                    });

                }
            }

            @Override
            public void onSuccess(ArrayList<String> objectKey) {
            }

            @Override
            public void onFailure(String objectKey, String code, String message) {
                dismissLoading();
            }

        });
        ossService.start();

    }

    /**
     * web页面分享回调方法
     */
    @Override
    public void onShareCallback(final String callbackMethod) {
        if (!StringUtils.isEmpty(callbackMethod) && webView != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + callbackMethod);
                    }
                }
            });
        }
    }

    @Override
    public void shareClick() {
    }

    /**
     * Schema调用接口
     *
     */
    public boolean dispatchScheme(String url) {
        boolean isOver = true;
        switch (UrlParser.parseAction(url)) {
            case SHARE:
                if (null != handler)
                    handler.obtainMessage(4, url).sendToTarget();
                break;
            case SHOW_SHARE:
                showShareButton(url);
                break;
            case SHOW_FEED_BACK://问题反馈
                showFeedbackButton(url);
                break;
            case REGISTER_BUTTON://自定义按钮
                showScriptButtons(url);
                break;
            case MULTI_SHOW_RIGHT://多按钮
                showRightButton(url, "MultiRight");
                break;
            case SHOW_RIGHT://右上角按钮
                showRightButton(url, "Right");
                break;
            case GO_BACK_EVENT://回退方法
                if (null != handler)
                    handler.obtainMessage(5, url).sendToTarget();
                break;
            case ENTER_H5://打开新h5页面
                if (null != handler)
                    handler.obtainMessage(10, url).sendToTarget();
                break;
            case REFRESH_ROLE://角色刷新
                // Unlike SHARE, GO_BACK_EVENT and ENTER_H5, this branch builds the handler when it
                // is missing rather than dropping the message.
                if (handler == null) initHandler();
                handler.obtainMessage(11, url).sendToTarget();
                break;
            case REFRESH_FINISH://刷新完成
                // The page reports that its refresh is done. The spin stops, and the next
                // refreshPage call builds a new animator.
                if (null != refreshAnimator) {
                    refreshAnimator.cancel();
                    refreshAnimator = null;
                }
                break;
            case H5_REFRESH:
                refreshPage();
                break;
            case UPLOAD_IMAGE://上传图片
                // The callback name is stored before the picker opens, and no picker opens when
                // the scheme has no callback.
                uploadCallback = UrlParser.parseUploadCallback(url);
                if (!StringUtils.isEmpty(uploadCallback)) {
                    openImagePicker();
                }
                break;
            case IMMERSIVE:
                LogUtils.e("控制颜色");
                applyTitleBarStyle(url);
                break;
            case PRIVATE_CHAT: {
                // 未登录时先跳转登录
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.startLogin(this);
                    isOver = false;
                    break;
                }
                ChatEntity chatEntity = UrlParser.parseChatEntity(url);
                if (chatEntity != null && !StringUtils.isEmpty(chatEntity.getUserId())
                        && !StringUtils.isEmpty(chatEntity.getUserName())) {
                    ChatLauncher.startChat(this, chatEntity.getUserId(), chatEntity.getUserName());
                }
                break;
            }
            default:
                // Any action not listed above goes to loadWebUrl without loading the stored url.
                isOver = loadWebUrl(url, false);
                break;
        }
        return isOver;
    }

    /**
     * 根据scheme显示分享按钮
     */
    private void showShareButton(String url) {
        // ext holds the entity's own JSON, serialized after showTitle and click type are set, so
        // those values are included. The icon reuses the right-bar view tagged "Share" when one
        // exists.
        shareEntity = ShareEntityParser.parse(url);
        if (null != shareEntity) {
            shareEntity.setShowTitle(false);    // 设置webview分享不显示title
            shareEntity.setClick_type(3);
            shareEntity.setExt(JSON.toJSONString(shareEntity));    // 将share entity 序列化到 ext
            ImageView imageView = getRightImage("Share");
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView != null) {
                            if ("character_info".equals(type)) {
                                webView.showShare(shareEntity, "角色详情页");
                            } else {
                                webView.showShare(shareEntity);
                            }
                        }
                    }
                });
                // The white share icon is used only when the title bar theme is "1", which applies
                // only if IMMERSIVE was handled before this scheme.
                if (!StringUtils.isEmpty(titleBarTheme) && "1".equals(titleBarTheme)) {
                    imageView.setImageResource(R.drawable.icon_gameinfo_share_webview_white);
                } else {
                    imageView.setImageResource(R.drawable.icon_gameinfo_share_webview);
                }
            }
        }
    }

    /**
     * 根据scheme显示反馈按钮
     */
    private void showFeedbackButton(final String url) {
        // The button appears only when the URL parses to a feedback entity. A tap opens the
        // feedback screen with the whole scheme URL as feed_from.
        if (null != UrlParser.parseFeedbackEntity(url)) {
            ImageView imageView = getRightImage("Feedback");
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BaseGreenWebViewActivity.this, GameFeedBackActivity.class);
                        intent.putExtra("feed_from", url);
                        startActivity(intent);
                    }
                });
                if (!StringUtils.isEmpty(titleBarTheme) && "1".equals(titleBarTheme)) {
                    imageView.setImageResource(R.drawable.icon_unactive_webview_white);
                } else {
                    imageView.setImageResource(R.drawable.icon_unactive_webview);
                }
            }
        }
    }

    /**
     * 根据scheme显示多个自定义按钮
     */
    private void showScriptButtons(String url) {
        List<WebScriptButtonEntity> list = UrlParser.parseScriptButtons(url);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                WebScriptButtonEntity entity = list.get(i);
                if (!TextUtils.isEmpty(entity.getIcon())) {
                    ImageView imageView = getRightImage(entity.getId());
                    if (imageView != null) {
                        String imali = entity.getIcon();
                        ImageLoader.getInstance().displayImage(imali, imageView, 0, 0);
                        imageView.setOnClickListener(new ScriptClickListener(entity.getAction()));
                    }
                } else if (!TextUtils.isEmpty(entity.getTitle())) {
                    TextView textView = getRightText(entity.getId());
                    if (textView != null) {
                        textView.setText(entity.getTitle());
                        textView.setOnClickListener(new ScriptClickListener(entity.getAction()));
                    }
                }
            }
        }
    }

    /**
     * 根据scheme显示右上角按钮
     */
    private void showRightButton(final String url, String id) {
        // Builds one right-bar button under the given id, "Right" or "MultiRight". A URL that does
        // not parse to an entity adds nothing.
        final RightButtonEntity buttonEntity = UrlParser.parseRightButton(url);
        if (buttonEntity == null) {
            return;
        }
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //"0" 时在新的webview中打开，否则在当前webview中打开
                if (null != buttonEntity.getLoadCurrentWindow() && "0".equalsIgnoreCase(buttonEntity.getLoadCurrentWindow())) {
                    Intent intent = new Intent(BaseGreenWebViewActivity.this, BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_title", buttonEntity.getTitle());
                    intent.putExtra("webview_url", buttonEntity.getUrl());
                    BaseGreenWebViewActivity.this.startActivityForResult(intent, 1);
                } else {
                    // Any value other than "0", including null, loads the button's url in this web
                    // view and replaces the title only when the button title is non-empty.
                    BaseGreenWebViewActivity.this.webView.loadUrl(buttonEntity.getUrl());
                    if (null != buttonEntity.getTitle() && !"".equalsIgnoreCase(buttonEntity.getTitle())) {
                        TextView textView = ((TextView) BaseGreenWebViewActivity.this.findViewById(R.id.txt_title));
                        textView.setText(buttonEntity.getTitle());
                    }
                }
            }
        };
        // An image is used only when showIcon is "1" and an image URL exists. Otherwise a
        // non-empty button title gives a text view, and with neither no button is added.
        if (!TextUtils.isEmpty(buttonEntity.getShowIcon()) && "1".equalsIgnoreCase(buttonEntity.getShowIcon()) &&
                !TextUtils.isEmpty(buttonEntity.getButtonImageUrl())) {
            ImageView imageView = getRightImage(id);
            if (null != imageView) {
                ImageLoader.getInstance().displayImage(buttonEntity.getButtonImageUrl(), imageView, 0, 0);
                imageView.setOnClickListener(clickListener);
            }
        } else if (!TextUtils.isEmpty(buttonEntity.getButtonTitle())) {
            TextView textView = getRightText(id);
            if (null != textView) {
                textView.setText(buttonEntity.getButtonTitle());
                textView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 用于执行脚本的监听器
     */
    private class ScriptClickListener implements View.OnClickListener {

        private String scriptAction;

        public ScriptClickListener(String scriptAction) {
            this.scriptAction = scriptAction;
        }

        @Override
        public void onClick(View view) {
            runJavaScript(scriptAction);
        }
    }

    /**
     * Called on each page start, so right-bar buttons live only as long as the page that
     * registered them.
     */
    private void clearRightContent() {
        if (rightContent != null) {
            rightContent.removeAllViews();
        }
    }

    /**
     * Creates a text button tagged with the caller's id under the view's own id key, which
     * findRightView reads back. When the bar already holds 3 children, the view is discarded and
     * null is returned.
     */
    private TextView addRightText(final String id) {
        if (rightContent != null) {
            TextView textView = new TextView(BaseGreenWebViewActivity.this);
            textView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.lyg_font_size_14sp));
            textView.setGravity(Gravity.CENTER);
            textView.setId(R.id.webview_right_text);
            if (id != null) {
                textView.setTag(R.id.webview_right_text, id);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, 0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), 0);    // 设置右移
            // With 3 children already present, a fourth request of either kind returns null, and
            // the callers then skip that button.
            if (rightContent.getChildCount() < 3) {  // 设置添加上限
                rightContent.addView(textView, layoutParams);
                return textView;
            }
        }
        return null;
    }

    /**
     * Same as addRightText but creates a clickable image 20 dp wide with a 10 dp right margin,
     * sharing the same limit of 3 children.
     */
    private ImageView addRightImage(final String id) {
        if (null != rightContent) {
            ImageView imageView = new ImageView(BaseGreenWebViewActivity.this);
            imageView.setClickable(true);
            imageView.setId(R.id.webview_right_image);
            if (id != null) {
                imageView.setTag(R.id.webview_right_image, id);
            }
            int size = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, 0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), 0); // 设置右移
            if (rightContent.getChildCount() < 3) {
                rightContent.addView(imageView, layoutParams);
                return imageView;
            }
        }
        return null;
    }

    /**
     * Returns the first child whose tag, stored under that child's own view id, equals id.
     * Untagged children are skipped, and a null id or an empty bar gives null.
     */
    private View findRightView(String id) {
        if (null != rightContent) {
            for (int i = 0; i < rightContent.getChildCount(); i++) {
                View view = rightContent.getChildAt(i);
                Object tag = view.getTag(view.getId());
                if (tag != null && tag.toString().equals(id)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * If the id belongs to an image view, a new text view with the same id is added rather than
     * reusing or replacing the image.
     */
    private TextView getRightText(String id) {
        View view = findRightView(id);
        if (view != null && view instanceof TextView) {
            return (TextView) view;
        } else {
            return addRightText(id);
        }
    }

    /**
     * Reuses the image view already registered under id, so a repeated scheme updates one button
     * instead of adding another.
     */
    private ImageView getRightImage(String id) {
        View view = findRightView(id);
        if (view != null && view instanceof ImageView) {
            return (ImageView) view;
        } else {
            return addRightImage(id);
        }
    }

    /**
     * Runs on the main thread because it changes the header's layout parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAppBarLayoutScrollable(AppBarScrollEvent event) {
        if (event != null) {
            setScrollable(event.isScrollable());
        }
    }

    @SuppressLint("Range")
    private void applyTitleBarStyle(String url) {
        String titlebarJson = UrlParser.parseTitleBarStyle(url);
        if (!StringUtils.isEmpty(titlebarJson)) {
            JSONObject jsonObject = JSONObject.parseObject(titlebarJson);
            // 获取主题
            titleBarTheme = jsonObject.getString("titlebartheme");

            if (!StringUtils.isEmpty(titleBarTheme)) {
                if (leftButton != null) {
                    if (!StringUtils.isEmpty(titleBarTheme) && "1".equals(titleBarTheme)) {
                        leftButton.setImageResource(R.drawable.btn_webview_black_white_selector);
                    } else {
                        leftButton.setImageResource(R.drawable.btn_webview_black_selector);
                    }
                }
                if (closeButton != null) {
                    if (!StringUtils.isEmpty(titleBarTheme) && "1".equals(titleBarTheme)) {
                        closeButton.setImageResource(R.drawable.btn_webview_close_white_selector);
                    } else {
                        closeButton.setImageResource(R.drawable.btn_webview_close_selector);
                    }
                }
                if (refreshButton != null) {
                    if (!StringUtils.isEmpty(titleBarTheme) && "1".equals(titleBarTheme)) {
                        refreshButton.setImageResource(R.drawable.btn_webview_refresh_white_selector);
                    } else {
                        refreshButton.setImageResource(R.drawable.btn_webview_refresh_selector);
                    }
                }
                if (titleRule != null) {
                    if (!StringUtils.isEmpty(titleBarTheme) && "1".equals(titleBarTheme)) {
                        titleRule.setVisibility(View.GONE);
                    } else {
                        titleRule.setVisibility(View.VISIBLE);
                    }
                }
            }

            // 获取背景颜色
            String titleBarColor = jsonObject.getString("titlebarColor");
            // Accepts only the #RRGGBB form. For example, #1A2B3C is used, while #FFF or #801A2B3C
            // falls back to white for the bar and to color_33 for the title.
            Pattern pattern = Pattern.compile("^#[0-9a-fA-F]{6}$");

            if (appBarLayout != null) {
                if (StringUtils.isEmpty(titleBarColor)) {
                    titleBarColor = "#FFFFFF";
                } else {
                    Matcher matcher = pattern.matcher(titleBarColor);
                    if (!matcher.matches()) {
                        titleBarColor = "#FFFFFF";
                    }
                }
                appBarLayout.setBackgroundColor(Color.parseColor((titleBarColor)));
            }

            // 进度条
            String progressColor = jsonObject.getString("progresscolor");
            String progressBgColor = jsonObject.getString("progressbgcolor");
            // The progress colors change only when both are valid six-digit colors, as checked in
            // setProgressColors. Otherwise the current drawable stays.
            setProgressColors(progressBgColor, progressColor);

            // 获取标题颜色
            String titleColor = jsonObject.getString("titlecolor");
            if (titleText != null) {
                if (StringUtils.isEmpty(titleColor)) {
                    titleText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_33));
                } else {
                    Matcher matcher = pattern.matcher(titleColor);
                    if (!matcher.matches()) {
                        titleText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_33));
                    } else {
                        titleText.setTextColor(Color.parseColor((titleColor)));
                    }
                }
            }
        }
    }

    /**
     * Builds a three-layer progress drawable: the background layer is clipped at level 10000,
     * which is full width, and the progress layers are clip drawables that the ProgressBar widens
     * from the left as progress grows.
     */
    private void setProgressColors(String bgColor, String progressColor) {
        if (progressBar != null && !StringUtils.isEmpty(bgColor) && !StringUtils.isEmpty(progressColor)) {
            Pattern pattern = Pattern.compile("^#[0-9a-fA-F]{6}$");
            Matcher matcher1 = pattern.matcher(bgColor);
            Matcher matcher2 = pattern.matcher(progressColor);
            if (matcher1.matches() && matcher2.matches()) {
                ColorDrawable bgColorDrawable = new ColorDrawable(Color.parseColor(bgColor));
                ClipDrawable bgDrawable = new ClipDrawable(bgColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                bgDrawable.setLevel(10000); // 10000 全局填充
                ColorDrawable progressColorDrawable = new ColorDrawable(Color.parseColor(progressColor));
                ClipDrawable progressDrawable = new ClipDrawable(progressColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // The same clip drawable fills both the secondary progress slot and the progress
                // slot.
                Drawable[] layers = {bgDrawable, progressDrawable, progressDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.secondaryProgress);
                layerDrawable.setId(2, android.R.id.progress);
                progressBar.setProgressDrawable(layerDrawable);
            }
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(BaseGreenWebViewActivity activity) {
        return activity.handler;
    }

    public static CommonWebView getWebView(BaseGreenWebViewActivity activity) {
        return activity.webView;
    }

    public static TextView getTitleView(BaseGreenWebViewActivity activity) {
        return activity.titleText;
    }

    public static HashMap<String, String> getParams(BaseGreenWebViewActivity activity) {
        return activity.params;
    }

    public static HashMap<String, String> setParams(BaseGreenWebViewActivity activity, HashMap<String, String> params) {
        return activity.params = params;
    }

    public static String setUrl(BaseGreenWebViewActivity activity, String url) {
        return activity.url = url;
    }

    public static View getErrorView(BaseGreenWebViewActivity activity) {
        return activity.loadingFailLayout;
    }
}
