/*
 * Hosts a CommonWebView that loads a page with login and signature query parameters, then turns
 * navigations from that page into native actions. onCreateView creates a main-looper Handler and
 * queues MSG_LOAD_URL at once, so loadUrl runs only on a later looper pass, and only if setUrl
 * gave a non-empty url by then. The WebViewClient asks WebViewUtils to classify each navigation
 * URL and opens screens, shares, or starts an image pick. The picked image is uploaded with
 * OssAsyncService, and the returned key is passed back to the page by calling the JavaScript
 * function it named. The lifecycle overrides pause, resume and finally destroy the web view.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.BuildConfig;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.RightButtonEntity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.core.parse.entity.LiveStreamListEntity;
import com.evmebex.android.core.parse.entity.PlayLiveEntity;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.core.parse.entity.VideoStreamListEntity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.widget.CommonWebView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseWebViewFragment extends BaseFragment {
    /**
     * Query parameters reused across loadUrl calls; entries for values that are currently absent
     * are removed rather than left stale.
     */
    private HashMap<String, String> mParams;
    private CommonWebView mWebview;
    private static final int MSG_LOAD_URL = 1;
    private Handler mHandler;
    private LinearLayout webContainer;
    /**
     * Set from the navigation URL just before showShare reads it.
     */
    private ShareEntity mShareEntity;
    /**
     * The hosting Activity captured in onCreateView; the intents and share calls use it as their
     * context.
     */
    private Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initHandler();
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initHeader(View rootView) {

    }

    /**
     * The Callback handles only MSG_LOAD_URL and reads the url field when the message is handled,
     * not when it is sent, so a setUrl call made before then is still honoured.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == MSG_LOAD_URL && !StringUtils.isEmptyOrNull(url)) {
                        loadUrl(url);
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
        firstLoad();
    }

    /**
     * Queues a load rather than loading directly; it needs mWebview to exist by the time the
     * message is handled, because loadUrl calls mWebview.loadUrl without a null check.
     */
    public void firstLoad() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_LOAD_URL);
        }
    }

    private String url;

    /**
     * The parameter shadows the url field, so this loads whatever is passed in and leaves the
     * stored url unchanged.
     */
    public void loadUrl(String url) {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
        // Seconds since the epoch; the same value goes into both "request" and the sign input, so
        // the two stay paired. For example, time 1234567 gives request "1234567" and sign = MD5 of
        // the salt text followed by "1234567".
        long time = System.currentTimeMillis() / 1000L;
        mParams.put("appid", "YOUR_APP_ID");
        mParams.put("sign", SysUtils.stringToMD5("YOUR_SIGN_SALT" + time));
        mParams.put("request", "" + time);
        mParams.put("appver", SysUtils.getVersion());
        mParams.put("version_code", "" + SysUtils.getVersionCode());
        // User id and token are sent only when logged in; removing them otherwise keeps a value
        // from an earlier call out of the map.
        if (UserInfoUtils.getUserId() != null && !UserInfoUtils.getUserId().equalsIgnoreCase("")) {
            mParams.put("user_id", UserInfoUtils.getUserId());
        } else {
            mParams.remove("user_id");
        }
        if (UserInfoUtils.getToken() != null && !UserInfoUtils.getToken().equalsIgnoreCase("")) {
            mParams.put("token", UserInfoUtils.getToken());
        } else {
            mParams.remove("token");
        }

        // Builds "?k1=v1&k2=v2&" in HashMap iteration order, which is unspecified, with a trailing
        // "&". Values are appended as they are.
        String paramStr = "";
        if (mParams != null && !mParams.isEmpty()) {
            Set<Map.Entry<String, String>> set = mParams.entrySet();
            if (set != null && !set.isEmpty()) {
                paramStr += "?";
                Map.Entry<String, String> entry;
                Iterator<Map.Entry<String, String>> itr = set.iterator();
                while (itr.hasNext()) {
                    entry = itr.next();
                    if (entry != null) {
                        paramStr += entry.getKey();
                        paramStr += "=";
                        paramStr += entry.getValue();
                        paramStr += "&";
                    }
                }
            }
        }
        String fixUrl = url;
        // Only a URL that fails isUrlLegal is treated as a path. It gets the debug H5 base (in a
        // DEBUG build, when that base is set) or the fixed h5 base, plus the query string. A URL
        // that passes is loaded unchanged, without the parameters.
        if (!StringUtils.isUrlLegal(url)) {
            if(BuildConfig.DEBUG && !StringUtils.isEmptyOrNull(MyApplication.getInstance().getH5ServiceAddr())){
                fixUrl = MyApplication.getInstance().getH5ServiceAddr() + url + paramStr;
            }else{
                fixUrl = "https://h5.example" + url + paramStr;
            }
        }

        mWebview.loadUrl(fixUrl);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The web view is created in code and added to the webContainer with MATCH_PARENT in both
     * directions, so onDestroyView can detach and destroy it explicitly.
     */
    @Override
    protected void initViews(View rootView) {
        mWebview = new CommonWebView(getActivity());
        webContainer = (LinearLayout) rootView.findViewById(R.id.webContainer);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(mWebview, lp);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                switch (WebViewUtils.getWebViewAction(url)) {
                    case MULTI_SHOW_RIGHT:
                        break;
                    case SHOW_RIGHT:
                        break;
                    case SHARE:
                        // SHARE and SHOW_SHARE behave the same: parse the share data from the URL,
                        // then share it.
                        mShareEntity = WebViewUtils.getShareEntity(url);
                        showShare();
                        break;
                    case SHOW_SHARE:
                        mShareEntity = WebViewUtils.getShareEntity(url);
                        showShare();
                        break;
                    case LYG_DEFAULT:
                        break;
                    case SHARE_WOW:
                        break;
                    case OPEN:
                        OpenNewWebEntity openNewWebEntity = WebViewUtils.getOpenEntity(url);
                        if (openNewWebEntity != null) {
                            // Type "1" starts UpdateService with the entity's URL as "filepath";
                            // any other or empty type opens the URL in a new
                            // BaseGreenWebViewActivity.
                            if (!StringUtils.isEmptyOrNull(openNewWebEntity.getType()) && openNewWebEntity.getType().equalsIgnoreCase("1")) {//类型
                                Intent intent = new Intent(new Intent(getContext(), UpdateService.class));
                                intent.putExtra("filepath", openNewWebEntity.getUrl());
                                getContext().startService(intent);
                            } else {
                                Intent it = new Intent(getContext(), BaseGreenWebViewActivity.class);
                                HashMap<String, String> params = new HashMap<String, String>();
                                // ext is added to the extra params only when non-empty, so the new
                                // page's params map can be empty.
                                if (openNewWebEntity.getExt() != null && !openNewWebEntity.getExt().equalsIgnoreCase("")) {
                                    params.put("ext", openNewWebEntity.getExt());
                                }
                                it.putExtra("webview_title", openNewWebEntity.getTitle());
                                it.putExtra("webview_url", openNewWebEntity.getUrl());
                                it.putExtra("webview_params", params);
                                // NEW_TASK is added to each launch in this client except the
                                // feedback screen's.
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(it);
                            }
                        }
                        break;
                    case ENTER_GROUP://进入群详情
                        V2CreateGroupInfo groupInfo = WebViewUtils.getGroupInfo(url);
                        // A group screen is opened only when a group id was parsed; title and
                        // avatar may be null.
                        if (groupInfo != null && !StringUtils.isEmptyOrNull(groupInfo.getGroup_id())) {
                            Intent intent = new Intent(getContext(), PersonalGroupCardActivity.class);
                            intent.putExtra("group_id", groupInfo.getGroup_id());
                            intent.putExtra("group_title", groupInfo.getTitle());
                            intent.putExtra("group_avatar", groupInfo.getAvatar());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        break;
                    case ENTER_USER://进入用户详情
                        V2UserInfo userInfo = WebViewUtils.getUserInfo(url);
                        if (userInfo != null && !StringUtils.isEmptyOrNull(userInfo.getUser_id())) {
                            Intent intent = new Intent(getContext(), UserInfoActivity.class);
                            intent.putExtra("user_id", userInfo.getUser_id());
                            intent.putExtra("name", userInfo.getUsername());
                            intent.putExtra("avatar", userInfo.getAvatars());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        break;
                    case ENTER_TAG:
                        V2TagWithState tagInfo = WebViewUtils.getOpenTagEntity(url);
                        if (tagInfo != null && tagInfo.getTaginfo() != null) {
                            Intent intent = new Intent(getContext(), TagDetailActivity.class);
                            intent.putExtra("tag_info", (Serializable) tagInfo.getTaginfo());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                        break;
                    case ENTER_FEED:
                        V2FeedInfo feedInfo = WebViewUtils.getOpenFeedEntity(url);
                        if (feedInfo != null) {
                            // Item type 2 opens the topic screen and needs a topic id; types 1 and
                            // 4 wrap the feed in a MomentItem and open its detail and need a feed
                            // id; any other type is ignored.
                            if (feedInfo.getItem_type() == 2) {//话题
                                if (!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())) {
                                    Intent intent = new Intent(getContext(), FeedTopicInfoActivity.class);
                                    intent.putExtra("topic_id", feedInfo.getTopic_id());
                                    intent.putExtra("topic_title", feedInfo.getTopic_title());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                }
                            } else if (feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4) {//正常圈子 原创圈子
                                if (!StringUtils.isEmptyOrNull(feedInfo.getId())) {
                                    MomentItem momentItem = new MomentItem(null, feedInfo);
                                    Intent intent = new Intent(getContext(), FeedDetailActivity.class);
                                    intent.putExtra("moment_item_key", momentItem);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                        break;
                    case THIRDPARTY://三方
                        break;
                    case PARTICIPATE_TOPIC:
                        int topic_id = WebViewUtils.getTopicFeedCreateId(url);
                        // Zero or a negative id is taken as none parsed and opens nothing; a valid
                        // id is passed on as text.
                        if (topic_id > 0) {
                            Intent intent = new Intent(getContext(), FeedCreateActivity.class);
                            intent.putExtra("topic_id", topic_id + "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case BIND_GAME:
                        break;
                    case PLAY_VIDEO:
                        PlayVideoEntity videoEntity = WebViewUtils.getPlayVideoEntity(url);
                        ArrayList<VideoStreamListEntity> videoUrls = videoEntity != null ? videoEntity.getStream_list() : null;
                        // The player opens whenever a stream list exists, even an empty one; the
                        // whole entity is passed as a Serializable extra.
                        if (videoUrls != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("video_entity", videoEntity);
                            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case PLAY_LIVE:
                        PlayLiveEntity liveEntity = WebViewUtils.getPlayLiveEntity(url);
                        ArrayList<LiveStreamListEntity> liveUrls = liveEntity != null ? liveEntity.getStream_list() : null;
                        if (liveUrls != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("live_entity", liveEntity);
                            Intent intent = new Intent(mContext, LivePlayerActivity.class);
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case FEED_BACK:
                        RightButtonEntity rightButtonEntity = WebViewUtils.getMoreRightButtonEntity(url);
                        // Feedback opens only when the entity carries a non-empty URL, which is
                        // passed as "feed_from".
                        if (rightButtonEntity != null && !TextUtils.isEmpty(rightButtonEntity.getUrl())) {
                            Intent feedback_intent = new Intent(mContext, GameFeedBackActivity.class);
                            feedback_intent.putExtra("feed_from", rightButtonEntity.getUrl());
                            startActivity(feedback_intent);
                        }
                        break;
                    case UPLOAD_IMAGE:
                        // Remembers the JavaScript function name from the URL; onSuccess calls it
                        // with the uploaded key, so it must stay set until the upload finishes. An
                        // empty name skips the picker.
                        fileUploadJs = WebViewUtils.getFileUploadParams(url);
                        if (!StringUtils.isEmptyOrNull(fileUploadJs)) {
                            startPhoneAlbumSelect();
                        }
                        break;
                    case GO_BACK_EVENT:
                        break;
                    default:
                        webView.loadUrl(url);
                        break;
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only a failed main-frame load hides the web view; failures of subresources such
                // as images leave it shown.
                if (mWebview != null && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    mWebview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // The CommonWebView DNS hook gets the first chance at each request; when it
                // returns null, the default handling returns null too and the WebView fetches
                // normally.
                WebResourceResponse response = null;
                if (mWebview != null) {
                    response = mWebview.getWebResourceResponseWhenDnsIntercept(webView, s);
                }
                if (response == null) {
                    response = super.shouldInterceptRequest(webView, s);
                }
                return response;
            }
        });
    }

    /**
     * Request code that onActivityResult matches to route the picker's result into the upload.
     */
    private final int REQUEST_ADD_PHOTO = 3;//文件上传

    private void startPhoneAlbumSelect() {
        Intent set_image_intent = new Intent(mContext, PhoneAlbumSelectActivity.class);
        startActivityForResult(set_image_intent, REQUEST_ADD_PHOTO);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebview != null) {
            mWebview.onPause();
        }
    }

    /**
     * click_type is set to 3 before the entity is serialized into its own ext, so ext holds a JSON
     * snapshot that already includes click_type 3. Platform 0 passes no platform name; 1 to 5 pass
     * WechatMoments, Wechat, SinaWeibo, QQ and QZone; any other value shares nothing.
     */
    private void showShare() {
        if (mShareEntity != null) {
            // getContext() is only checked for null here; the share calls themselves use mContext.
            Context context = getContext();
            if (context != null) {
                mShareEntity.setClick_type(3);
                mShareEntity.setExt(JSON.toJSONString(mShareEntity));
                switch (mShareEntity.getPlatform()) {
                    case 0:
                        if (context instanceof Activity) {
                            ShareUtil.shareAll(mContext, mShareEntity, null);
                        } else {
                            ShareUtil.shareAll(mContext, mShareEntity, null);
                        }
                        break;
                    case 1:
                        if (context instanceof Activity) {
                            ShareUtil.shareAll(mContext, mShareEntity, WechatMoments.NAME);
                        } else {
                            ShareUtil.shareAll(mContext, mShareEntity, WechatMoments.NAME);
                        }
                        break;
                    case 2:
                        if (context instanceof Activity) {
                            ShareUtil.shareAll(mContext, mShareEntity, Wechat.NAME);
                        } else {
                            ShareUtil.shareAll(mContext, mShareEntity, Wechat.NAME);
                        }
                        break;
                    case 3:
                        ShareUtil.shareAll(mContext, mShareEntity, SinaWeibo.NAME);
                        break;
                    case 4:
                        if (context instanceof Activity) {
                            ShareUtil.shareAll(mContext, mShareEntity, QQ.NAME);
                        } else {
                            ShareUtil.shareAll(mContext, mShareEntity, QQ.NAME);
                        }
                        break;
                    case 5:
                        if (context instanceof Activity) {
                            ShareUtil.shareAll(mContext, mShareEntity, QZone.NAME);
                        } else {
                            ShareUtil.shareAll(mContext, mShareEntity, QZone.NAME);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For REQUEST_ADD_PHOTO with RESULT_OK, three checks run in turn: data present, a
        // non-empty "RETURN_URL" path, and an existing file. Each failure shows the same toast and
        // returns early, which also skips super.onActivityResult. A cancelled pick has no break,
        // so it falls into default and reaches super.
        switch (requestCode) {
            case REQUEST_ADD_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        ToastUtil.show(mContext, getResources().getString(R.string.a_0044));
                        return;
                    }
                    String imagepath = data.getStringExtra("RETURN_URL");
                    if (StringUtils.isEmptyOrNull(imagepath)) {
                        ToastUtil.show(mContext, getResources().getString(R.string.a_0044));
                        return;
                    }

                    if (!new File(imagepath).exists()) {
                        ToastUtil.show(mContext, getResources().getString(R.string.a_0044));
                        return;
                    }
                    uploadImageByPath(imagepath);
                    break;
                }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the single upload in flight so a new pick or onDestroyView can cancel it.
     */
    private OssAsyncService ossAsyncService;
    private String fileUploadJs;

    /**
     * Uploads the picked image and hands the resulting key to the page's upload callback.
     */
    private void uploadImageByPath(String path) {
        // Dismissing before showing keeps a single loading dialog when picks follow each other.
        dismissLoadingDialog();
        showLoadingDialog(mContext);
        // Cancelling the previous upload means only the latest pick can call back into the page.
        if (ossAsyncService != null) {
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        ossAsyncService = new OssAsyncService(mContext);
        ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
        ossAsyncService.setParams("example-img", "app_avatar", path);
        ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {

            @Override
            public void onSuccess(String key) {
                dismissLoadingDialog();
                // An empty key is ignored, and the page gets no call.
                if (!StringUtils.isEmptyOrNull(key)) {
                    if (mHandler != null) {
                        final String etag = key;
                        // The JavaScript call is posted through the main-thread handler, and the
                        // runnable checks mWebview because the view may be destroyed by then. For
                        // example, fileUploadJs "onUpload" and key "a.jpg" produce
                        // "javascript:onUpload('a.jpg')". The key is placed between single quotes
                        // as it is.
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (mWebview != null) {
                                    mWebview.loadUrl("javascript:" + fileUploadJs + "('" + etag + "')");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(ArrayList<String> keys) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed upload only closes the dialog; the page's callback is not called.
                dismissLoadingDialog();
            }
        });
        ossAsyncService.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebview != null) {
            mWebview.onResume();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Teardown order matters: pending loads and JavaScript posts are dropped first, then the
        // upload is cancelled, so neither reaches the web view after it is destroyed. The view is
        // detached from its container before destroy(), and both fields are nulled so that later
        // callbacks, which null-check mWebview, do nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (ossAsyncService != null) {
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        if (webContainer != null && mWebview != null) {
            webContainer.removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
            webContainer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment pauses the web view and showing it resumes it, in step with onPause
        // and onResume.
        if (mWebview != null) {
            if (hidden) {
                mWebview.onPause();
            } else {
                mWebview.onResume();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setShowing(boolean isShowing) {
        // Gives the same pause and resume forwarding for the host's own showing flag, before
        // BaseFragment records it.
        if (mWebview != null) {
            if (isShowing) {
                mWebview.onResume();

            } else {
                mWebview.onPause();
            }
        }
        super.setShowing(isShowing);
    }
}
