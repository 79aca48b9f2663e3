package com.evmebex.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.onekeyshare.OnShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.FeedDeleteService;
import com.evmebex.android.core.services.FeedDetailService;
import com.evmebex.android.core.services.FeedLikeService;
import com.evmebex.android.core.services.MatchDataListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagDetailService;
import com.evmebex.android.core.services.UploadManagerMatchService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.widget.ChatListView;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import unnamed.MatchDataResultCallback;
import unnamed.UploadMatchManagerResultCallback;
import unnamed.JPushTagsCallback;
import unnamed.CopyShareUrlListener;
import unnamed.ShareSelectListener;
import unnamed.MomentShareListener;
import unnamed.CustomShareListener;
import unnamed.ShareSelectNewTaskListener;
import unnamed.MomentNewTaskListener;
import unnamed.CustomShareGatedListener;
import unnamed.CopyShareUrlActivityListener;
import unnamed.ShareSelectActivityListener;
import unnamed.MomentShareActivityListener;
import unnamed.CustomShareActivityListener;
import unnamed.CopyShareUrlAltListener;

public class R  implements ChatListView.OnRefreshListener{
    public final ChatActivity chatActivity;
    public static HashMap<String, BaseService> serviceMap;

    public static void shareFromActivity(final Activity activity, final ShareEntity share, String platform, OnShareCallback shareCallback) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getShare_url());
        oks.setText(share.getShare_content());
        oks.setJsParam(share.getJsParam());
        oks.setType(share.getType());
        oks.setQQMode(share.getQq());
        oks.setQZoneMode(share.getQZone());
        oks.setWechat_MomentsMode(share.getWechat_moments());
        oks.setWechatMode(share.getWechat());
        oks.setWeiboMode(share.getWeibo());
        oks.setImageUrl(share.getImageurl());
        oks.setUrl(share.getShare_url());
        oks.setSite("示例社区");
        // 分享内容的网站地址
        oks.setSiteUrl("www.share-site.example");
        // 是否直接分享
        oks.setSilent(false);
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl_sina(share.getImageurl_sina());
        oks.setTitle_sina(share.getTitle_sina());
        oks.setShareContent_sina(share.getShare_content_sina());
        oks.setShareUrl_sina(share.getShare_url_sina());
        oks.setJsParam_sina(share.getJsParam_sina());
        oks.setImageUrl_qq(share.getImageurl_qq());
        oks.setTitle_qq(share.getTitle_qq());
        oks.setShareContent_qq(share.getShare_content_qq());
        oks.setShareUrl_qq(share.getShare_url_qq());
        oks.setJsParam_qq(share.getJsParam_qq());
        oks.setImageUrl_qzone(share.getImageurl_qzone());
        oks.setTitle_qzone(share.getTitle_qzone());
        oks.setShareContent_qzone(share.getShare_content_qzone());
        oks.setShareUrl_qzone(share.getShare_url_qzone());
        oks.setJsParam_qzone(share.getJsParam_qzone());
        oks.setImageUrl_wechat(share.getImageurl_wechat());
        oks.setTitle_wechat(share.getTitle_wechat());
        oks.setShareContent_wechat(share.getShare_content_wechat());
        oks.setShareUrl_wechat(share.getShare_url_wechat());
        oks.setJsParam_wechat(share.getJsParam_wechat());
        oks.setImageUrl_moments(share.getImageurl_moments());
        oks.setTitle_moments(share.getTitle_moments());
        oks.setShareContent_moments(share.getShare_content_moments());
        oks.setShareUrl_moments(share.getShare_url_moments());
        oks.setJsParam_moments(share.getJsParam_moments());
        oks.setImageUrl_yuanzi(share.getImageurl_yuanzi());
        oks.setTitle_yuanzi(share.getTitle_yuanzi());
        oks.setShareContent_yuanzi(share.getShare_content_yuanzi());
        oks.setShareUrl_yuanzi(share.getShare_url_yuanzi());
        oks.setJsParam_yuanzi(share.getJsParam_yuanzi());

        oks.setImageUrl_chat(share.getImageurl_chat());
        oks.setTitle_chat(share.getTitle_chat());
        oks.setShareContent_chat(share.getShare_content_chat());
        oks.setShareUrl_chat(share.getShare_url_chat());
        oks.setJsParam_chat(share.getJsParam_chat());
        //设置有回调的分享
        oks.setShareCallback(shareCallback);
        if(platform!=null){
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        //添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_copy_normal);
        oks.setCustomerLogo(enableLogo, enableLogo,
                activity.getResources().getString(R.string.share_copy_url),
                new CopyShareUrlActivityListener(activity,share));

        Bitmap enableLogo2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_friend_normal);
        //添加分享给好友按钮
        oks.setCustomerLogo(0,enableLogo2, enableLogo2,
                activity.getResources().getString(R.string.share_select_name),
                new ShareSelectActivityListener(activity,share));

        Bitmap enableLogo3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_moments_normal);
        //添加分享到朋友圈
        oks.setCustomerLogo(1,enableLogo3, enableLogo3,
                activity.getResources().getString(R.string.share_moment),
                new MomentShareActivityListener(activity,share));

        if (!StringUtils.isEmptyOrNull(share.getCustomLogo()) && !StringUtils.isEmptyOrNull(share.getCustomTitle()) && !StringUtils.isEmptyOrNull(share.getCustomUrl())) {
            CustomShareActivityListener l = new CustomShareActivityListener(activity,share);
            oks.setCustomerLogo(2,share.getCustomLogo(), share.getCustomTitle(),l);
        }
        // 启动分享GUI
        oks.show(activity);
    }
    public static FeedDetailService feedDetailService;

    public static void setJPushVersionTag(final Context context, final TagAliasCallback tagAliasCallback){

        final Set<String> tags = new HashSet<String>();
        String version = SysUtils.getVersion(context);
        if (version !=null && !version.equalsIgnoreCase("")) {
            tags.add(version.replace('.', '_'));
        }
        String userId = MyApplication.getInstance().getUserId2();
        requestPushTags(userId, new JPushTagsCallback(tags, context, tagAliasCallback));
    }

    public static void shareEntity(final Context context, final ShareEntity share, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getShare_url());
        oks.setText(share.getShare_content());
        oks.setType(share.getType());
        oks.setQQMode(share.getQq());
        oks.setQZoneMode(share.getQZone());
        oks.setWechat_MomentsMode(share.getWechat_moments());
        oks.setWechatMode(share.getWechat());
        oks.setWeiboMode(share.getWeibo());
        oks.setImageUrl(share.getImageurl());
        oks.setUrl(share.getShare_url());
        oks.setSite("示例社区");
        // 分享内容的网站地址
        oks.setSiteUrl("www.share-site.example");
        // 是否直接分享
        oks.setSilent(false);
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl_sina(share.getImageurl_sina());
        oks.setTitle_sina(share.getTitle_sina());
        oks.setShareContent_sina(share.getShare_content_sina());
        oks.setShareUrl_sina(share.getShare_url_sina());
        oks.setImageUrl_qq(share.getImageurl_qq());
        oks.setTitle_qq(share.getTitle_qq());
        oks.setShareContent_qq(share.getShare_content_qq());
        oks.setShareUrl_qq(share.getShare_url_qq());
        oks.setImageUrl_qzone(share.getImageurl_qzone());
        oks.setTitle_qzone(share.getTitle_qzone());
        oks.setShareContent_qzone(share.getShare_content_qzone());
        oks.setShareUrl_qzone(share.getShare_url_qzone());
        oks.setImageUrl_wechat(share.getImageurl_wechat());
        oks.setTitle_wechat(share.getTitle_wechat());
        oks.setShareContent_wechat(share.getShare_content_wechat());
        oks.setShareUrl_wechat(share.getShare_url_wechat());
        oks.setImageUrl_moments(share.getImageurl_moments());
        oks.setTitle_moments(share.getTitle_moments());
        oks.setShareContent_moments(share.getShare_content_moments());
        oks.setShareUrl_moments(share.getShare_url_moments());
        oks.setImageUrl_yuanzi(share.getImageurl_yuanzi());
        oks.setTitle_yuanzi(share.getTitle_yuanzi());
        oks.setShareContent_yuanzi(share.getShare_content_yuanzi());
        oks.setShareUrl_yuanzi(share.getShare_url_yuanzi());
        oks.setImageUrl_chat(share.getImageurl_chat());
        oks.setTitle_chat(share.getTitle_chat());
        oks.setShareContent_chat(share.getShare_content_chat());
        oks.setShareUrl_chat(share.getShare_url_chat());
        if(platform!=null){
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        //添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_copy_normal);
        oks.setCustomerLogo(enableLogo, enableLogo,
                context.getResources().getString(R.string.share_copy_url),
                new CopyShareUrlListener(context,share));

        Bitmap enableLogo2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_friend_normal);
        oks.setCustomerLogo(0, enableLogo2, enableLogo2,
                context.getResources().getString(R.string.share_select_name),
                new ShareSelectNewTaskListener(context, share));

        Bitmap enableLogo3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_moments_normal);
        //添加分享到朋友圈
        oks.setCustomerLogo(1, enableLogo3, enableLogo3,
                context.getResources().getString(R.string.share_moment),
                new MomentNewTaskListener(context,share));
        if(!StringUtils.isEmptyOrNull(share.getCustomLogo()) && !StringUtils.isEmptyOrNull(share.getCustomTitle()) && !StringUtils.isEmptyOrNull(share.getCustomUrl())){
            CustomShareGatedListener l = new CustomShareGatedListener(context, share);
            oks.setCustomerLogo(2, share.getCustomLogo(), share.getCustomTitle(),l);
        }
        // 启动分享GUI
        oks.show(context);
    }
    public static void shareEntityWithCallback(final Context context, final ShareEntity share, String platform, OnShareCallback callback) {
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getShare_url());
        oks.setText(share.getShare_content());
        oks.setJsParam(share.getJsParam());
        oks.setType(share.getType());
        oks.setQQMode(share.getQq());
        oks.setQZoneMode(share.getQZone());
        oks.setWechat_MomentsMode(share.getWechat_moments());
        oks.setWechatMode(share.getWechat());
        oks.setWeiboMode(share.getWeibo());
        oks.setImageUrl(share.getImageurl());
        oks.setUrl(share.getShare_url());
        oks.setSite("示例社区");
        // 分享内容的网站地址
        oks.setSiteUrl("www.share-site.example");
        // 是否直接分享
        oks.setSilent(false);
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl_sina(share.getImageurl_sina());
        oks.setTitle_sina(share.getTitle_sina());
        oks.setShareContent_sina(share.getShare_content_sina());
        oks.setShareUrl_sina(share.getShare_url_sina());
        oks.setJsParam_sina(share.getJsParam_sina());
        oks.setImageUrl_qq(share.getImageurl_qq());
        oks.setTitle_qq(share.getTitle_qq());
        oks.setShareContent_qq(share.getShare_content_qq());
        oks.setShareUrl_qq(share.getShare_url_qq());
        oks.setJsParam_qq(share.getJsParam_qq());
        oks.setImageUrl_qzone(share.getImageurl_qzone());
        oks.setTitle_qzone(share.getTitle_qzone());
        oks.setShareContent_qzone(share.getShare_content_qzone());
        oks.setShareUrl_qzone(share.getShare_url_qzone());
        oks.setJsParam_qzone(share.getJsParam_qzone());
        oks.setImageUrl_wechat(share.getImageurl_wechat());
        oks.setTitle_wechat(share.getTitle_wechat());
        oks.setShareContent_wechat(share.getShare_content_wechat());
        oks.setShareUrl_wechat(share.getShare_url_wechat());
        oks.setJsParam_wechat(share.getJsParam_wechat());
        oks.setImageUrl_moments(share.getImageurl_moments());
        oks.setTitle_moments(share.getTitle_moments());
        oks.setShareContent_moments(share.getShare_content_moments());
        oks.setShareUrl_moments(share.getShare_url_moments());
        oks.setJsParam_moments(share.getJsParam_moments());
        oks.setImageUrl_yuanzi(share.getImageurl_yuanzi());
        oks.setTitle_yuanzi(share.getTitle_yuanzi());
        oks.setShareContent_yuanzi(share.getShare_content_yuanzi());
        oks.setShareUrl_yuanzi(share.getShare_url_yuanzi());
        oks.setJsParam_yuanzi(share.getJsParam_yuanzi());
        oks.setImageUrl_chat(share.getImageurl_chat());
        oks.setTitle_chat(share.getTitle_chat());
        oks.setShareContent_chat(share.getShare_content_chat());
        oks.setShareUrl_chat(share.getShare_url_chat());
        oks.setJsParam_chat(share.getJsParam_chat());
        //设置有回调的分享
        oks.setShareCallback(callback);
        if(platform!=null){
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        //添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_copy_normal);
        oks.setCustomerLogo(enableLogo, enableLogo,
                context.getResources().getString(R.string.share_copy_url),
                new CopyShareUrlAltListener(context,share));

        Bitmap enableLogo2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_friend_normal);
        oks.setCustomerLogo(0, enableLogo2, enableLogo2,
                context.getResources().getString(R.string.share_select_name),
                new ShareSelectListener(context, share));

        Bitmap enableLogo3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_moments_normal);
        //添加分享到朋友圈
        oks.setCustomerLogo(1, enableLogo3, enableLogo3,
                context.getResources().getString(R.string.share_moment),
                new MomentShareListener(context,share));
        if (!StringUtils.isEmptyOrNull(share.getCustomLogo()) && !StringUtils.isEmptyOrNull(share.getCustomTitle()) && !StringUtils.isEmptyOrNull(share.getCustomUrl())) {
            CustomShareListener l = new CustomShareListener(context, share);
            oks.setCustomerLogo(2, share.getCustomLogo(), share.getCustomTitle(), l);
        }
        // 启动分享GUI
        oks.show(context);
    }

    public static MatchDataListService matchDataListService;
    /**
     * 匹配数据管理
     */
    public static void loadMatchDataList(Context context, ICacheCallback iCacheCallback){
        CacheData cacheData = CacheManager.getInstance().getCache("match_data_list" + MyApplication.getInstance().getUserId2());
        if(cacheData!=null){
            if(cacheData.isValid()){
                iCacheCallback.result(cacheData.getData(), true, new IVolleyRequestResult.ErrorMessage());
            }else{
                iCacheCallback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage());
            }
        }

        cancelMatchDataList();
        matchDataListService = new MatchDataListService(context);
        String userId = MyApplication.getInstance().getUserId2();
        String userKey = MyApplication.getInstance().getUserKey();
        matchDataListService.setParams(userId, userKey);
        matchDataListService.setCallback(new MatchDataResultCallback(iCacheCallback));
        ServiceManager.getInstance(context).addRequest(matchDataListService);
    }

    public static UploadManagerMatchService uploadManagerMatchService;
    public static void uploadMatch(Context context, String cmd, int remove_user_id, ICacheCallback iCacheCallback){
        CacheData cacheData = CacheManager.getInstance().getCache("upload_match_manager" + MyApplication.getInstance().getUserId2());
        if(cacheData!=null){
            if(cacheData.isValid()){
                iCacheCallback.result(cacheData.getData(), true, new IVolleyRequestResult.ErrorMessage());
            }else{
                iCacheCallback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage());
            }
        }
        if(context!=null){
            if(uploadManagerMatchService!=null){
                uploadManagerMatchService.cancel();
                uploadManagerMatchService = null;
            }
            uploadManagerMatchService = new UploadManagerMatchService(context);
            String userId = MyApplication.getInstance().getUserId2();
            String userKey = MyApplication.getInstance().getUserKey();
            uploadManagerMatchService.setParams(userId, userKey, cmd, remove_user_id);
            uploadManagerMatchService.setCallback(new UploadMatchManagerResultCallback(iCacheCallback));
            ServiceManager.getInstance(context).addRequest(uploadManagerMatchService);
        }
    }

    public static TagDetailService tagDetailService;
    public static FeedDeleteService feedDeleteService;

    public static void likeFeed(Context context, String feed_id, IVolleyRequestResult callBack) {
        cancelServiceByKey(feed_id);
        cancelUnlikeByKey(feed_id);
        FeedLikeService feedLikeService = new FeedLikeService(context);
        String userId = MyApplication.getInstance().getUserId2();
        String userKey = MyApplication.getInstance().getUserKey();
        feedLikeService.setParams(userId, userKey, feed_id);
        feedLikeService.setCallback(callBack);
        if(serviceMap==null){
            serviceMap = new HashMap<String,BaseService>();
        }
        serviceMap.put(feed_id,feedLikeService);
        ServiceManager.getInstance(context).addRequest(feedLikeService);
    }

}
