/*
 * Renders rich post content in a dsbridge WebView and handles taps that the page reports back
 * through a JavaScript bridge. Rendering needs two inputs: the page load finishing (pageFinished)
 * and setContentArray supplying the JSON and template. Whichever of these comes second calls
 * renderContent. That call sends the data to a page handler, then downloads each image and swaps
 * it in by key. loadUrl registers JsBridge before the first load. Its tap methods parse the JSON
 * sent by the page into beans and route them to image preview, video players, role pages, web
 * links, or the gift claim request and its dialog.
 */
package com.evmebex.android.widgets.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.evmebex.analytics.AnalyticsTracker;
import com.evmebex.android.R;
import com.evmebex.android.utils.AppInstallUtils;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.util.BindGameTagStore;
import com.evmebex.android.reyard.bean.YardGiftBean;
import com.evmebex.android.video.PlayShortVideoActivity;
import com.evmebex.android.video.YoukuPlayerActivity;
import com.evmebex.android.widgets.rich.RichDataUtil;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.dialog.GiftReceiveDialog;
import com.evmebex.image.loader.ImageCallbacks;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.rich.RichEditData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class YardWebView extends DWebView {

    private static final String TAG = YardWebView.class.getName();

    /**
     * Maps keys "img-0", "img-1", … to remote image URLs, numbered by the order of img entries in
     * contentList; it is created in initSettings and cleared and set to null in destroy.
     */
    private HashMap<String, String> imageUrls;
    /**
     * Set to true once by onPageFinished and never reset here, so any later setContentArray call
     * renders at once.
     */
    private boolean pageFinished = false;
    private String jsonStr;
    private String htmlTemplate;
    /**
     * Makes sure setJavascriptInterface runs only on the first loadUrl, even when loadUrl is
     * called again.
     */
    private boolean jsInterfaceAdded;
    private List<RichEditData> contentList;

    public YardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public YardWebView(Context context) {
        super(context);
        initSettings();
    }

    private void initSettings() {
        this.clearHistory();
        this.setBackgroundColor(Color.WHITE);

        WebSettings settings = this.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        this.setHapticFeedbackEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        imageUrls = new HashMap<>();

        // Covers the case where setContentArray ran before the page loaded: the deferred render
        // happens here, once the page's handlers exist.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
                renderContent();
            }
        });
    }

    /**
     * After destroy, imageUrls is null, so renderContent must not run again on this instance.
     */
    @Override
    public void destroy() {
        super.destroy();
        imageUrls.clear();
        imageUrls = null;
        jsonStr = null;
        htmlTemplate = null;
    }

    /**
     * If the page has not finished loading, the renderContent call returns early and
     * onPageFinished renders later with these stored values.
     */
    public void setContentArray(List<RichEditData> contentList, String jsonStr, String htmlTemplate) {
        this.contentList = contentList;
        this.jsonStr = jsonStr;
        this.htmlTemplate = htmlTemplate;
        renderContent();
    }

    public void renderContent() {
        // Both strings must be non-empty; contentList is not checked here, so callers must pass a
        // non-null list whenever jsonStr and htmlTemplate are set.
        if (!pageFinished || StringUtils.isEmpty(jsonStr) || StringUtils.isEmpty(htmlTemplate)) return;

        // The page builds the HTML from the JSON and template; image sources are replaced
        // afterwards by loadImages using the keys built below.
        callHandler("jsonToHTMLJavascriptHandler", new String[]{jsonStr, htmlTemplate});

        // imgIdx counts only img entries, e.g. [text, img A, video, img B] gives img-0→A and
        // img-1→B. A second render puts the same keys again and overwrites their URLs.
        int imgIdx = 0;
        for (int i = 0; i < contentList.size(); i++) {
            RichEditData item = contentList.get(i);
            if ("img".equals(item.getType())) {
                String url = item.getUrl();
                imageUrls.put("img-" + imgIdx, url);
                imgIdx++;
            }
        }

        loadImages();
    }

    /**
     * Starts one download per key; each callback captures its own key and url, so results can
     * arrive in any order and still replace the right image.
     */
    private void loadImages() {
        for (final String key : imageUrls.keySet()) {
            final String url = imageUrls.get(key);
            ImageLoader.getInstance().downloadFile(getContext().getApplicationContext(), url, new ImageCallbacks.FileCallback() {
                @Override
                public void onSuccess(File imgFile) {
                    String localPath = "file://" + imgFile.getAbsolutePath();
                    callHandler("replaceImageJavascriptHandler", new String[]{key, localPath});
                }

                @Override
                public void onFailure() {
                    // fall back to the remote url
                    callHandler("replaceImageJavascriptHandler", new String[]{key, url});
                }
            });
        }

    }

    @Override
    public void loadUrl(String url) {
        // The interface is added before super.loadUrl so the bridge already exists when the page's
        // scripts run.
        addJsInterface();
        super.loadUrl(url);
    }

    private void addJsInterface() {
        if (!jsInterfaceAdded) {
            this.setJavascriptInterface(new JsBridge());
            jsInterfaceAdded = true;
        }
    }

    /**
     * Each handler turns the JSONObject sent by the page back into a string and parses it with
     * Gson into a bean; all of them except the copy-gift handler also log an analytics event.
     */
    public class JsBridge {

        @JavascriptInterface
        public void tapImageActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            previewImage(new Gson().fromJson(data, RichEditData.class));
            AnalyticsTracker.trackEvent("动态详情页_点击动态图片");
        }

        @JavascriptInterface
        public void tapGifActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            previewImage(new Gson().fromJson(data, RichEditData.class));
            AnalyticsTracker.trackEvent("动态详情页_点击动态图片");
        }

        @JavascriptInterface
        public void tapGiftActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            handleGift(new Gson().fromJson(data, YardGiftBean.class));
            AnalyticsTracker.trackEvent("动态详情页_点击礼包");
        }

        @JavascriptInterface
        public void tapCopyGiftActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            copyGiftKey(new Gson().fromJson(data, YardGiftBean.class));
        }

        @JavascriptInterface
        public void tapVideoActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            openVideo(new Gson().fromJson(data, RichEditData.class));
            AnalyticsTracker.trackEvent("动态详情页_点击动态视频");
        }

        @JavascriptInterface
        public void tapRoleActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            openRole(new Gson().fromJson(data, RichEditData.class));
            AnalyticsTracker.trackEvent("动态详情页_点击角色点击");
        }

        /**
         * Forum taps and plain link taps both go to openUrl and differ only in the analytics event
         * they log.
         */
        @JavascriptInterface
        public void tapForumActionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            openUrl(new Gson().fromJson(data, RichEditData.class));
            AnalyticsTracker.trackEvent("动态详情页_点击超链接");
        }

        @JavascriptInterface
        public void tapALinkctionHandler(JSONObject jsonObject) {
            String data = jsonObject.toString();
            openUrl(new Gson().fromJson(data, RichEditData.class));
            AnalyticsTracker.trackEvent("动态详情页_点击动态链接");
        }

    }

    /**
     * A src of "1" selects YoukuPlayerActivity and any other or empty src selects
     * PlayShortVideoActivity; both get the parsed entity under "video_entity" and a TRANSITION
     * flag. The context must be an Activity for the cast that sets the fade animation.
     */
    private void openVideo(RichEditData bean) {
        PlayVideoEntity entity = UrlParser.parseVideoEntity(bean.getUrl());
        String src = entity.getSrc();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(src) && src.equals("1"))//优酷
        {
            intent.putExtra("video_entity", entity);
            intent.setClass(getContext(), YoukuPlayerActivity.class);
        } else {
            intent.setClass(getContext(), PlayShortVideoActivity.class);
            intent.putExtra("video_entity", entity);
        }
        intent.putExtra("TRANSITION", true);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Opens the big-image viewer on every img URL in content order, starting at the tapped one,
     * e.g. images [A, B, C] with B tapped gives position 1. If the tapped URL is empty or not
     * found, position stays 0. If a URL appears twice, the last match wins.
     */
    private void previewImage(RichEditData bean) {
        List<RichEditData> messageList = this.contentList;
        if (null == messageList || messageList.isEmpty()) {
            return;
        }
        ArrayList<String> messageurls = new ArrayList<>();
        int position = 0;
        for (RichEditData base : messageList) {
            if (RichDataUtil.RichInputType.fromValue(base.getType()) == RichDataUtil.RichInputType.img) {
                if (!StringUtils.isEmptyOrNullStr(bean.getUrl()) && bean.getUrl().equals(base.getUrl())) {
                    position = messageurls.size();
                }
                messageurls.add(base.getUrl());
            }
        }
        // Nothing opens when the content has no img entries.
        if (!messageurls.isEmpty()) {
            Intent imageIntent = new Intent(getContext(), ShowSwitchBigImage.class);
            imageIntent.putExtra("position", position);
            imageIntent.putExtra("messageurls", messageurls);
            getContext().startActivity(imageIntent);
        }
    }

    private void openRole(RichEditData bean) {
        BindGameTagStore.openRolePage(getContext(),
                bean.getGame_id(), bean.getRole_id(), bean.getRole_name(), bean.getIsNative(), bean.getUrl());
    }

    private void handleGift(YardGiftBean bean) {
        receiveGift(bean);
    }

    /**
     * Checks run in order: app readiness, then network (with a toast if offline), then a null
     * bean, and only then is the claim request sent.
     */
    private void receiveGift(YardGiftBean bean) {
        if (!AppInstallUtils.isReady()) {
            AppInstallUtils.handleNotReady(getContext());
        } else if (!DeviceUtils.isNetWorkConnected(MyApplication.instance)) {
            ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.a_0210));
        } else {
            if (bean == null) return;
            com.evmebex.base.callback.ApiObserver callback = new com.evmebex.base.callback.ApiObserver<>(null, new com.evmebex.base.callback.ApiObserver.SuccessListener<YardGiftBean>() {
                @Override
                public void onSuccess(YardGiftBean resultBean) {
                    // A null result shows the same toast as a request error.
                    if (bean == null || resultBean == null) {
                        ToastUtils.showToastRes(getContext(), R.string.a_2422);
                        return;
                    }
                    // Only a result whose gift_id matches the tapped gift updates the bean; it
                    // then pushes the bean to the page as JSON and shows the dialog. A mismatched
                    // id does nothing.
                    if (resultBean.getGift_id().equals(bean.getGift_id())) {
                        bean.setGift_type(resultBean.getGift_type());
                        bean.setGift_name(resultBean.getGift_name());
                        bean.setGift_key(resultBean.getGift_key());
                        bean.setGift_time(resultBean.getGift_time());
                        bean.setGift_time_view(resultBean.getGift_time_view());
                        bean.setGift_desc(resultBean.getGift_desc());
                        callHandler("updateGiftJavascriptHandler", new String[]{new Gson().toJson(bean)});
                        showGiftDialog(bean);
                    }
                }
            }, new com.evmebex.base.callback.ApiObserver.ErrorListener() {
                @Override
                public void onError(ApiException throwable) {
                    ToastUtils.showToastRes(getContext(), R.string.a_2422);
                }
            });
            com.evmebex.android.reyard.api.YardGiftService.getInstance().receiveGift(bean.getGift_id(), callback);
        }
    }

    /**
     * Shows the gift name and key, and copies the key to the clipboard at once as well as when the
     * dialog's copy action is used.
     */
    private void showGiftDialog(YardGiftBean bean) {
        GiftReceiveDialog giftReceiveDialog = new GiftReceiveDialog(getContext());
        giftReceiveDialog.setGiftName(bean.getGift_name());
        giftReceiveDialog.setGiftKey(bean.getGift_key());
        giftReceiveDialog.setListener(new GiftReceiveDialog.OnActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCopy() {
                RichDataUtil.copyToClipboard(getContext(), bean.getGift_key());
            }
        });
        giftReceiveDialog.show();

        RichDataUtil.copyToClipboard(getContext(), bean.getGift_key());
    }

    /**
     * Copies the key straight from the tapped gift's bean, with no request and no dialog.
     */
    private void copyGiftKey(YardGiftBean bean) {
        RichDataUtil.copyToClipboard(getContext(), bean.getGift_key());
    }

    /**
     * Uses the bean's open_url rather than url; the context must be an Activity for the cast that
     * sets the slide-in animation.
     */
    private void openUrl(RichEditData bean) {
        Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", bean.getOpen_url());
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
    }
}
