/*
 * Shows one news article in a web view, with a comment box, a comment count in the title bar and
 * sharing through ShareSDK. Intent extras fill the id, URL and request parameters, which
 * CommonWebView loads. The comment count comes either from an extra or from a TagNewsDetailService
 * request. Comments go out through TagNewsCommentService, and share results from the
 * PlatformActionListener methods reach handleMessage as Messages. Helper classes in the unnamed
 * package reach the private fields only through the static accessors at the end. The title views
 * must be bound by initData before onCreate uses them.
 */
package com.evmebex.android.tag.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnShareCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagNewsCommentService;
import com.evmebex.android.core.services.TagNewsDetailService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.widget.CommonWebView;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.NewsDetailMessageHandler;
import unnamed.CommentSubmitCallback;
import unnamed.NewsCommentInputWatcher;
import unnamed.DetailCallback;
import unnamed.FullscreenChromeClient;
import unnamed.NewsDetailLoader;
import unnamed.JavascriptExecutor;
import unnamed.UrlLoadTask;
import unnamed.VideoChromeHelper;
import unnamed.NewsDetailWebViewClient;

/**
 * Besides its own lifecycle, the activity is the Handler.Callback for share-result messages and
 * the ShareSDK listener, and it receives JavaScript share callbacks through OnShareCallback.
 */
public class NewsDetailWebViewActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, OnShareCallback{

    /**
     * 文章id
     */
    private String newsId;
    /**
     * Required alongside newsId: without it onCreate finishes, and both sending a comment and
     * opening the comment list are skipped.
     */
    private String tagId;
    /**
     * Created in initViews and installed as the web view's chrome client, so it also gets the
     * first say on the back button.
     */
    private VideoChromeHelper webChromeHelper;

    private TextView titleView;
    /**
     * Title bar's right text, which shows the comment count and opens the comment list when
     * tapped.
     */
    private TextView rightTitleView;

    /**
     * The only message sent to baseHandler, just before a comment request starts.
     */
    private final int stateIdle = 1;

    private View loadingFailLayout;

    private TextView reloadButton;

    /**
     * 公用webView
     */
    private CommonWebView webView;

    /**
     * Stays null until initHandler runs after the first page load, and is null again after
     * onDestroy, so users of it must check for null.
     */
    private Handler handler;
    /**
     * 分享内容
     */
    private ShareEntity shareEntity;

    /**
     * webView请求参数
     */
    private HashMap<String, String> webViewParams;
    /**
     * webView URL
     */
    private String webViewUrl;

    private String commentContent;//评论内容
    private PasteEditText commentInput;
    private InputMethodManager inputMethodManager;
    private Button sendButton;
    private TagNewsCommentService commentService;
    /**
     * Request code for the comment list; onActivityResult reads the new total back under this
     * code.
     */
    private final int commentRequestCode = 4;
    /**
     * Comment count as text; an empty value makes onCreate fetch it from the server instead.
     */
    private String commentTotal;
    private TagNewsDetailService newsDetailService;
    /**
     * Time of the last "input is empty" toast, which throttles that toast to one per two seconds;
     * it starts at 0, so the first one always shows.
     */
    private long lastToastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newstab_detail);
        Intent intent = getIntent();
        String title = intent.getStringExtra("webview_title");
        newsId = intent.getStringExtra("new_id");
        tagId = intent.getStringExtra("tag_id");
        webViewUrl = intent.getStringExtra("webview_url");
        commentTotal = intent.getStringExtra("comment_num");
        webViewParams = (HashMap<String, String>) intent.getSerializableExtra("webview_params");
        // Without an id, a tag or a URL there is nothing to show, so the activity closes before
        // touching any view.
        if(StringUtils.isEmptyOrNull(newsId) || StringUtils.isEmptyOrNull(tagId) || StringUtils.isEmptyOrNull(webViewUrl)) {
            finish();
            return;
        }

        // A missing params extra becomes an empty map so loadWithParams and the reload path never
        // get null.
        if(null == webViewParams){
            webViewParams = new HashMap<String, String>();
        }
        // titleView and rightTitleView must already be bound here; if initData has not run,
        // setText throws NullPointerException.
        titleView.setText(null == title ? "" : title);
        // An incoming count is shown at once; otherwise the count stays hidden until
        // loadNewsDetail's callback fills it in.
        if(!StringUtils.isEmptyOrNull(commentTotal)) {
            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setText(commentTotal);
        } else {
            loadNewsDetail();
        }
        webView.loadWithParams(webViewParams, webViewUrl);
        // The handler is created only after the load starts, so a JavaScript share callback
        // arriving before this point is dropped by onShareCallback's null check.
        initHandler();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Page-hit parameters name the page and carry the article id.
        Map<String, String> cmInfo = new HashMap<>();
        cmInfo.put("page_name", "message_news");
        cmInfo.put("new_id", newsId);
        setPageHitParams(cmInfo);


        NewsDetailLoader loader = new NewsDetailLoader(this);
        loader.setTitle(title);
        loader.load();

    }

    @Override
    protected void initData() {
        // The left icon and right text both use this activity as click listener, so their taps
        // arrive in onClick.
        titleView = (TextView) findViewById(R.id.txt_title);
        ImageView leftImageView = (ImageView) findViewById(R.id.iv_title_left);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(this);
        rightTitleView = (TextView) findViewById(R.id.txt_title_right);
        rightTitleView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        View titleLayout = findViewById(R.id.title_container);
        webView = (CommonWebView) findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        loadingFailLayout = findViewById(R.id.loading_fail_layout);
        loadingFailLayout.setVisibility(View.GONE);
        reloadButton = (TextView) findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);

        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        commentInput = (PasteEditText) findViewById(R.id.et_comment);
        commentInput.addTextChangedListener(new NewsCommentInputWatcher(NewsDetailWebViewActivity.this));

        View videoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The chrome client gets the normal layout, the video container and a loading view. The
        // config gets the title bar, so the helper can switch between page and video views.
        webChromeHelper = new FullscreenChromeClient(this, videoLayout, viewGroup, loadingView, webView);
        webChromeHelper.setConfig(new VideoChromeHelper.VideoHelperConfig(this, titleLayout));
        webView.setWebChromeClient(webChromeHelper);
        // Page events go to NewsDetailWebViewClient, which reaches the activity's views through
        // the static accessors.
        webView.setWebViewClient(new NewsDetailWebViewClient(this));

    }

    private void initHandler() {
        // Messages go to NewsDetailMessageHandler, not to this activity's handleMessage; share
        // results reach handleMessage only through UIHandler.
        handler = new Handler(new NewsDetailMessageHandler(this));
    }

    /**
     * 加载新闻详情（评论数）
     */
    private void loadNewsDetail() {
        // Cancelling and dropping any earlier request first keeps only one detail request in
        // flight.
        if (null != newsDetailService) {
            newsDetailService.cancel();
            newsDetailService = null;
        }
        String userId = MyApplication.getInstance().getUserId2();
        String token = MyApplication.getInstance().getToken();
        // The count is requested only for a signed-in user with both an id and a token; otherwise
        // it stays hidden.
        if (!StringUtils.isEmptyOrNull(userId) && !StringUtils.isEmptyOrNull(token)) {
            newsDetailService = new TagNewsDetailService(this, new DetailCallback(this));
            newsDetailService.setParams(userId, token, newsId);
            ServiceManager.getInstance(this).addRequest(newsDetailService);
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_send:
                // The text is trimmed first, so input made only of spaces counts as empty in
                // sendComment.
                if(null != commentInput && null != commentInput.getText()){
                    commentContent = commentInput.getText().toString().trim();
                    sendComment(commentContent);

                }
                break;
            case R.id.txt_title_right:
                // The comment list opens for a result, so a count changed there comes back through
                // onActivityResult.
                if(!StringUtils.isEmptyOrNull(newsId) && !StringUtils.isEmptyOrNull(tagId)) {
                    Intent intent = new Intent(NewsDetailWebViewActivity.this, NewsCommentListActivity.class);
                    intent.putExtra("new_id", newsId);
                    intent.putExtra("tag_id", tagId);
                    startActivityForResult(intent, commentRequestCode);
                }
                break;
            case R.id.reload_button:
                // With no network the reload stops at a toast and the error layout stays up.
                if(!SysUtils.isNetWorkConnected(NewsDetailWebViewActivity.this)) {
                    ToastUtil.show(NewsDetailWebViewActivity.this, "网络不给力");
                    return;
                }
                // Reloads with the current URL and params, which the helpers may have changed
                // through setWebUrl and setWebParams since the first load.
                webView.setVisibility(View.VISIBLE);
                loadingFailLayout.setVisibility(View.GONE);
                webView.loadWithParams(webViewParams, webViewUrl);
                break;
            default:
                break;

        }
    }

    /**
     * 显示提示
     * @param message
     */
    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean handleMessage(Message message){
        // what selects the kind: 1 toasts obj as text, 2 is a share result with arg1 as outcome, 3
        // cancels the notification whose id is in arg1. Returning false leaves the message
        // unconsumed.
        switch (message.what){
            case 1: {
                // String.valueOf turns a null obj into the text "null" and not an exception.
                showToast(String.valueOf(message.obj));
                break;
            }
            case 2: {
                switch (message.arg1) {
                    case 1: {
                        // 成功
                        int resId = com.mob.tools.utils.R.getStringRes(this, "share_completed");
                        // Only a positive resource id is used; any other id means the string was
                        // not found and no toast shows.
                        if (resId > 0) {
                            if(null != message && message.obj instanceof Platform){
                                Platform platform = (Platform) message.obj;
                                // The success toast is skipped only when the platform is Sina
                                // Weibo and the Weibo app is installed. For example, Wechat, a
                                // null name, or Weibo without the app all still toast.
                                if(null == platform.getName()
                                        || !platform.getName().toLowerCase().equalsIgnoreCase("sinaweibo")
                                        || !SysUtils.isApkInstalled(this, "com.sina.weibo")){
                                    showToast(getString(resId));
                                }
                            }else{
                                showToast(getString(resId));
                            }

                        }
                    }
                    break;
                    case 2: {
                        // 失败
                        String expName = message.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "wechat_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "google_plus_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("QQClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "qq_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("YixinClientNotExistException".equals(expName)
                                || "YixinTimelineNotSupportedException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "yixin_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "kakaotalk_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "kakaostory_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else if ("WhatsAppClientNotExistException".equals(expName)) {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "whatsapp_client_inavailable");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        } else {
                            int resId = com.mob.tools.utils.R.getStringRes(this, "share_failed");
                            if (resId > 0) {
                                showToast(getString(resId));
                            }
                        }
                        break;
                    }
                    case 3: {
                        // 取消
                        int resId = com.mob.tools.utils.R.getStringRes(this, "share_canceled");
                        if (resId > 0) {
                            showToast(getString(resId));
                        }
                    }
                    break;
                }
                break;
            }
            case 3: {
                // obj must be a NotificationManager or null here, or the cast throws
                // ClassCastException.
                NotificationManager nm = (NotificationManager) message.obj;
                if (nm != null) {
                    nm.cancel(message.arg1);
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // With no chrome helper, or when it does not consume the press, the normal back action
        // runs.
        if (webChromeHelper == null || !webChromeHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Each listener method builds a what=2 message with arg1 as outcome (3 cancel, 1 success,
        // 2 failure) and arg2 as the action. UIHandler delivers it to this activity's
        // handleMessage.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Unlike the other two callbacks, obj here is the Throwable and not the Platform, which is
        // what the failure branch expects.
        t.printStackTrace();

        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

        // 分享失败的统计
        ShareSDK.logDemoEvent(4, platform);
    }

    /**
     * 发送评论
     */
    private void sendComment(String content){
        // Without the ids the request is skipped silently, with no toast.
        if(StringUtils.isEmptyOrNull(newsId) || StringUtils.isEmptyOrNull(tagId)){
            return;
        }
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(NewsDetailWebViewActivity.this, "网络不给力");
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Empty input toasts at most once per two seconds. Taps at 0 ms, 1500 ms and 2100 ms give
        // toasts at 0 and 2100 only.
        if(StringUtils.isEmptyOrNull(content)){
            if((currentTime - lastToastTime) >= 2000L) {
                ToastUtil.show(this, "输入内容为空");
                lastToastTime = System.currentTimeMillis();
            }
            return;
        }

        // baseHandler is checked for null because it may be unset.
        if(null != baseHandler){
            baseHandler.sendEmptyMessage(stateIdle);
        }

        // A previous request still running is cancelled, so a double tap sends only the latest
        // comment.
        if(null != commentService){
            commentService.cancel();
            commentService = null;
        }

        commentService = new TagNewsCommentService(this);
        String userId = MyApplication.getInstance().getUserId2();
        String token = MyApplication.getInstance().getToken();
        // The two trailing fields are sent as empty strings.
        commentService.setPostParams(userId, token, newsId, tagId, content, "", "");
        // The result is handled by CommentSubmitCallback, which can reset the stored service
        // through clearCommentService.
        commentService.setCallback(new CommentSubmitCallback(NewsDetailWebViewActivity.this));
        ServiceManager.getInstance(this).addRequest(commentService);
    }

    /**
     * 按分享实体中的平台进行分享
     */
    private void shareNews() {
        // Without a share entity, set by helpers through setShareEntity, nothing is shared.
        if (null != shareEntity) {
            // 新闻分享的点击类型为3
            shareEntity.setClick_type(3);
            // ext is filled after click_type is set, so the JSON in ext carries click type 3.
            shareEntity.setExt(JSON.toJSONString(shareEntity));
            // Platform codes map as 0 to no platform name, 1 to Wechat Moments, 2 to Wechat, 3 to
            // Sina Weibo, 4 to QQ and 5 to QZone. Any other code shares nothing. The activity is
            // the listener, so results come back through onComplete, onError or onCancel.
            switch (shareEntity.getPlatform()) {
                case 0:
                    ShareHelper.share(this, shareEntity, null, this);
                    break;
                case 1:
                    ShareHelper.share(this, shareEntity, WechatMoments.NAME, this);
                    break;
                case 2:
                    ShareHelper.share(this, shareEntity, Wechat.NAME, this);
                    break;
                case 3:
                    ShareHelper.share(this, shareEntity, SinaWeibo.NAME, this);
                    break;
                case 4:
                    ShareHelper.share(this, shareEntity, QQ.NAME, this);
                    break;
                case 5:
                    ShareHelper.share(this, shareEntity, QZone.NAME, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 1 returns a url and title for UrlLoadTask, and code 2 returns a jsParam for the
        // share callback. These codes must stay distinct from commentRequestCode (4).
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                if (data != null) {

                    String url = data.getStringExtra("webview_url");

                    String title = data.getStringExtra("webview_title");

                    // onActivityResult already runs on the UI thread, so runOnUiThread runs the
                    // task at once, before super is called.
                    runOnUiThread(new UrlLoadTask(this, url, title));

                }

            }

        }else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {

                if (data != null) {

                    String jsParam = data.getStringExtra("jsParam");

                    if (jsParam != null) {

                        // Goes through the same path as a share callback, so the JavaScript runs
                        // only if the web view and the handler still exist.
                        onShareCallback(jsParam);
                    }
                }
            }

        } else if(requestCode == commentRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Even an empty total is stored, but the view is only updated and shown for a
                    // non-empty one.
                    commentTotal = data.getStringExtra("comment_total_result");
                    if (rightTitleView != null && !StringUtils.isEmptyOrNull(commentTotal)) {
                        rightTitleView.setText(commentTotal);
                        rightTitleView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onShareCallback(String jsParam) {

        if (!StringUtils.isEmptyOrNull(jsParam)) {

            // Both the web view and the handler can be null: before initHandler, or after
            // onDestroy. The callback is then dropped.
            if (webView != null && handler != null) {
                // The JavaScript runs as a task posted to the handler, not inline, so it runs
                // later on the handler's thread.
                handler.post(new JavascriptExecutor(this, jsParam));
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {

            // The web view pauses and resumes with the activity.
            webView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        webViewParams = null;
        shareEntity = null;
        releaseBaseResources();
        clearBaseState();
        // Queued messages and posted tasks, such as JavascriptExecutor, are removed before the web
        // view is destroyed and nulled, so none runs against it afterwards.
        if(null != handler){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(null != webView){
            webView.destroy();
            webView = null;
        }
        // Cancelling both service requests keeps their callbacks from reaching a destroyed
        // activity.
        if(null != commentService){
            commentService.cancel();
            commentService = null;
        }
        if (null != newsDetailService) {
            newsDetailService.cancel();
            newsDetailService = null;
        }
        super.onDestroy();
    }

    // ---- accessors of the callbacks, clients and tasks (unnamed.*)

    public static CommonWebView getWebView(NewsDetailWebViewActivity activity) {
        return activity.webView;
    }

    public static TextView getTitleView(NewsDetailWebViewActivity activity) {
        return activity.titleView;
    }

    /**
     * The title bar's right text, which shows the comment count.
     */
    public static TextView getCommentCountView(NewsDetailWebViewActivity activity) {
        return activity.rightTitleView;
    }

    public static View getErrorView(NewsDetailWebViewActivity activity) {
        return activity.loadingFailLayout;
    }

    public static PasteEditText getCommentInput(NewsDetailWebViewActivity activity) {
        return activity.commentInput;
    }

    public static Button getSendButton(NewsDetailWebViewActivity activity) {
        return activity.sendButton;
    }

    /**
     * Despite its name, this stores whatever service it is given, null or not, as the current
     * comment request.
     */
    public static void clearCommentService(NewsDetailWebViewActivity activity, TagNewsCommentService service) {
        activity.commentService = service;
    }

    public static ShareEntity getShareEntity(NewsDetailWebViewActivity activity) {
        return activity.shareEntity;
    }

    /**
     * Must be called before shareNews, which does nothing while the entity is null.
     */
    public static void setShareEntity(NewsDetailWebViewActivity activity, ShareEntity entity) {
        activity.shareEntity = entity;
    }

    public static void shareNews(NewsDetailWebViewActivity activity) {
        activity.shareNews();
    }

    /**
     * Changes only the stored URL; the page itself changes on the next load, such as the reload
     * button.
     */
    public static void setWebUrl(NewsDetailWebViewActivity activity, String url) {
        activity.webViewUrl = url;
    }

    public static HashMap<String, String> getWebParams(NewsDetailWebViewActivity activity) {
        return activity.webViewParams;
    }

    public static void setWebParams(NewsDetailWebViewActivity activity, HashMap<String, String> params) {
        activity.webViewParams = params;
    }

    /**
     * These three accessors all return the same handler field, which is null before initHandler
     * and after onDestroy.
     */
    public static Handler getHandler(NewsDetailWebViewActivity activity) {
        return activity.handler;
    }

    public static Handler getMainHandler(NewsDetailWebViewActivity activity) {
        return activity.handler;
    }

    public static Handler getUiHandler(NewsDetailWebViewActivity activity) {
        return activity.handler;
    }
}
