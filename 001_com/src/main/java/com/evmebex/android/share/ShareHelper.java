package com.evmebex.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareSelectMemberActivity;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.utils.ShareUtil;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnShareCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import unnamed.CopyShareUrlActivityListener;
import unnamed.CustomShareActivityListener;

/**
 * Starts shares. share(...) opens the share panel (ShareActivity) for an entity, or goes straight
 * to one platform when the entity names one; the shareTo... methods are the panel's targets:
 * they hand the entity's fields for that platform (the per-platform value, else the general one)
 * to the platform and report the outcome to the panel.
 * <p>
 * Platforms: 1 WeChat moments, 2 WeChat, 3 Weibo, 4 QQ, 5 QZone, 6 in-app.
 */
public class ShareHelper {

    /** The extra under which ShareActivity reads its entity. */
    public static final String EXTRA_SHARE_ENTITY = "share_lyg_entity";

    /** Click types of entities whose content is a local picture rather than a link. */
    private static final int[] IMAGE_CLICK_TYPES = {7, 9, 11, 14, 17, 18, 19};

    /** The platform of the share under way, so that release() can drop its listener. */
    private static Platform current;

    /**
     * Opens the share panel for the entity; callback hears of taps and finished shares.
     */
    public static void share(Context context, ShareEntity entity, ShareCallback callback) {
        if (context == null || entity == null) {
            return;
        }
        ShareActivity.setShareCallback(callback);
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_ENTITY, entity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shares the entity straight to one platform.
     */
    public static void share(Context context, ShareEntity entity, int platform, ShareCallback callback) {
        if (entity == null) {
            return;
        }
        entity.setPlatform(platform);
        share(context, entity, callback);
    }

    /**
     * The one-key share dialog (ShareUtil), or one platform by its ShareSDK name; callback gets
     * the entity's JS parameter.
     */
    public static void share(Context context, ShareEntity entity, String platformName, OnShareCallback callback) {
        if (context == null || entity == null) {
            return;
        }
        if (context instanceof Activity) {
            ShareUtil.shareAll((Activity) context, entity, platformName, callback);
        } else {
            ShareUtil.shareAll(context, entity, platformName, callback);
        }
    }

    /**
     * Shares a local picture (a screenshot or a card) with its title, text and image URL; ext is
     * what a tap on the shared card opens.
     */
    public static void share(Context context, String imagePath, String title, String content, String imageUrl,
                             String ext, int clickType) {
        share(context, imagePath, title, content, imageUrl, ext, clickType, null);
    }

    public static void share(Context context, String imagePath, String title, String content, String imageUrl,
                             String ext, int clickType, ShareCallback callback) {
        ShareEntity entity = new ShareEntity();
        entity.setLocalPicPath(imagePath);
        entity.setTitle(title);
        entity.setShare_content(content);
        entity.setImageurl(imageUrl);
        entity.setExt(ext);
        entity.setClick_type(clickType);
        share(context, entity, callback);
    }

    public static void shareImage(Context context, String imagePath, String title, String content, String imageUrl,
                                  String ext, int clickType) {
        share(context, imagePath, title, content, imageUrl, ext, clickType, null);
    }

    /**
     * Shares a yard moment: a card that opens the moment (click type 1, ext the moment id), with
     * its title, text and first picture.
     */
    public static void share(Context context, String feedId, YardItemBean item) {
        if (item == null || StringUtils.isEmptyOrNull(feedId)) {
            return;
        }
        ShareEntity entity = new ShareEntity();
        if (item.getFeedinfo() != null) {
            String content = item.getFeedinfo().getContent();
            String title = item.getFeedinfo().getForum_title();
            entity.setTitle(StringUtils.isEmptyOrNull(title) ? content : title);
            entity.setShare_content(content);
            ArrayList<String> images = item.getFeedinfo().getImages();
            if (images != null && !images.isEmpty()) {
                entity.setImageurl(images.get(0));
            }
        }
        if (StringUtils.isEmptyOrNull(entity.getImageurl()) && item.getUserinfo() != null) {
            entity.setImageurl(item.getUserinfo().getAvatar());
        }
        entity.setClick_type(1);
        entity.setExt(feedId);
        share(context, entity, (ShareCallback) null);
    }

    /**
     * True for entities that share a local picture: the panel offers saving it, and in-app shares
     * send the picture itself.
     */
    public static boolean isImageShare(int clickType) {
        for (int type : IMAGE_CLICK_TYPES) {
            if (type == clickType) {
                return true;
            }
        }
        return false;
    }

    /**
     * WeChat (platform 2) or WeChat moments (platform 1).
     */
    public static void shareToWeixin(final Activity activity, Handler handler, final ShareEntity entity, int platform,
                                      final ShareCallback callback) {
        boolean moments = platform == 1;
        HashMap<String, Object> params = params(entity,
                moments ? entity.getTitle_moments() : entity.getTitle_wechat(),
                moments ? entity.getShare_content_moments() : entity.getShare_content_wechat(),
                moments ? entity.getImageurl_moments() : entity.getImageurl_wechat(),
                moments ? entity.getShare_url_moments() : entity.getShare_url_wechat());
        final String js = pick(moments ? entity.getJsParam_moments() : entity.getJsParam_wechat(), entity.getJsParam());
        start(activity, moments ? WechatMoments.NAME : Wechat.NAME, params, new Outcome(handler) {
            @Override
            void done(int result, HashMap<String, Object> reply, Throwable error) {
                if (result == DONE) {
                    ToastUtil.show(activity, R.string.a_0382);
                    if (callback != null && !StringUtils.isEmpty(js)) {
                        callback.onShareCallback(js);
                    }
                } else {
                    ToastUtil.show(activity, result == CANCELLED ? R.string.a_1072 : R.string.a_1075);
                }
                activity.finish();
            }
        });
    }

    public static void shareToQQ(Activity activity, Handler handler, ShareEntity entity, IUiListener listener) {
        HashMap<String, Object> params = params(entity, entity.getTitle_qq(), entity.getShare_content_qq(),
                entity.getImageurl_qq(), entity.getShare_url_qq());
        start(activity, QQ.NAME, params, new TencentOutcome(handler, listener));
    }

    public static void shareToQzone(Activity activity, Handler handler, ShareEntity entity, IUiListener listener) {
        HashMap<String, Object> params = params(entity, entity.getTitle_qzone(), entity.getShare_content_qzone(),
                entity.getImageurl_qzone(), entity.getShare_url_qzone());
        start(activity, QZone.NAME, params, new TencentOutcome(handler, listener));
    }

    /**
     * Weibo answers as its client does: by bringing the share screen back with a result intent,
     * which the screen hands to its WbShareHandler.
     */
    public static void shareToWeibo(final Activity activity, ShareEntity entity, WbShareHandler handler) {
        HashMap<String, Object> params = params(entity, entity.getTitle_sina(), entity.getShare_content_sina(),
                entity.getImageurl_sina(), entity.getShare_url_sina());
        Object url = params.get("url");
        if (url != null && params.get("text") != null) {
            params.put("text", params.get("text") + " " + url);
        }
        start(activity, SinaWeibo.NAME, params, new Outcome(new Handler(activity.getMainLooper())) {
            @Override
            void done(int result, HashMap<String, Object> reply, Throwable error) {
                Intent back = new Intent(activity, activity.getClass());
                back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                back.putExtra("_weibo_resp_errcode", result == DONE ? 0 : result == CANCELLED ? 1 : 2);
                activity.startActivity(back);
            }
        });
    }

    /**
     * To in-app friends, groups and tags (ShareSelectMemberActivity).
     */
    public static void shareInApp(Activity activity, ShareEntity entity, ShareCallback callback) {
        if (entity.getClick_type() == 3 && StringUtils.isEmptyOrNull(entity.getExt())) {
            entity.setExt(entity.getShare_url());
        }
        IntentManager.get().setClass(activity, ShareSelectMemberActivity.class)
                .put("share_info_key", entity)
                .startActivity(activity);
        String js = pick(entity.getJsParam_chat(), entity.getJsParam());
        if (callback != null && !StringUtils.isEmpty(js)) {
            callback.onShareCallback(js);
        }
    }

    /**
     * The entity's own target: its custom URL is told of the share.
     */
    public static void shareCustom(Activity activity, ShareEntity entity) {
        new CustomShareActivityListener(activity, entity).onClick(null);
    }

    public static void copyLink(Activity activity, ShareEntity entity) {
        new CopyShareUrlActivityListener(activity, entity).onClick(null);
    }

    /**
     * Copies the shared picture into the pictures folder and lets the gallery know of it.
     */
    public static void savePicture(Activity activity, ShareEntity entity) {
        String path = entity.getLocalPicPath();
        if (StringUtils.isEmptyOrNull(path) || !FileUtils.isFileExists(path)) {
            ToastUtil.show(activity, R.string.a_1075);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(dir, "share_" + System.currentTimeMillis() + "_" + new File(path).getName());
        if (!FileUtils.copyfile(new File(path), target, true)) {
            ToastUtil.show(activity, R.string.a_1075);
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(android.net.Uri.fromFile(target));
        activity.sendBroadcast(scan);
        ToastUtil.show(activity, R.string.a_1960);
    }

    /**
     * Drops the listener of the share under way, so that its screen can go.
     */
    public static synchronized void release() {
        if (current != null) {
            current.setPlatformActionListener(null);
            current = null;
        }
    }

    private static synchronized void start(Context context, String name, HashMap<String, Object> params,
                                           PlatformActionListener listener) {
        release();
        Platform platform = ShareSDK.getPlatform(context, name);
        current = platform;
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }

    /**
     * The platform's fields: the given per-platform value where it is set, else the general one. A
     * picture share carries the local picture.
     */
    private static HashMap<String, Object> params(ShareEntity entity, String title, String text, String imageUrl,
                                                  String url) {
        HashMap<String, Object> params = new HashMap<>();
        putIfSet(params, "title", pick(title, entity.getTitle()));
        putIfSet(params, "text", pick(text, entity.getShare_content()));
        putIfSet(params, "imageUrl", pick(imageUrl, entity.getImageurl()));
        String link = pick(url, entity.getShare_url());
        putIfSet(params, "url", link);
        putIfSet(params, "titleUrl", link);
        if (isImageShare(entity.getClick_type()) && !StringUtils.isEmptyOrNull(entity.getLocalPicPath())) {
            params.put("imagePath", entity.getLocalPicPath());
            params.put("shareType", Platform.SHARE_IMAGE);
        } else {
            params.put("shareType", link == null ? Platform.SHARE_TEXT : Platform.SHARE_WEBPAGE);
        }
        return params;
    }

    private static void putIfSet(HashMap<String, Object> params, String key, String value) {
        if (!StringUtils.isEmptyOrNull(value)) {
            params.put(key, value);
        }
    }

    private static String pick(String specific, String general) {
        return StringUtils.isEmptyOrNull(specific) ? (StringUtils.isEmptyOrNull(general) ? null : general) : specific;
    }

    /**
     * Hands a platform's answer to done() on the handler's thread.
     */
    private abstract static class Outcome implements PlatformActionListener {
        static final int DONE = 1;
        static final int FAILED = 2;
        static final int CANCELLED = 3;
        private final Handler handler;

        Outcome(Handler handler) {
            this.handler = handler;
        }

        abstract void done(int result, HashMap<String, Object> reply, Throwable error);

        private void post(final int result, final HashMap<String, Object> reply, final Throwable error) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    done(result, reply, error);
                }
            };
            if (handler == null) {
                task.run();
            } else {
                handler.post(task);
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> reply) {
            post(DONE, reply, null);
        }

        @Override
        public void onError(Platform platform, int action, Throwable error) {
            post(FAILED, null, error);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            post(CANCELLED, null, null);
        }
    }

    private static final class TencentOutcome extends Outcome {
        private final IUiListener listener;

        TencentOutcome(Handler handler, IUiListener listener) {
            super(handler);
            this.listener = listener;
        }

        @Override
        void done(int result, HashMap<String, Object> reply, Throwable error) {
            if (listener == null) {
                return;
            }
            if (result == DONE) {
                listener.onComplete(reply);
            } else if (result == CANCELLED) {
                listener.onCancel();
            } else {
                listener.onError(new UiError(-1, error == null ? null : error.getMessage(), null));
            }
        }
    }
}
