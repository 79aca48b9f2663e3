/*
 * Shows a web page in a CommonWebView under a title bar and reports the outcome of social sharing
 * back to the user as toasts. onCreate reads the title, url and params from the starting Intent
 * and loads the page. The retry view reloads the same url and params, and a result for request
 * code 1 loads a new url and title through LoadUrlTask. The PlatformActionListener callbacks turn
 * each share outcome into a Message with what 2, and handleMessage turns that into a toast. Static
 * accessors let other classes read and replace the private views, url, params and share entity of
 * a given activity instance.
 */
package com.evmebex.android.common;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.widget.CommonWebView;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import unnamed.TitleChromeClient;
import unnamed.PageWebViewClient;
import unnamed.FileChromeClient;
import unnamed.LoadUrlTask;

public class BaseWebViewActivity extends BaseActivity implements Handler.Callback, PlatformActionListener{

    /**
     * Set in initViews and set back to null in onDestroy, so the static getWebView returns null
     * once the activity is destroyed.
     */
    private CommonWebView webView;

    /**
     * The url and params are kept so the retry button can load the same page again; setUrl and
     * setParams replace them.
     */
    private String url;
    private HashMap<String, String> params;
    /**
     * Filled only through setShareEntity and read by shareToPlatform; it is null until then and
     * again after onDestroy.
     */
    private ShareEntity shareEntity;
    private TextView titleView;
    private View placeholderView;
    private TextView retryView;

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_layout);
        Intent intent = getIntent();
        String title = intent.getStringExtra("webview_title");
        url = intent.getStringExtra("webview_url");
        params = (HashMap<String, String>) intent.getSerializableExtra("webview_params");
        // A missing or empty url ends the activity without loading anything.
        if(url == null || url.equalsIgnoreCase("")) {
            finish();
        }else {
            // An absent params extra becomes an empty map, so loadPage and the later retry always
            // receive a non-null map.
            if(params == null) {
                params = new HashMap<String, String>();
            }
            // A missing title is shown as blank text rather than as the word null.
            titleView.setText((title == null ? "" : title));
            webView.loadPage(params, url);
        }
    }

    /**
     * Dispatches on what: 1 shows msg.obj as text, 2 reports a share outcome chosen by arg1 (1
     * success, 2 failure, 3 cancel), and 3 cancels the notification whose id is arg1 on the
     * NotificationManager held in obj. Each share toast takes its text from a named string
     * resource and is shown only when the lookup gives an id above zero, so a missing resource
     * shows nothing. Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Toast 通知
                String text = String.valueOf(msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                // 成功或失败的通知
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "share_completed");
                        if (resId > 0) {
                            // The success toast is held back only when the platform's name is
                            // sinaweibo, in any letter case, and SysUtils finds that app package
                            // installed; for every other platform it is shown.
                            boolean flag = false;
                            if (msg != null && msg.obj instanceof Platform) {
                                Platform platform = (Platform) msg.obj;
                                if (platform.getName() != null && platform.getName().toLowerCase().equalsIgnoreCase("sinaweibo")) {
                                    if (SysUtils.isApkInstalled(BaseWebViewActivity.this, "com.sina.weibo")) {
                                        flag = true;
                                    }
                                }
                            }
                            if (!flag) {
                                showToast(getString(resId));
                            }
                        }
                    }
                    break;
                    case 2: {
                        // 失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "wechat_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "google_plus_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("QQClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "qq_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("YixinClientNotExistException".equals(expName)
                                || "YixinTimelineNotSupportedException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "yixin_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "kakaotalk_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "kakaostory_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("WhatsAppClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "whatsapp_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else {
                            int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "share_failed");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        }
                    }
                    break;
                    case 3: {
                        // 取消
                        int resId = com.mob.tools.utils.R.getStringRes(BaseWebViewActivity.this, "share_canceled");
                        if (resId > 0) {
                            showToast(getString(resId));
                        }
                    }
                    break;
                }
            }
            break;
            case 3: {
                // obj must be a NotificationManager; when obj is null, nothing is cancelled.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The file picker a page's file input opened answers the page.
        if (FileChromeClient.onActivityResult(requestCode, resultCode, data)) {
            // When the file chooser has taken the result, the rest is skipped so a file pick is
            // not treated as a page result.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Request code 1 with RESULT_OK carries the next page's url and title in the result
        // Intent, and loading them is posted to the UI thread through LoadUrlTask.
        if(requestCode == 1 && resultCode == RESULT_OK) {
            String url =  data.getStringExtra("webview_url");
            String title = data.getStringExtra("webview_title");
            runOnUiThread(new LoadUrlTask(this, url, title));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView_common_webpage_titlebar_back_btn :
                finish();
                break;
            case R.id.txtView_common_webpage_retryView:
                // Without a network the retry only shows a toast and leaves the placeholder in
                // place.
                if(!SysUtils.isNetWorkConnected(this)) {
                    ToastUtil.show(this, "网络不给力");
                }else {
                    // Swaps the placeholder back for the web view before reloading the kept url
                    // and params.
                    webView.setVisibility(View.VISIBLE);
                    placeholderView.setVisibility(View.GONE);
                    webView.loadPage(params,url);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        params = null;
        shareEntity = null;
        // releaseResources must run before releaseViews, because releaseViews nulls webView and
        // releaseResources would then skip stopping and destroying it.
        releaseResources();
        releaseViews();
        super.onDestroy();
    }

    /** Stops and destroys the page. */
    private void releaseResources() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    /** Drops the views so that the finished activity holds none. */
    private void releaseViews() {
        webView = null;
        titleView = null;
        placeholderView = null;
        retryView = null;
    }

    /**
     * Each share callback builds a what 2 Message, with arg1 naming the outcome and arg2 the
     * action code i, and hands it to UIHandler with this activity as the callback, so
     * handleMessage shows the result.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = i;
        // Unlike the other two callbacks, obj here is the throwable and not the platform, because
        // handleMessage picks the failure text from its class name.
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
        ShareSDK.logDemoEvent(4, platform);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * onCreate calls setText on titleView, so this lookup has to have run by then; back button
     * clicks go to onClick.
     */
    @Override
    protected final void initData() {
        titleView = (TextView) findViewById(R.id.txtView_common_webpage_titlebar_title);
        ImageView backBtn = (ImageView) findViewById(R.id.imgView_common_webpage_titlebar_back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        webView = (CommonWebView) findViewById(R.id.webView_common_webpage_webView);
        webView.setVisibility(View.VISIBLE);
        placeholderView = findViewById(R.id.relyLayout_common_webpage_placeholder);
        placeholderView.setVisibility(View.GONE);
        retryView = (TextView) findViewById(R.id.txtView_common_webpage_retryView);
        retryView.setOnClickListener(this);

        webView.setWebChromeClient(new TitleChromeClient(this));
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new FileChromeClient(this));
    }

    /**
     * Does nothing when no share entity is set. click_type is set to 3 before the entity is
     * serialized, so the JSON stored in ext carries that 3 along with every other field. The
     * platform code picks the name passed to R.shareEntity: 0 passes null, 1 WechatMoments, 2
     * Wechat, 3 SinaWeibo, 4 QQ and 5 QZone; any other code shares nothing.
     */
    public static void shareToPlatform(BaseWebViewActivity activity){
        if (activity.shareEntity != null) {
            activity.shareEntity.setClick_type(3);
            activity.shareEntity.setExt(JSON.toJSONString(activity.shareEntity));
            switch (activity.shareEntity.getPlatform()){
                case 0:
                    R.shareEntity(activity, activity.shareEntity, null);
                    break;
                case 1:
                    R.shareEntity(activity, activity.shareEntity, WechatMoments.NAME);
                    break;
                case 2:
                    R.shareEntity(activity, activity.shareEntity, Wechat.NAME);
                    break;
                case 3:
                    R.shareEntity(activity, activity.shareEntity, SinaWeibo.NAME);
                    break;
                case 4:
                    R.shareEntity(activity, activity.shareEntity, QQ.NAME);
                    break;
                case 5:
                    R.shareEntity(activity, activity.shareEntity, QZone.NAME);
                    break;
            }
        }
    }

    /**
     * These accessors hand out the activity's own objects, not copies, so a change made to the
     * params map, for example, shows up in later reloads.
     */
    public static TextView getTitleView(BaseWebViewActivity executor) {
        return executor.titleView;
    }

    public static CommonWebView getWebView(BaseWebViewActivity executor){
        return executor.webView;
    }

    public static View getPlaceholderView(BaseWebViewActivity executor){
        return executor.placeholderView;
    }

    public static HashMap getParams(BaseWebViewActivity executor){
        return executor.params;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static ShareEntity setShareEntity(BaseWebViewActivity executor ,ShareEntity shareEntity){
        executor.shareEntity = shareEntity;
        return shareEntity;
    }

    public static ShareEntity getShareEntity(BaseWebViewActivity executor){
        return executor.shareEntity;
    }

    /**
     * The retry button loads the kept url, so a url set here is the one used on the next retry.
     */
    public static String setUrl(BaseWebViewActivity executor, String url){
        executor.url = url;
        return url;
    }

    public static HashMap setParams(BaseWebViewActivity executor, HashMap params){
        executor.params = params;
        return params;
    }

}
