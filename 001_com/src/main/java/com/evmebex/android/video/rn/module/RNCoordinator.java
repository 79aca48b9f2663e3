/*
 * Exposes native actions to JavaScript as a bridge module named "RNCoordinator": closing the
 * current screen, logging statistics and acting on scheme URLs. rnUrlSchemeAction lets
 * WebViewUtils classify the URL and parse it into an entity. It then starts the matching activity
 * or service with that entity's fields as extras, or hands share data to showShare. Each
 * navigation needs a current activity that is not finishing, and most branches do nothing when the
 * parsed entity or its key field is missing. Constructing the module also stores its context in
 * ReactManagerUtils, which lets native code send events to JavaScript.
 */
package com.evmebex.android.video.rn.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.evmebex.android.clickaction.aliaction.H5Action;
import com.evmebex.android.clickaction.aliaction.RNCallBackAction;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.download.DownLoadService;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.OpenNewWebEntity;
import com.evmebex.android.common.entity.ShareEntity;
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
import com.evmebex.android.group.activity.PersonalGroupCardActivity;
import com.evmebex.android.main.activity.FeedBackActivity;
import com.evmebex.android.moments.activity.FeedCreateActivity;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.tag.activity.TagDetailActivity;
import com.evmebex.android.utils.ShareUtil;
import com.evmebex.android.utils.WebViewUtils;
import com.evmebex.android.video.LivePlayerActivity;
import com.evmebex.android.video.VideoPlayerActivity;
import com.evmebex.android.video.rn.manager.ReactManagerUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：给Reactive Native提供原生层的功能调用，主要分享、页面跳转、统计等
 */

public class RNCoordinator extends ReactContextBaseJavaModule {


    public RNCoordinator(ReactApplicationContext reactContext) {
        super(reactContext);
        // Handing the context to ReactManagerUtils lets sendEvent reach JavaScript; until a module
        // has been constructed, events are dropped.
        ReactManagerUtils.getInstance().setReactContext(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this name, so renaming it breaks every call made from the
        // bundle.
        return "RNCoordinator";
    }


    @ReactMethod
    public void closeModal() {
        Activity currentActivity = getCurrentActivity();
        // With no current activity, or one already finishing, the call does nothing.
        if(currentActivity != null && !currentActivity.isFinishing()){
            currentActivity.finish();
        }

    }


    /**
     * 功能描述：记录统计类
     * @param params
     */
    @ReactMethod
    public void rnCallBackLogStatics(ReadableMap params) {
        // Uses the application context rather than an activity, so recording does not depend on a
        // screen being in front.
        RNCallBackAction action = new RNCallBackAction(MyApplication.getInstance().getApplicationContext());
        action.setParams(params);
        action.onRecord();

    }


    /**
     * 功能描述：H5SchemaUrl 处理
     * @param schemeUrl
     */
    @ReactMethod
    public void rnUrlSchemeAction(String schemeUrl) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) return;

        // The action value from WebViewUtils picks the branch; any action not listed falls to
        // default and is ignored.
        switch (WebViewUtils.getWebViewAction(schemeUrl)){
            case OPEN:
                OpenNewWebEntity openNewWebEntity = WebViewUtils.getOpenEntity(schemeUrl);
                if(openNewWebEntity != null){
                    // Type "1", compared case-insensitively, means download: the URL goes to
                    // DownLoadService as "filepath" instead of opening a page. Any other type, or
                    // an empty one, opens the URL in the web view activity.
                    if(!StringUtils.isEmptyOrNull(openNewWebEntity.getType()) && openNewWebEntity.getType().equalsIgnoreCase("1")){
                        Intent intent = new Intent(currentActivity,
                                DownLoadService.class);
                        intent.putExtra("filepath", openNewWebEntity.getUrl());
                        currentActivity.startService(intent);
                    }else{
                        final Intent it = new Intent(currentActivity,
                                BaseGreenWebViewActivity.class);
                        HashMap<String,String> params = new HashMap<String,String>();
                        // "ext" is added only when it is non-empty, so the params map may be empty
                        // but is never null; HashMap is Serializable, which lets it travel as an
                        // extra.
                        if(openNewWebEntity.getExt()!=null && !openNewWebEntity.getExt().equalsIgnoreCase("")){
                            params.put("ext",openNewWebEntity.getExt());
                        }
                        it.putExtra("webview_title",openNewWebEntity.getTitle());
                        it.putExtra("webview_url",openNewWebEntity.getUrl());
                        it.putExtra("webview_params", params);
                        currentActivity.startActivity(it);
                    }
                }
                break;
            case SHARE:
                ShareEntity mShareEntity = WebViewUtils.getShareEntity(schemeUrl);
                // A null entity means the URL gave no share data, and nothing is shared.
                if(mShareEntity != null) showShare(mShareEntity);
                break;
            case ENTER_TAG:
                V2TagWithState tagInfo = WebViewUtils.getOpenTagEntity(schemeUrl);
                // Both the wrapper and its tag info must be present; the cast makes the compiler
                // pick the Serializable overload of putExtra.
                if(tagInfo != null && tagInfo.getTaginfo() != null){
                    Intent tagInfoIntent = new Intent(currentActivity, TagDetailActivity.class);
                    // TagDetailActivity reads the extra with getSerializableExtra.
                    tagInfoIntent.putExtra("tag_info", (java.io.Serializable) tagInfo.getTaginfo());
                    currentActivity.startActivity(tagInfoIntent);
                }
                break;
            case ENTER_FEED:
                V2FeedInfo feedInfo = WebViewUtils.getOpenFeedEntity(schemeUrl);
                if(feedInfo != null){
                    // Item type 2 is a topic and needs a non-empty topic id; types 1 and 4 need a
                    // non-empty feed id; any other type opens nothing.
                    if(feedInfo.getItem_type() == 2){
                        if(!StringUtils.isEmptyOrNull(feedInfo.getTopic_id())){
                            Intent intentTopic = new Intent(currentActivity, FeedTopicInfoActivity.class);
                            intentTopic.putExtra("topic_id", feedInfo.getTopic_id());
                            intentTopic.putExtra("topic_title", feedInfo.getTopic_title());
                            currentActivity.startActivity(intentTopic);
                        }
                    }else if((feedInfo.getItem_type() == 1 || feedInfo.getItem_type() == 4) && !StringUtils.isEmptyOrNull(feedInfo.getId())){
                        // The detail screen receives the feed wrapped in a MomentItem under
                        // "moment_item_key", with null as the first constructor argument.
                        MomentItem momentItem = new MomentItem(null, feedInfo);
                        Intent intentFeed = new Intent(currentActivity, FeedDetailActivity.class);
                        intentFeed.putExtra("moment_item_key",momentItem);
                        currentActivity.startActivity(intentFeed);
                    }
                }
                break;
            case PARTICIPATE_TOPIC:
                int topic_id = WebViewUtils.getTopicFeedCreateId(schemeUrl);
                // Zero or a negative value means no usable topic; a valid id is sent as text, e.g.
                // 57 becomes "57".
                if(topic_id > 0){
                    Intent topicIntent = new Intent(currentActivity,FeedCreateActivity.class);
                    topicIntent.putExtra("topic_id",topic_id+"");
                    currentActivity.startActivity(topicIntent);
                }
                break;
            case ENTER_GROUP:
                V2CreateGroupInfo mV2CreateGroupInfo = WebViewUtils.getGroupInfo(schemeUrl);
                if(mV2CreateGroupInfo != null){
                    if(!StringUtils.isEmptyOrNull(mV2CreateGroupInfo.getGroup_id())){
                        Intent chatIntent = new Intent(currentActivity, PersonalGroupCardActivity.class);
                        chatIntent.putExtra("group_id",mV2CreateGroupInfo.getGroup_id());
                        chatIntent.putExtra("group_title",mV2CreateGroupInfo.getTitle());
                        chatIntent.putExtra("group_avatar",mV2CreateGroupInfo.getAvatar());
                        currentActivity.startActivity(chatIntent);
                        // When finish equals 1, the current activity closes after the new one
                        // starts, so Back skips it; any other value keeps it open.
                        if(mV2CreateGroupInfo.getFinish() == 1){
                            currentActivity.finish();
                        }
                    }
                }
                break;
            case ENTER_USER:
                V2UserInfo userInfo = WebViewUtils.getUserInfo(schemeUrl);
                if(userInfo != null){
                    // Only the user id is required; name and avatar are passed as they are and may
                    // be null.
                    if(!StringUtils.isEmptyOrNull(userInfo.getUser_id())){
                        Intent userInfoIntent = new Intent(currentActivity, UserInfoActivity.class);
                        userInfoIntent.putExtra("user_id",userInfo.getUser_id());
                        userInfoIntent.putExtra("name",userInfo.getUsername());
                        userInfoIntent.putExtra("avatar",userInfo.getAvatar());
                        currentActivity.startActivity(userInfoIntent);
                        // Uses the same finish flag rule as the group branch.
                        if(userInfo.getFinish() == 1){
                            currentActivity.finish();
                        }
                    }
                }
                break;
            case H5_LOADED:
                H5LoadedEntity entity = WebViewUtils.getH5LoadedEntity(schemeUrl);
                String pageName = entity != null ? entity.getPage_name() : null;
                String pageUrl = entity != null ? entity.getUrl() : null;
                // Records only when the entity exists and at least one of page name and URL is
                // non-empty; e.g. an empty name with a URL present still records, while both empty
                // skips.
                if(entity != null && !(StringUtils.isEmptyOrNull(pageName) && StringUtils.isEmptyOrNull(pageUrl))){
                    H5Action h5_action = new H5Action(currentActivity);
                    h5_action.setParams(pageName,pageUrl);
                    h5_action.onRecord();
                }
                break;

            case PLAY_VIDEO:
                PlayVideoEntity videoEntity = WebViewUtils.getPlayVideoEntity(schemeUrl);
                ArrayList<VideoStreamListEntity> mVideoUrls = videoEntity != null ? videoEntity.getStream_list() : null;
                // Only a null stream list blocks playback, so an empty list still opens the
                // player; the whole entity goes into the bundle under "video_entity".
                if(mVideoUrls != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("video_entity", videoEntity);
                    Intent intentVideo = new Intent(currentActivity, VideoPlayerActivity.class);
                    intentVideo.putExtras(bundle);
                    currentActivity.startActivity(intentVideo);
                }
                break;
            case PLAY_LIVE:
                PlayLiveEntity liveEntity = WebViewUtils.getPlayLiveEntity(schemeUrl);
                ArrayList<LiveStreamListEntity> mLiveUrls = liveEntity != null ? liveEntity.getStream_list() : null;
                // Follows the same rule as video playback, with the entity stored under
                // "live_entity".
                if(mLiveUrls != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("live_entity", liveEntity);
                    Intent intentLive = new Intent(currentActivity, LivePlayerActivity.class);
                    intentLive.putExtras(bundle);
                    currentActivity.startActivity(intentLive);
                }
                break;
            case FEED_BACK:
                // Feedback needs no parsed data, so it opens for every URL classified as
                // FEED_BACK.
                Intent feedback_intent = new Intent(currentActivity, FeedBackActivity.class);
                currentActivity.startActivity(feedback_intent);
                break;
            default:
                break;
        }



    }

    /**
     * 功能描述：分享
     * @param mShareEntity
     */
    private void showShare(ShareEntity mShareEntity) {
        if(mShareEntity == null) return;
        // Click type 3 is set before serializing, so the JSON stored in ext includes it; ext then
        // holds a JSON copy of the whole entity, including whatever ext held before.
        mShareEntity.setClick_type(3);
        mShareEntity.setExt(JSON.toJSONString(mShareEntity));
        // Platform 0 passes a null target to ShareUtil, each of 1 to 5 passes one share-library
        // platform name, and any other value shares nothing.
        switch (mShareEntity.getPlatform()){
            case 0:
                ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), mShareEntity,null);
                break;
            case 1:
                ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), mShareEntity,WechatMoments.NAME);
                break;
            case 2:
                ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), mShareEntity,Wechat.NAME);
                break;
            case 3:
                ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), mShareEntity,SinaWeibo.NAME);
                break;
            case 4:
                ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), mShareEntity,QQ.NAME);
                break;
            case 5:
                ShareUtil.shareAll(MyApplication.getInstance().getApplicationContext(), mShareEntity,QZone.NAME);
                break;
        }
    }
}
