/*
 * Gathers share content through setters into one string-keyed map, then either shares straight to
 * a single platform or opens a themed platform page whose callback leads back into share. share
 * picks a share type from the image sources, url and musicUrl. It then builds an outgoing
 * parameter map for Sina Weibo, QQ, WeChat, WeChat Moments or QZone, with platform-specific keys
 * taking priority over the generic ones. It reports each share and hands the map to a new
 * ShareCore. Platform results come back through the PlatformActionListener methods, which post
 * messages so that handleMessage can show toasts. Both share and handleMessage read the context
 * that show stores, so show comes first.
 */
package cn.sharesdk.onekeyshare;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ShareReporter;

/**
 * 快捷分享核心功能类
 */
public class OnekeyShare implements Handler.Callback, PlatformActionListener {
    /**
     * Only OnekeyShareTheme.SKYBLUE is checked in show; null or any other value loads the classic
     * list page.
     */
    private OnekeyShareTheme theme;
    /**
     * Shared by every setter: generic keys such as title, text, url and imageUrl sit beside
     * per-platform overrides such as share_url_qq. The per-platform setters store only non-empty
     * strings, so when share finds an override key with containsKey, the value is usable. show
     * hands this same map to the list page and, on the direct path, to share.
     */
    private HashMap<String, Object> shareParamsMap;
    /**
     * Attached to every platform in share. It starts as this object, so handleMessage shows the
     * toasts; after setCallback replaces it, this class no longer receives platform results unless
     * the new listener calls back into it.
     */
    private PlatformActionListener callback;
    /**
     * When true and a platform is set, show shares at once without any page; it is also passed on
     * to the list page.
     */
    private boolean silent;
    /**
     * Handed to each new ShareCore in share before that ShareCore shares.
     */
    private ShareContentCustomizeCallback customizeCallback;
    private View bgView;
    private PlatformListFakeActivity.OnShareButtonClickListener onShareButtonClickListener;
    /**
     * The three what codes handleMessage switches on. The listener methods in this class send only
     * MSG_ACTION_CCALLBACK, with arg1 set to 1, 2 or 3 for complete, error and cancel.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    /**
     * Custom buttons from the setCustomerLogo overloads, kept in call order and passed as they are
     * to the list page.
     */
    private ArrayList<CustomerLogo> customers;
    /**
     * Each name maps to itself, so adding the same platform twice leaves a single entry.
     */
    private HashMap<String, String> hiddenPlatforms;
    /**
     * Applied to each platform through SSOSetting in share; nothing in this class sets it back to
     * false.
     */
    private boolean disableSSO;
    /**
     * Kept both here, for the page, and as the dialogMode map key, which share copies into the
     * outgoing params.
     */
    private boolean dialogMode = false;
    /**
     * Receives the jsParam text for the chosen platform during share, before that platform's share
     * call is made.
     */
    private OnShareCallback onShareCallback;
    /**
     * Assigned only in show. showNotification, the ShareReporter instances and the R.getStringRes
     * lookups in share and handleMessage all read it, so show must run before share or any result
     * callback.
     */
    private Context context;

    /**
     * Starts with no content, no custom buttons and no hidden platforms, and uses this object as
     * the listener so that results end up as toasts in handleMessage.
     */
    public OnekeyShare() {
        shareParamsMap = new HashMap<String, Object>();
        customers = new ArrayList<CustomerLogo>();
        callback = this;
        hiddenPlatforms = new HashMap<String, String>();
    }

    /**
     * 设置分享的标题
     */
    public void setTitle(String title) {
        // Unlike the per-platform setters, this stores null and empty values as given, so the key
        // always exists afterwards.
        shareParamsMap.put("title", title);
    }

    /**
     * Like every per-platform setter below, an empty or null value is dropped and any earlier
     * value stays in place; share then falls back to the generic key for that platform.
     */
    public void setTitle_moments(String title_moments) {
        if (!TextUtils.isEmpty(title_moments))
            shareParamsMap.put("title_moments", title_moments);
    }

    public void setTitle_wechat(String title_wechat) {
        if (!TextUtils.isEmpty(title_wechat))
            shareParamsMap.put("title_wechat", title_wechat);
    }

    public void setTitle_qzone(String title_qzone) {
        if (!TextUtils.isEmpty(title_qzone))
            shareParamsMap.put("title_qzone", title_qzone);
    }

    public void setTitle_yuanzi(String title_yuanzi) {
        if (!TextUtils.isEmpty(title_yuanzi))
            shareParamsMap.put("title_yuanzi", title_yuanzi);
    }

    public void setTitle_sina(String title_sina) {
        if (!TextUtils.isEmpty(title_sina))
            shareParamsMap.put("title_sina", title_sina);
    }

    public void setTitle_qq(String title_qq) {
        if (!TextUtils.isEmpty(title_qq))
            shareParamsMap.put("title_qq", title_qq);
    }

    public void setTitle_chat(String title_chat) {
        if (!TextUtils.isEmpty(title_chat))
            shareParamsMap.put("title_chat", title_chat);
    }

    /**
     * 设置标题的链接
     */
    public void setTitleUrl(String titleUrl) {
        // Read in share only in the QQ and QZone branches, and copied there only when non-empty.
        shareParamsMap.put("titleUrl", titleUrl);
    }

    /** The kind of the shared content, as the share entity names it. */
    public void setType(String type) {
        shareParamsMap.put("type", type);
    }

    /**
     * 设置分享文本
     */
    public void setText(String text) {
        // The generic body text, used by Sina, QQ, WeChat and QZone when no platform-specific
        // content is set; for Sina it is also the fallback for the title. A null argument still
        // creates the key.
        shareParamsMap.put("text", text);
    }

    public void setShareContent_chat(String share_content_chat) {
        if (!TextUtils.isEmpty(share_content_chat))
            shareParamsMap.put("share_content_chat", share_content_chat);
    }

    public void setShareContent_moments(String share_content_moments) {
        if (!TextUtils.isEmpty(share_content_moments))
            shareParamsMap.put("share_content_moments", share_content_moments);
    }

    public void setShareContent_wechat(String share_content_wechat) {
        if (!TextUtils.isEmpty(share_content_wechat))
            shareParamsMap.put("share_content_wechat", share_content_wechat);
    }

    public void setShareContent_qzone(String share_content_qzone) {
        if (!TextUtils.isEmpty(share_content_qzone))
            shareParamsMap.put("share_content_qzone", share_content_qzone);
    }

    public void setShareContent_yuanzi(String share_content_yuanzi) {
        if (!TextUtils.isEmpty(share_content_yuanzi))
            shareParamsMap.put("share_content_yuanzi", share_content_yuanzi);
    }

    /**
     * share reads this only when the weibo mode is B; in any other mode Sina's text comes from
     * title_sina or from text.
     */
    public void setShareContent_sina(String share_content_sina) {
        if (!TextUtils.isEmpty(share_content_sina))
            shareParamsMap.put("share_content_sina", share_content_sina);
    }

    public void setShareContent_qq(String share_content_qq) {
        if (!TextUtils.isEmpty(share_content_qq))
            shareParamsMap.put("share_content_qq", share_content_qq);
    }

    public void setShareUrl_chat(String share_url_chat) {
        if (!TextUtils.isEmpty(share_url_chat))
            shareParamsMap.put("share_url_chat", share_url_chat);
    }

    public void setShareUrl_moments(String share_url_moments) {
        if (!TextUtils.isEmpty(share_url_moments))
            shareParamsMap.put("share_url_moments", share_url_moments);
    }

    public void setShareUrl_wechat(String share_url_wechat) {
        if (!TextUtils.isEmpty(share_url_wechat))
            shareParamsMap.put("share_url_wechat", share_url_wechat);
    }

    public void setShareUrl_yuanzi(String share_url_yuanzi) {
        if (!TextUtils.isEmpty(share_url_yuanzi))
            shareParamsMap.put("share_url_yuanzi", share_url_yuanzi);

    }

    public void setShareUrl_qzone(String share_url_qzone) {
        if (!TextUtils.isEmpty(share_url_qzone))
            shareParamsMap.put("share_url_qzone", share_url_qzone);

    }

    public void setShareUrl_sina(String share_url_sina) {
        if (!TextUtils.isEmpty(share_url_sina))
            shareParamsMap.put("share_url_sina", share_url_sina);
    }

    public void setShareUrl_qq(String share_url_qq) {
        if (!TextUtils.isEmpty(share_url_qq))
            shareParamsMap.put("share_url_qq", share_url_qq);
    }


    public void setImageUrl_chat(String imageurl_chat) {
        if (!TextUtils.isEmpty(imageurl_chat))
            shareParamsMap.put("imageurl_chat", imageurl_chat);
    }

    public void setImageUrl_moments(String imageurl_moments) {
        if (!TextUtils.isEmpty(imageurl_moments))
            shareParamsMap.put("imageurl_moments", imageurl_moments);
    }

    public void setImageUrl_wechat(String imageurl_wechat) {
        if (!TextUtils.isEmpty(imageurl_wechat))
            shareParamsMap.put("imageurl_wechat", imageurl_wechat);
    }

    public void setImageUrl_qzone(String imageurl_qzone) {
        if (!TextUtils.isEmpty(imageurl_qzone))
            shareParamsMap.put("imageurl_qzone", imageurl_qzone);
    }

    public void setImageUrl_qq(String imageurl_qq) {
        if (!TextUtils.isEmpty(imageurl_qq))
            shareParamsMap.put("imageurl_qq", imageurl_qq);
    }

    /**
     * The key is stored in lower case as imageurl_sina, which is the spelling share looks up.
     */
    public void setImageUrl_sina(String imageUrl_sina) {
        if (!TextUtils.isEmpty(imageUrl_sina))
            shareParamsMap.put("imageurl_sina", imageUrl_sina);
    }

    public void setImageUrl_yuanzi(String imageUrl_yuanzi) {
        if(!TextUtils.isEmpty(imageUrl_yuanzi))
            shareParamsMap.put("imageurl_yuanzi", imageUrl_yuanzi);
    }


    /**
     * Generic fallback for each platform's own jsParam key. In share the platform key wins when
     * present, and a non-empty result goes to onShareCallback.
     */
    public void setJsParam(String jsparam) {
        if (!TextUtils.isEmpty(jsparam))
            shareParamsMap.put("jsParam", jsparam);
    }

    public void setJsParam_chat(String jsparam_chat) {
        if (!TextUtils.isEmpty(jsparam_chat))
            shareParamsMap.put("jsParam_chat", jsparam_chat);
    }

    public void setJsParam_moments(String jsparam_moments) {
        if (!TextUtils.isEmpty(jsparam_moments))
            shareParamsMap.put("jsParam_moments", jsparam_moments);
    }

    public void setJsParam_wechat(String jsparam_wechat) {
        if (!TextUtils.isEmpty(jsparam_wechat))
            shareParamsMap.put("jsParam_wechat", jsparam_wechat);
    }

    public void setJsParam_qzone(String jsparam_qzone){
        if(!TextUtils.isEmpty(jsparam_qzone)) {
            shareParamsMap.put("jsParam_qzone", jsparam_qzone);
        }
    }

    public void setJsParam_yuanzi(String jsparam_yuanzi){
        if(!TextUtils.isEmpty(jsparam_yuanzi)) {
            shareParamsMap.put("jsParam_yuanzi", jsparam_yuanzi);
        }
    }

    public void setJsParam_sina(String jsparam_sina) {
        if (!TextUtils.isEmpty(jsparam_sina))
            shareParamsMap.put("jsParam_sina", jsparam_sina);
    }

    public void setJsParam_qq(String jsparam_qq) {
        if (!TextUtils.isEmpty(jsparam_qq))
            shareParamsMap.put("jsParam_qq", jsparam_qq);
    }

    /**
     * When this is null, share still reads the jsParam values but passes them to no one.
     */
    public void setShareCallback(OnShareCallback onShareCallback) {
        this.onShareCallback = onShareCallback;
    }

    /**
     * 设置分享网络图片
     */
    public void setImageUrl(String imageUrl) {
        // An empty value is ignored, so an earlier URL stays. In share, a non-empty imageUrl makes
        // the type at least SHARE_IMAGE when neither a local file nor a captured view applies, and
        // a .gif ending makes it SHARE_EMOJI.
        if (!TextUtils.isEmpty(imageUrl))
            shareParamsMap.put("imageUrl", imageUrl);
    }

    /**
     * 设置分享图片的本地路径
     *
     * @param imagePath
     */
    public void setImagePath(String imagePath) {
        // In share, a path to an existing file takes precedence over the captured view and
        // imageUrl when the type is chosen; a path whose file is missing counts as no path.
        if (!TextUtils.isEmpty(imagePath))
            shareParamsMap.put("imagePath", imagePath);
    }

    /**
     * 设置分享文件路径( 比如 gif图片的路径)
     */
    public void setFilePath(String filePath) {
        shareParamsMap.put("filePath", filePath);
    }

    /**
     * 设置分享的图片数组
     */
    public void setImageArray(String[] imageArray) {
        shareParamsMap.put("imageArray", imageArray);
    }

    /**
     * 设置分享的音乐的url
     */
    public void setMusicUrl(String musicUrl) {
        // Only matters in share together with a non-empty url and an image source; the type then
        // becomes SHARE_MUSIC instead of SHARE_WEBPAGE.
        shareParamsMap.put("musicUrl", musicUrl);
    }

    /**
     * 设置分享的url
     */
    public void setUrl(String url) {
        // In share this turns an image share into SHARE_WEBPAGE. It is also the fallback link for
        // each named platform that has no per-platform URL, and for Sina it is appended to the
        // text.
        shareParamsMap.put("url", url);
    }

    /**
     * 设置分享的来源
     */
    public void setSite(String site) {
        // site and siteUrl are copied into the outgoing params only in share's QZone branch, and
        // each only when non-empty.
        shareParamsMap.put("site", site);
    }

    /**
     * 设置分享来源的链接
     */
    public void setSiteUrl(String siteUrl) {
        shareParamsMap.put("siteUrl", siteUrl);
    }

    /**
     * 设置场所名称
     */
    public void setVenueName(String venueName) {
        shareParamsMap.put("venueName", venueName);
    }

    /**
     * 设置场所描述
     */
    public void setVenueDescription(String venueDescription) {
        shareParamsMap.put("venueDescription", venueDescription);
    }

    /**
     * 设置纬度
     */
    public void setLatitude(float latitude) {
        shareParamsMap.put("latitude", latitude);
    }

    /**
     * 设置经度
     */
    public void setLongitude(float longitude) {
        shareParamsMap.put("longitude", longitude);
    }

    /**
     * 设置是否直接分享
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * 设置分享平台
     */
    public void setPlatform(String platform) {
        // This key changes what show does. With silent on, with a client-share platform or with a
        // custom platform, show shares directly; otherwise it opens that platform's edit page
        // instead of the list. share also copies the key into each outgoing map when it is
        // non-empty.
        shareParamsMap.put("platform", platform);
    }

    /**
     * 隐藏九宫格中的平台
     */
    public void addHiddenPlatform(String platform) {
        this.hiddenPlatforms.put(platform, platform);
    }

    /**
     * 关闭SSO授权
     */
    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    /**
     * 执行分享的回调
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * 截取View的图像用于分享
     */
    public void setViewToShare(View view) {
        // The bitmap is captured at the view's current width and height. Any failure is printed
        // and stores nothing, so an earlier capture stays in the map.
        try {
            //使用框架内的截屏方法
            Bitmap bitmap = BitmapHelper.captureView(view,view.getWidth(),view.getHeight());
            shareParamsMap.put("viewToShare", bitmap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 实现分享过程中需要自动填写的一些内容
     */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * 给编辑页面设置背景
     */
    public void setEditPageBackground(View bgView) {
        this.bgView = bgView;
    }

    /**
     * 设置评论
     */
    public void setComment(String comment) {
        shareParamsMap.put("comment", comment);
    }

    /**
     * 设置显示分享内容的地址，效果类似签到
     */
    public void setAddress(String address) {
        shareParamsMap.put("address", address);
    }

    /**
     * 增加自定义按钮
     */
    public void setCustomerLogo(int position, Bitmap enableLogo, Bitmap disableLogo, String label,
                                View.OnClickListener listener) {
        // Each call appends a new entry, even for a label already present; this overload sets both
        // bitmaps and the position.
        CustomerLogo logo = new CustomerLogo();
        logo.label = label;
        logo.enableLogo = enableLogo;
        logo.disableLogo = disableLogo;
        logo.position = position;
        logo.listener = listener;
        customers.add(logo);
    }

    /**
     * 增加自定义按钮
     */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label,
                                View.OnClickListener listener) {
        // Same as the overload above, but position is never assigned, so it keeps CustomerLogo's
        // default.
        CustomerLogo logo = new CustomerLogo();
        logo.label = label;
        logo.enableLogo = enableLogo;
        logo.disableLogo = disableLogo;
        logo.listener = listener;
        customers.add(logo);
    }

    /**
     * 增加自定义按钮
     */
    public void setCustomerLogo(int position, String enableLogo, String label,
                                View.OnClickListener listener) {
        // URL-based variant: only enableLogoUrl is set, and neither bitmap is.
        CustomerLogo logo = new CustomerLogo();
        logo.label = label;
        logo.enableLogoUrl = enableLogo;
        logo.position = position;
        logo.listener = listener;
        customers.add(logo);
    }

    /**
     * 增加自定义按钮
     */
    public void setCustomerLogo(String enableLogo, String label,
                                View.OnClickListener listener) {
        // URL-based variant without a position.
        CustomerLogo logo = new CustomerLogo();
        logo.label = label;
        logo.enableLogoUrl = enableLogo;
        logo.listener = listener;
        customers.add(logo);
    }

    /**
     * share reads the weibo, qq and wechat keys and compares them case-insensitively with B and C,
     * for example; any other value, or none, gives that platform's default layout.
     */
    public void setQZoneMode(String sharemode){
        shareParamsMap.put("QZone",sharemode);
    }
    public void setWeiboMode(String sharemode){
        shareParamsMap.put("weibo",sharemode);
    }
    public void setQQMode(String sharemode){
        shareParamsMap.put("qq",sharemode);
    }
    public void setWechatMode(String sharemode){
        shareParamsMap.put("wechat",sharemode);
    }
    public void setWechat_MomentsMode(String sharemode){
        shareParamsMap.put("wechat_moments",sharemode);
    }
    /**
     * 设置主题
     */
    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    /**
     * 设置分享按钮点击事件
     */
    public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener onShareButtonClickListener) {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }
    /**
     * No method in this class sets the flag back to false. It reaches the page through the field
     * and reaches share through the dialogMode key.
     */
    public void setDialogMode(){
        dialogMode = true;
        shareParamsMap.put("dialogMode",dialogMode);
    }
    /**
     * 设置isShareTencentWeibo分享参数
     */
    public void setShareFromQQAuthSupport(boolean support) {
        shareParamsMap.put("isShareTencentWeibo",support);
    }

    /**
     * Shows the text as a short Toast on the stored context.
     */
    private void showNotification(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按平台整理分享参数并执行分享
     */
    public void share(HashMap<Platform, HashMap<String, Object>> shareMap) {
        // Works as a once-only flag, so the sharing toast appears a single time per call however
        // many platforms the map holds.
        int notId = 0;
        for (Map.Entry<Platform, HashMap<String, Object>> ent : shareMap.entrySet()) {
            Platform plat = ent.getKey();
            // SSO is set on each platform before it shares, so disableSSOWhenAuthorize applies to
            // every target.
            plat.SSOSetting(disableSSO);
            String platName = plat.getName();
            // This local map shadows the field. It is the caller's per-platform map, and the
            // shareType put below writes into it; on show's direct path it is the field map
            // itself.
            HashMap<String, Object> shareParamsMap = ent.getValue();

            // 根据图片、链接和音乐判断分享类型
            int shareType = Platform.SHARE_TEXT;
            // With no imagePath entry this is the four-letter text null. The view and imageUrl
            // checks are reached when isEmptyOrNull accepts it or when no file of that name
            // exists.
            String imagePath = String.valueOf(shareParamsMap.get("imagePath"));
            if (StringUtils.isEmptyOrNull(imagePath) || !new File(imagePath).exists()) {
                Bitmap viewBitmap = (Bitmap) shareParamsMap.get("viewToShare");
                // A null or recycled bitmap falls through to the imageUrl check. This view path
                // has no .gif case.
                if (viewBitmap != null && !viewBitmap.isRecycled()) {
                    shareType = Platform.SHARE_IMAGE;
                    if (shareParamsMap.get("url") != null && !TextUtils.isEmpty(shareParamsMap.get("url").toString())) {
                        shareType = Platform.SHARE_WEBPAGE;
                        if (shareParamsMap.get("musicUrl") != null && !TextUtils.isEmpty(shareParamsMap.get("musicUrl").toString())) {
                            shareType = Platform.SHARE_MUSIC;
                        }
                    }
                } else {
                    Object imageUrl = shareParamsMap.get("imageUrl");
                    if (imageUrl != null && !TextUtils.isEmpty(String.valueOf(imageUrl))) {
                        shareType = Platform.SHARE_IMAGE;
                        if (String.valueOf(imageUrl).endsWith(".gif")) {
                            shareType = Platform.SHARE_EMOJI;
                        } else {
                            if (shareParamsMap.get("url") != null && !TextUtils.isEmpty(shareParamsMap.get("url").toString())) {
                                shareType = Platform.SHARE_WEBPAGE;
                                if (shareParamsMap.get("musicUrl") != null && !TextUtils.isEmpty(shareParamsMap.get("musicUrl").toString())) {
                                    shareType = Platform.SHARE_MUSIC;
                                }
                            }
                        }
                    }
                }
            } else {
                shareType = Platform.SHARE_IMAGE;
                if (imagePath.endsWith(".gif")) {
                    shareType = Platform.SHARE_EMOJI;
                } else {
                    if (shareParamsMap.get("url") != null && !TextUtils.isEmpty(shareParamsMap.get("url").toString())) {
                        shareType = Platform.SHARE_WEBPAGE;
                        if (shareParamsMap.get("musicUrl") != null && !TextUtils.isEmpty(shareParamsMap.get("musicUrl").toString())) {
                            shareType = Platform.SHARE_MUSIC;
                        }
                    }
                }
            }
            // The chosen type is written back into the per-platform map, and the block below
            // copies it into the outgoing map as shareType.
            shareParamsMap.put("shareType", shareType);

            // sina is the outgoing parameter map for whichever platform this entry holds, not only
            // Weibo. Only the five named platforms get content keys; any other platform gets just
            // shareType, platform and dialogMode.
            HashMap<String, Object> sina = new HashMap<String, Object>();
            //按照不同的平台进行传递额外参数
            if (platName.equalsIgnoreCase(SinaWeibo.NAME)) {
                String mode = shareParamsMap.get("weibo") != null ? (String) shareParamsMap.get("weibo") : null;
                Object url = shareParamsMap.containsKey("share_url_sina") ? shareParamsMap.get("share_url_sina") : shareParamsMap.get("url");
                Object image = shareParamsMap.containsKey("imageurl_sina") ? shareParamsMap.get("imageurl_sina") : shareParamsMap.get("imageUrl");
                // Mode B takes the body from share_content_sina or from text. Any other mode,
                // including none, takes title_sina or falls back to text rather than title. In
                // both cases the URL is appended after one space, so text Hi with url u gives Hi
                // u.
                if (mode != null && mode.equalsIgnoreCase("B")) {
                    Object text = shareParamsMap.containsKey("share_content_sina") ? shareParamsMap.get("share_content_sina") : shareParamsMap.get("text");
                    sina.put("text", text + " " + url);
                    sina.put("imageUrl", image);
                } else {
                    Object title = shareParamsMap.containsKey("title_sina") ? shareParamsMap.get("title_sina") : shareParamsMap.get("text");
                    sina.put("text", title + " " + url);
                    sina.put("imageUrl", image);
                }
                // url is put here, and imageUrl above, even when null; the QQ and QZone branches
                // check for non-empty values instead.
                sina.put("url", url);
                Object jsParam = null;
                // The platform key wins over the generic jsParam. A non-empty result goes to
                // onShareCallback right away, before ShareCore.share runs at the end of the loop,
                // and each other branch repeats this with its own key.
                if (shareParamsMap.containsKey("jsParam_sina")) {
                    jsParam = shareParamsMap.get("jsParam_sina");
                }else if(shareParamsMap.containsKey("jsParam")){
                    jsParam = shareParamsMap.get("jsParam");
                }
                if (jsParam != null && !StringUtils.isEmptyOrNull(jsParam.toString())) {
                    if(onShareCallback != null){
                        onShareCallback.onShareCallback(jsParam.toString());
                    }
                }
                // A new ShareReporter is created for each platform entry and reports before
                // ShareCore.share runs, so the report happens whatever the share's later outcome.
                ShareReporter reporter = new ShareReporter(context);
                Object shareId = shareParamsMap.get("type");
                // The share id comes from the "type" entry of the per-platform map (setType). When
                // it is missing or an empty string, "-1" is reported.
                // Each platform branch passes its own first argument.
                reporter.setShareInfo(3,shareId != null && !shareId.equals("") ? shareId.toString() : "-1");
                reporter.report();
            }else if (platName.equalsIgnoreCase(QQ.NAME)){
                ShareReporter reporter = new ShareReporter(context);
                Object shareId = shareParamsMap.get("type");
                reporter.setShareInfo(4,shareId != null && !shareId.equals("") ? shareId.toString() : "-1");
                reporter.report();

                // Mode B sends only the title and mode C only the text. Any other mode sends the
                // text, even when null, plus the title when non-empty. Image, titleUrl and url are
                // then added only when non-empty.
                String mode = shareParamsMap.get("qq") != null ? (String) shareParamsMap.get("qq") : null;
                Object title = shareParamsMap.containsKey("title_qq") ? shareParamsMap.get("title_qq") : shareParamsMap.get("title");
                Object content = shareParamsMap.containsKey("share_content_qq") ? shareParamsMap.get("share_content_qq") : shareParamsMap.get("text");
                Object image = shareParamsMap.containsKey("imageurl_qq") ? shareParamsMap.get("imageurl_qq") : shareParamsMap.get("imageUrl");
                Object url = shareParamsMap.containsKey("share_url_qq") ? shareParamsMap.get("share_url_qq") : shareParamsMap.get("url");
                if(mode != null && mode.equalsIgnoreCase("B")){
                    sina.put("title", title);
                }else if(mode != null && mode.equalsIgnoreCase("C")){
                    sina.put("text", content);
                }else {
                    sina.put("text", content);
                    if(title != null && !StringUtils.isEmptyOrNull(title.toString())) {
                        sina.put("title", title);
                    }
                }
                if(image != null && !StringUtils.isEmptyOrNull(image.toString())) {
                    sina.put("imageUrl", image);
                }
                if(shareParamsMap.get("titleUrl") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("titleUrl").toString())){
                    sina.put("titleUrl",shareParamsMap.get("titleUrl"));
                }

                if(url != null && !StringUtils.isEmptyOrNull(url.toString())){
                    sina.put("url", url);
                }
                Object jsParam = null;
                if (shareParamsMap.containsKey("jsParam_qq")) {
                    jsParam = shareParamsMap.get("jsParam_qq");
                }else if (shareParamsMap.containsKey("jsParam")) {
                    jsParam = shareParamsMap.get("jsParam");
                }
                if (jsParam != null && !StringUtils.isEmptyOrNull(jsParam.toString())) {
                    if(onShareCallback != null){
                        onShareCallback.onShareCallback(jsParam.toString());
                    }
                }
            }else if (platName.equalsIgnoreCase(Wechat.NAME)){
                ShareReporter reporter = new ShareReporter(context);
                Object shareId = shareParamsMap.get("type");
                reporter.setShareInfo(2,shareId != null && !shareId.equals("") ? shareId.toString() : "-1");
                reporter.report();

                // Mode B sends title and image, and mode C sends text and image, in both cases
                // even when they are null. The default mode adds each of title, text and image
                // only when non-empty. url is put in every mode and may be null.
                String mode = shareParamsMap.get("wechat") != null ? (String) shareParamsMap.get("wechat") : null;
                Object title = shareParamsMap.containsKey("title_wechat") ? shareParamsMap.get("title_wechat") : shareParamsMap.get("title");
                Object content = shareParamsMap.containsKey("share_content_wechat") ? shareParamsMap.get("share_content_wechat") : shareParamsMap.get("text");
                Object image = shareParamsMap.containsKey("imageurl_wechat") ? shareParamsMap.get("imageurl_wechat") : shareParamsMap.get("imageUrl");
                Object url = shareParamsMap.containsKey("share_url_wechat") ? shareParamsMap.get("share_url_wechat") : shareParamsMap.get("url");
                if(mode != null && mode.equalsIgnoreCase("B")){
                    sina.put("title", title);
                    sina.put("imageUrl", image);
                }else if(mode != null && mode.equalsIgnoreCase("C")){
                    sina.put("text",content);
                    sina.put("imageUrl",image);
                }else {
                    if(title != null && !StringUtils.isEmptyOrNull(title.toString())) {
                        sina.put("title", title);
                    }
                    if(content != null && !StringUtils.isEmptyOrNull(content.toString())) {
                        sina.put("text", content);
                    }
                    if(image != null && !StringUtils.isEmptyOrNull(image.toString())){
                        sina.put("imageUrl", image);
                    }
                }
                sina.put("url", url);
                Object jsParam = null;
                if (shareParamsMap.containsKey("jsParam_wechat")) {
                    jsParam = shareParamsMap.get("jsParam_wechat");
                }else if (shareParamsMap.containsKey("jsParam")) {
                    jsParam = shareParamsMap.get("jsParam");
                }
                if (jsParam != null && !StringUtils.isEmptyOrNull(jsParam.toString())) {
                    if(onShareCallback != null){
                        onShareCallback.onShareCallback(jsParam.toString());
                    }
                }
            } else if(platName.equalsIgnoreCase(WechatMoments.NAME)){
                ShareReporter reporter = new ShareReporter(context);
                Object shareId = shareParamsMap.get("type");
                reporter.setShareInfo(1,shareId != null && !shareId.equals("") ? shareId.toString() : "-1");
                reporter.report();

                // Moments carries only title, image and url, each when non-empty; no text key is
                // read for it.
                Object title = shareParamsMap.containsKey("title_moments") ? shareParamsMap.get("title_moments") : shareParamsMap.get("title");
                Object image = shareParamsMap.containsKey("imageurl_moments") ? shareParamsMap.get("imageurl_moments") : shareParamsMap.get("imageUrl");
                Object url = shareParamsMap.containsKey("share_url_moments") ? shareParamsMap.get("share_url_moments") : shareParamsMap.get("url");
                if(title != null && !StringUtils.isEmptyOrNull(title.toString())) {
                    sina.put("title", title);
                }
                if(image != null && !StringUtils.isEmptyOrNull(image.toString())){
                    sina.put("imageUrl", image);
                }
                if(url != null && !StringUtils.isEmptyOrNull(url.toString())){
                    sina.put("url", url);
                }
                Object jsParam = null;
                if (shareParamsMap.containsKey("jsParam_moments")) {
                    jsParam = shareParamsMap.get("jsParam_moments");
                }else if (shareParamsMap.containsKey("jsParam")) {
                    jsParam = shareParamsMap.get("jsParam");
                }
                if (jsParam != null && !StringUtils.isEmptyOrNull(jsParam.toString())) {
                    if(onShareCallback != null){
                        onShareCallback.onShareCallback(jsParam.toString());
                    }
                }
            } else if(platName.equalsIgnoreCase(QZone.NAME)){
                ShareReporter reporter = new ShareReporter(context);
                Object shareId = shareParamsMap.get("type");
                reporter.setShareInfo(5,shareId != null && !shareId.equals("") ? shareId.toString() : "-1");
                reporter.report();

                // QZone takes title, text, image and url through the usual override-then-generic
                // lookup, plus titleUrl, site and siteUrl, each added only when non-empty.
                Object title = shareParamsMap.containsKey("title_qzone") ? shareParamsMap.get("title_qzone") : shareParamsMap.get("title");
                Object content = shareParamsMap.containsKey("share_content_qzone") ? shareParamsMap.get("share_content_qzone") : shareParamsMap.get("text");
                Object image = shareParamsMap.containsKey("imageurl_qzone") ? shareParamsMap.get("imageurl_qzone") : shareParamsMap.get("imageUrl");
                Object url = shareParamsMap.containsKey("share_url_qzone") ? shareParamsMap.get("share_url_qzone") : shareParamsMap.get("url");
                if(title != null && !StringUtils.isEmptyOrNull(title.toString())) {
                    sina.put("title", title);
                }
                if(content != null && !StringUtils.isEmptyOrNull(content.toString())) {
                    sina.put("text", content);
                }
                if(image != null && !StringUtils.isEmptyOrNull(image.toString())){
                    sina.put("imageUrl", image);
                }
                if(url != null && !StringUtils.isEmptyOrNull(url.toString())){
                    sina.put("url", url);
                }
                if(shareParamsMap.get("titleUrl") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("titleUrl").toString())){
                    sina.put("titleUrl",shareParamsMap.get("titleUrl"));
                }
                if(shareParamsMap.get("site") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("site").toString())){
                    sina.put("site",shareParamsMap.get("site"));
                }
                if(shareParamsMap.get("siteUrl") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("siteUrl").toString())){
                    sina.put("siteUrl",shareParamsMap.get("siteUrl"));
                }
                Object jsParam = null;
                if (shareParamsMap.containsKey("jsParam_qzone")) {
                    jsParam = shareParamsMap.get("jsParam_qzone");
                } else if (shareParamsMap.containsKey("jsParam")) {
                    jsParam = shareParamsMap.get("jsParam");
                }
                if (jsParam != null && !StringUtils.isEmptyOrNull(jsParam.toString())) {
                    if(onShareCallback != null){
                        onShareCallback.onShareCallback(jsParam.toString());
                    }
                }
            }

            // shareType was stored above for every entry, so this copy always happens; platform
            // and dialogMode are copied only when present and non-empty.
            if(shareParamsMap.get("shareType") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("shareType").toString())){
                sina.put("shareType",shareParamsMap.get("shareType"));
            }
            if(shareParamsMap.get("platform") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("platform").toString())){
                sina.put("platform",shareParamsMap.get("platform"));
            }
            if(shareParamsMap.get("dialogMode") != null && !StringUtils.isEmptyOrNull(shareParamsMap.get("dialogMode").toString())){
                sina.put("dialogMode",shareParamsMap.get("dialogMode"));
            }

            if (notId == 0) {
                notId = 1;
                //提示正在分享
                int resId = R.getStringRes(context, "sharing");
                // A resId above 0 means the sharing string resource was found; otherwise no toast
                // appears.
                if (resId > 0) {
                    showNotification(context.getString(resId));
                }
            }

            // callback is this object unless setCallback replaced it. A fresh ShareCore is made
            // for each platform and gets the customize callback before it shares the outgoing map.
            plat.setPlatformActionListener(callback);
            ShareCore shareCore = new ShareCore();
            shareCore.setShareContentCustomizeCallback(customizeCallback);
            shareCore.share(plat, sina);
        }
    }

    /**
     * 显示分享面板，执行默认的分享
     */
    public void show(Context context) {
        // Initialises ShareSDK with the given context before any platform lookup below.
        ShareSDK.initSDK(context);
        this.context = context;
        ShareSDK.logDemoEvent(1, null);
        //获取要分享的平台名字
        if (shareParamsMap.containsKey("platform")) {
            String platform = String.valueOf(shareParamsMap.get("platform"));
            Platform plat = ShareSDK.getPlatform(platform);
            if (silent || ShareCore.isUseClientToShare(platform) || plat instanceof CustomPlatform) {
                HashMap<Platform, HashMap<String, Object>> shareData = new HashMap<Platform, HashMap<String, Object>>();
                shareData.put(ShareSDK.getPlatform(platform), shareParamsMap);
                share(shareData);
                return;
            }
        }

        // 根据主题加载平台列表页面
        PlatformListFakeActivity ac = null;
        // The page class is loaded by name. If loading or instantiating fails, the error is
        // printed and nothing is shown.
        try {
            if (OnekeyShareTheme.SKYBLUE == theme) {
                String CLS = "cn.sharesdk.onekeyshare.theme.skyblue.PlatformListPage";
                ac = (PlatformListFakeActivity) Class.forName(CLS).newInstance();
            } else {
                String CLS = "cn.sharesdk.onekeyshare.theme.classic.PlatformListPage";
                ac = (PlatformListFakeActivity) Class.forName(CLS).newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Every setting the page uses is passed before the share callback and the show call below.
        ac.setDialogMode(dialogMode);
        ac.setShareParamsMap(shareParamsMap);
        ac.setSilent(silent);
        ac.setCustomerLogos(customers);
        ac.setBackgroundView(bgView);
        ac.setHiddenPlatforms(hiddenPlatforms);
        ac.setOnShareButtonClickListener(onShareButtonClickListener);

        //ThemeShareCallback 是show和share()的桥梁
        ThemeShareCallback callback = new ThemeShareCallback() {
            @Override
            public void doShare(HashMap<Platform, HashMap<String, Object>> shareData) {
                share(shareData);
            }
        };
        ac.setThemeShareCallback(callback);
        //指定了平台时直接显示编辑页，否则显示平台列表
        if (shareParamsMap.containsKey("platform")) {
            ac.showEditPage(context, ShareSDK.getPlatform(String.valueOf(shareParamsMap.get("platform"))));
        } else {
            ac.show(context, null);
        }
    }

    /**
     * 分享动作的回调
     */
    @Override
    public boolean handleMessage(Message msg) {
        // arg1 of an MSG_ACTION_CCALLBACK message tells which listener method sent it. The method
        // returns false in every case.
        switch (msg.what) {
            case MSG_TOAST: {
                String text = String.valueOf(msg.obj);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_ACTION_CCALLBACK: {
                switch (msg.arg1) {
                    // On success, when the platform's name equals sinaweibo ignoring case, the
                    // toast shows only when the com.sina.weibo package is not installed. Other
                    // platforms, or an obj that is not a Platform, get the toast whenever the
                    // resource exists.
                    case 1: {
                        // 分享成功
                        int resId = R.getStringRes(context, "share_completed");
                        if (resId > 0) {
                            if (msg != null && msg.obj instanceof Platform) {
                                Platform plat = (Platform) msg.obj;
                                if(plat.getName() != null && plat.getName().toLowerCase().equalsIgnoreCase("sinaweibo")){
                                    if(!SysUtils.isApkInstalled(context,"com.sina.weibo")){
                                        showNotification(context.getString(resId));
                                    }
                                }else{
                                    showNotification(context.getString(resId));
                                }
                            }else {
                                showNotification(context.getString(resId));
                            }
                        }
                    }
                    break;
                    case 2: {
                        // 分享失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            int resId = R.getStringRes(context, "wechat_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(context, "google_plus_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else if ("QQClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(context, "qq_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else if ("YixinClientNotExistException".equals(expName)
                                || "YixinTimelineNotSupportedException".equals(expName)) {
                            int resId = R.getStringRes(context, "yixin_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(context, "kakaotalk_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(context, "kakaostory_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else if ("WhatsAppClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(context, "whatsapp_client_inavailable");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        } else {
                            int resId = R.getStringRes(context, "share_failed");
                            if (resId > 0) {
                                showNotification(context.getString(resId));
                            }
                        }
                    }
                    break;
                    case 3: {
                        // 分享取消
                        int resId = R.getStringRes(context, "share_canceled");
                        if (resId > 0) {
                            showNotification(context.getString(resId));
                        }
                    }
                    break;
                }
            }
            break;
            // Cancels the notification whose id is in arg1, using the NotificationManager carried
            // in obj; a null manager is ignored.
            case MSG_CANCEL_NOTIFY: {
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }


    /**
     * 取消分享时候的回调函数
     *
     * @param platform plat 平台
     * @param action   分享动作
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Wraps the result in a message with arg1 3 and the action in arg2, then hands it to
        // UIHandler with this as the callback, so handleMessage shows the cancel toast.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }


    /**
     * 完成分享时候的回调函数
     *
     * @param platform plat 平台
     * @param action   分享动作
     * @param res      The returned data.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // arg1 1 marks success. The platform goes in obj so that handleMessage can check for
        // Weibo, and res is not forwarded.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 分享失败时候的回调函数
     *
     * @param platform plat 平台
     * @param action   分享动作
     * @param t  The error results.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Unlike the other two callbacks, obj carries the Throwable rather than the platform;
        // handleMessage needs it to choose the message by exception name. The demo event is logged
        // after the message is sent.
        t.printStackTrace();

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

        ShareSDK.logDemoEvent(4, platform);
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
        return customizeCallback;
    }

    /**
     * Returns null only when setText was never called; a stored null comes back as the text null
     * through String.valueOf.
     */
    public String getText() {
        return shareParamsMap.containsKey("text") ? String.valueOf(shareParamsMap.get("text")) : null;
    }


}
