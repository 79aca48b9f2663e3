/*
 * A WebView that loads the app's H5 pages and turns navigations from the page into native actions.
 * Callers hand it a progress bar, a news detail and a click type through setProgressbar. They then
 * load either a relative path or a full url through loadUrlWithParams, which adds signing and
 * session query parameters to relative paths. The WebViewClient built in initSettings steps the
 * progress bar on page start, resource loads and requests, and sends every url through UrlParser:
 * command urls start activities or services, share, or track, and other urls are loaded again in
 * this view. Share data reaches shareToPlatform from setShareEntity or from a share command, and
 * this view goes to ShareHelper as its JsCallback.
 */
package com.evmebex.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.mtl.log.utils.NetworkUtil;
import com.evmebex.android.R;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.AppConfig;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.utils.ClientInfoUtils;
import com.evmebex.android.clickaction.aliaction.H5Action;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.core.parse.entity.BrowsePhotoEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2NewsDetailEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.news.activity.NewsDetailActivity;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.share.JsCallback;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.video.YoukuPlayerActivity;
import com.evmebex.android.widget.webview.VideoEnabledWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds per-page state that the client callbacks read: news detail, progress bar, share data and
 * click type. All of it is set from outside after construction, and each constructor runs
 * initSettings first.
 */
public class CommonWebView extends VideoEnabledWebView implements JsCallback {
    private static final String TAG = CommonWebView.class.getSimpleName();
    /**
     * The context given to the constructor; the command handlers start activities from it, and
     * getAppContext falls back to getContext() only when it is null.
     */
    private Context context;
    /**
     * Source of image urls for the BROWSE_PHOTOS command; without it, or with an empty image list,
     * that command does nothing.
     */
    private V2NewsDetailEntity newsDetail;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private CommonDialog dialog;
    /**
     * The default WebView user agent with the client info string appended, set once in
     * initSettings.
     */
    private String userAgent = "";

    public CommonWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    /**
     * Despite its name, this also stores the news detail and the click type; the bar is only
     * stepped while visible and is hidden when a page finishes or fails.
     */
    public void setProgressbar(V2NewsDetailEntity newsDetail, ProgressBar bar, int clickType) {
        this.clickType = clickType;
        this.newsDetail = newsDetail;
        this.progressBar = bar;
    }

    public void setShareEntity(ShareEntity entity) {
        this.shareEntity = entity;
    }

    /** Same as {@link #loadUrlWithParams}. */
    public void loadPage(Map<String, String> params, String url) {
        loadUrlWithParams(params, url);
    }

    /** Same as {@link #loadUrlWithParams}. */
    public void loadWithParams(Map<String, String> params, String url) {
        loadUrlWithParams(params, url);
    }

    /** The response for a request the app answers itself (see {@link #interceptRequest}), or null. */
    public WebResourceResponse getWebResourceResponseWhenDnsIntercept(WebView view, String url) {
        return interceptRequest(view, url);
    }

    /** The context to start activities from for this web view. */
    public static Context getAppContext(CommonWebView webView) {
        return webView.context != null ? webView.context : webView.getContext();
    }

    public static void setShareEntity(CommonWebView webView, ShareEntity entity) {
        webView.setShareEntity(entity);
    }

    /** Opens the share panel for the page's share data. */
    public static void share(CommonWebView webView) {
        webView.shareToPlatform();
    }

    /**
     * Full urls load as given, and a null or empty url loads nothing. For a relative path, params
     * must be non-null and writable, and the caller's map keeps the keys added here. All entries
     * are joined as key=value& after a '?', in map order, and appended to the debug H5 host (when
     * DEBUG is on and a host is set) or to the fixed H5 host. Example: path /a with an empty map
     * becomes host + /a?appid=…&sign=…&…&, ending with one &.
     */
    public void loadUrlWithParams(Map<String, String> params, String url) {
        if (url != null && !url.equalsIgnoreCase("")) {
            if (!StringUtils.isUrl(url)) {
                // Seconds since the epoch; the same value goes into request and into the signed
                // string, so both must come from this single read.
                long request = System.currentTimeMillis() / 1000;
                params.put("appid", "YOUR_APP_ID");
                params.put("sign", DensityUtils.md5("YOUR_SIGN_SALT#" + request));
                params.put("request", "" + request);
                params.put("appver", DensityUtils.getVersionName());
                params.put("version_code", "" + DensityUtils.getVersionCode());
                // user_id and token are added only when non-empty, so a session with no user sends
                // neither.
                if (UserSession.getUserId() != null && !UserSession.getUserId().equalsIgnoreCase("")) {
                    params.put("user_id", UserSession.getUserId());
                }
                if (UserSession.getToken() != null && !UserSession.getToken().equalsIgnoreCase("")) {
                    params.put("token", UserSession.getToken());
                }
                String strParams = "";
                if (!params.isEmpty()) {
                    Set<Map.Entry<String, String>> entrys = params.entrySet();
                    if (entrys != null && !entrys.isEmpty()) {
                        strParams += "?";
                        for (Map.Entry<String, String> entry : entrys) {
                            if (entry != null) {
                                strParams += entry.getKey() + "=" + entry.getValue() + "&";
                            }
                        }
                    }
                }
                if (AppConfig.DEBUG && !StringUtils.isEmpty(MyApplication.getInstance().getH5Host())) {
                    url = MyApplication.getInstance().getH5Host() + url + strParams;
                } else {
                    url = "https://h5v2.example" + url + strParams;
                }
            }
            loadUrl(url);
        }
    }

    @SuppressLint("NewApi")
    private void initSettings(final Context context) {
        this.context = context;
        clearHistory();
        this.setBackgroundColor(Color.argb(255, 255, 255, 255));
        WebSettings settings = this.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are on for the H5 pages; zoom is allowed, but without
        // on-screen controls.
        settings.setJavaScriptEnabled(true);// 可用JS
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);


        // The mixed-content mode exists only from API 21, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.setHapticFeedbackEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // The cache mode is chosen once at construction. With a network, pages come from the
        // network and ignore the cache; offline, cached copies are used when present.
        if (DensityUtils.isNetworkAvailable(context)) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Steps the bar at page start; see advanceProgress for the step sizes.
                advanceProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Finishing forces the bar to 100 and hides it; because advanceProgress only acts
                // on a visible bar, later resource loads no longer move it.
                if (progressBar != null) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                advanceProgress();
                super.onLoadResource(view, url);
            }

            // Commands from the page are handled here; every url is consumed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // UrlParser classifies the url. Cases that only break are known commands this view
                // ignores, and any other type falls to default, which loads the url again in this
                // view.
                switch (UrlParser.getCmdType(url)) {
                    case SHARE:
                        shareEntity = UrlParser.parseShareEntity(url);
                        CommonWebView.this.shareToPlatform();
                        break;
                    case PLAY_VIDEO:
                        PlayVideoEntity video = UrlParser.parsePlayVideo(url);
                        // A video needs a stream list; src "1" picks YoukuPlayerActivity, and any
                        // other or missing src picks VideoPlayerActivity.
                        if (video != null && video.getStream_list() != null) {
                            Intent intent = new Intent();
                            if (null != video && !StringUtils.isEmpty(video.getSrc())) {
                                if (video.getSrc().equals("1")) {
                                    intent.setClass(context, YoukuPlayerActivity.class);
                                } else {
                                    intent.setClass(context,
                                            VideoPlayerActivity.class);
                                }
                            } else {
                                intent.setClass(context,
                                        VideoPlayerActivity.class);
                            }
                            intent.putExtra("video_entity", video);
                            // NEW_TASK lets the start succeed when context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case PLAY_LIVE:
                        PlayLiveEntity live = UrlParser.parsePlayLive(url);
                        // Nothing starts when the live entity has no stream list.
                        if(live.getStream_list() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("live_entity", live);
                            Intent intent = new Intent(context, LivePlayerActivity.class);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                    case FEED_BACK:
                        RightButtonEntity buttonEntity = UrlParser.parseRightButton(url);
                        // Feedback opens only for a non-empty url in the button entity, which is
                        // passed on as feed_from.
                        if(!TextUtils.isEmpty(buttonEntity.getUrl())) {
                            Intent intent = new Intent(context, GameFeedBackActivity.class);
                            intent.putExtra("feed_from", buttonEntity.getUrl());
                            context.startActivity(intent);
                        }
                        break;
                    case OPEN:
                        final OpenNewWebEntity entity = UrlParser.parseOpenNewWeb(url);
                        if (null != entity) {
                            // Type "1" means a file to download through UpdateService; any other
                            // type opens the url in a new web activity.
                            if (!StringUtils.isEmpty(entity.getType()) && entity.getType().equalsIgnoreCase("1")) {
                                // On a connected network not reported as wifi, the user must
                                // confirm first and the negative button only closes the dialog. On
                                // wifi, or when not connected, the download starts at once.
                                if (NetworkUtil.isConnected() && !NetworkUtil.getNetworkType().equals("wifi")) {
                                    dialog = new CommonDialog.Builder(getContext())
                                            .setTitle(context.getString(R.string.a_1532))
                                            .setMessage(context.getString(R.string.a_0112))
                                            .setNegativeButton(context.getString(R.string.a_1533), new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton(context.getString(R.string.a_1534), new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    downloadUpdate(entity);
                                                }
                                            })
                                            .show();
                                } else {
                                    downloadUpdate(entity);
                                }
                            } else {
                                Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
                                Map<String, String> parames = new HashMap<>();
                                // ext is forwarded only when non-empty; otherwise the new page
                                // gets an empty params map.
                                if(entity.getExt() != null && !entity.getExt().equalsIgnoreCase(""))
                                    parames.put("ext", entity.getExt());
                                intent.putExtra("webview_title", entity.getTitle());
                                intent.putExtra("webview_url", entity.getUrl());
                                // Cast to HashMap so it goes into the Intent as a Serializable.
                                intent.putExtra("webview_params", (HashMap)parames);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case MULTI_SHOW_RIGHT:
                    case SHOW_RIGHT:
                    case LYG_DEFAULT:
                    case SHARE_WOW:
                    case THIRDPARTY:
                    case GO_BACK_EVENT:
                        break;
                    // Handled the same way as SHARE: the parsed share data replaces shareEntity
                    // before sharing.
                    case SHOW_SHARE:
                        shareEntity = UrlParser.parseShareEntity(url);
                        CommonWebView.this.shareToPlatform();
                        break;
                    case BROWSE_PHOTOS:
                        BrowsePhotoEntity entity1 = UrlParser.parseBrowsePhoto(url);
                        // Needs a successful parse and a news detail with at least one image;
                        // position is the page's current index into that image list.
                        if (entity1 != null && entity1.getSuccess() == 1 && newsDetail != null && newsDetail.getImages() != null && newsDetail.getImages().size() > 0) {
                            Intent intent = new Intent(context, ShowSwitchBigImage.class);
                            intent.putExtra("position", entity1.getCurrentIdx());
                            intent.putExtra("messageurls", newsDetail.getImages());
                            context.startActivity(intent);
                        }
                        break;
                    case ENTER_NEWSDETAIL:
                        MixedFlowEntity entity5 = UrlParser.parseMixedFlow(url);
                        if (entity5 != null) {
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("mixedFlowEntity", entity5);
                            context.startActivity(intent);
                        }
                        break;
                    case H5_LOADED:
                        H5LoadedEntity h5Entity = UrlParser.parseH5Loaded(url);
                        String page_name = h5Entity != null ? h5Entity.getPage_name() : null;
                        String url_ = h5Entity != null ? h5Entity.getUrl() : null;
                        // The page view is tracked when either the page name or the url is
                        // non-empty.
                        if(h5Entity != null && (!StringUtils.isEmpty(page_name) || !StringUtils.isEmpty(url_))){
                            H5Action h5Action = new H5Action(context);
                            h5Action.setPageParams(page_name, url_);
                            h5Action.track();
                        }
                        break;
                    case ENTER_FEED:
                        V2FeedInfo entity2 = UrlParser.parseFeedInfo(url);
                        // Only item types 1 and 4 that have an id open the moment detail; other
                        // feed types are ignored.
                        if (entity2 != null && (entity2.getItem_type() == 1 || entity2.getItem_type() == 4) && !StringUtils.isEmpty(entity2.getId())) {
                            Intent intent = new Intent(getContext(), YardMomentDetailActivity.class);
                            intent.putExtra("yard_moment_id", entity2.getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        break;
                    case ENTER_GROUP:
                        V2CreateGroupInfo entity3 = UrlParser.parseGroupInfo(url);
                        // A group card needs a group id; the title and avatar are passed along as
                        // given.
                        if (entity3 != null && !StringUtils.isEmpty(entity3.getGroup_id())) {
                            Intent intent = new Intent(getContext(), PersonalGroupCardActivity.class);
                            intent.putExtra("group_id", entity3.getGroup_id());
                            intent.putExtra("group_title", entity3.getTitle());
                            intent.putExtra("group_avatar", entity3.getAvatar());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        break;
                    case ENTER_USER:
                        V2UserInfoModel entity4 = UrlParser.parseUserInfo(url);
                        if (entity4 != null && !StringUtils.isEmpty(entity4.getUser_id())) {
                            LoginHelper.openUserProfile(getContext(), entity4.getUser_id(), false);
                        }
                        break;
                    default:
                        view.loadUrl(url);
                        break;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older error callback hides both the progress bar and the whole web view, so
                // nothing stays visible until a caller shows the view again.
                if (progressBar != null) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                CommonWebView.this.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Each intercepted request also steps the progress bar. interceptRequest answers
                // first, and a null answer lets the WebView fetch the resource normally.
                advanceProgress();
                WebResourceResponse response = interceptRequest(view, url);
                if (response == null) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return response;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate error never shows.
                handler.cancel();
            }
        });
        // Client info is appended to the default user agent; if the default is empty, the agent is
        // the client info alone.
        String oldUserAgent = settings.getUserAgentString();
        StringBuilder profile = new StringBuilder();
        if (!StringUtils.isEmpty(oldUserAgent)) {
            profile.append(oldUserAgent);
        }
        userAgent = profile.append(ClientInfoUtils.getClientInfoUtils()).toString();
        settings.setUserAgentString(userAgent);
    }

    // Subclasses may supply a response; null lets the WebView load the resource itself.
    public WebResourceResponse interceptRequest(WebView view, String url) {
        return null;
    }

    /**
     * Starts UpdateService with the file url and the md5 taken from the open command.
     */
    private void downloadUpdate(OpenNewWebEntity entity) {
        Intent it = new Intent(getContext(), UpdateService.class);
        it.putExtra("filepath", entity.getUrl());
        it.putExtra("md5", entity.getMd5());
        getContext().startService(it);
    }


    /**
     * Copied into the share data on every share.
     */
    private int clickType = 0;

    private ProgressBar progressBar;

    /**
     * Set by setShareEntity or replaced by a share command url; shareToPlatform does nothing while
     * it is null.
     */
    private ShareEntity shareEntity;


    /**
     * Platform 0 passes no platform name, and 1 to 5 each pass one ShareSDK platform name; any
     * other value shares nothing. The Activity overload of ShareHelper.share is used when the
     * view's context is an Activity, and this view is passed as the JsCallback.
     */
    public void shareToPlatform() {
        if(shareEntity == null)
            return;
        Context context = this.getContext();
        if (context == null) return;
        shareEntity.setClick_type(clickType);
        switch (shareEntity.getPlatform()) {
            case 0:
                if (context instanceof Activity) {
                    ShareHelper.share((Activity) context, shareEntity, null, this);
                } else {
                    ShareHelper.share(context, shareEntity, null, this);
                }
                break;
            case 1:
                if (context instanceof Activity) {
                    ShareHelper.share((Activity) context, shareEntity, WechatMoments.NAME, this);
                } else {
                    ShareHelper.share(context, shareEntity, WechatMoments.NAME, this);
                }
                break;
            case 2:
                if (context instanceof Activity) {
                    ShareHelper.share((Activity) context, shareEntity, Wechat.NAME, this);
                } else {
                    ShareHelper.share(context, shareEntity, Wechat.NAME, this);
                }
                break;
            case 3:
                if (context instanceof Activity) {
                    ShareHelper.share((Activity) context, shareEntity, SinaWeibo.NAME, this);
                } else {
                    ShareHelper.share(context, shareEntity, SinaWeibo.NAME, this);
                }
                break;
            case 4:
                if (context instanceof Activity) {
                    ShareHelper.share((Activity) context, shareEntity, QQ.NAME, this);
                } else {
                    ShareHelper.share(context, shareEntity, QQ.NAME, this);
                }
                break;
            case 5:
                if (context instanceof Activity) {
                    ShareHelper.share((Activity) context, shareEntity, QZone.NAME, this);
                } else {
                    ShareHelper.share(context, shareEntity, QZone.NAME, this);
                }
                break;
        }
    }

    @Override
    public void executeJs(final String js) {
        if (StringUtils.isEmpty(js))
            return;
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                    loadUrl("javascript:" + js);
            }
        });
    }

    /**
     * Moves the bar toward 100 but never reaches it: up to 10 jumps to 10, 11 to 89 adds 10, 90 to
     * 97 adds 2, and 98 or more stays. Example: 85 → 95 → 97 → 99, then no change. Only a finished
     * or failed page sets 100.
     */
    private void advanceProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            int progress = progressBar.getProgress();
            if (progress <= 10)
                progressBar.setProgress(10);
            else if (progress > 10 && progress < 90)
                progressBar.setProgress(progress + 10);
            else if (progress >= 90 && progress < 98)
                progressBar.setProgress(progress + 2);
        }
    }
}
