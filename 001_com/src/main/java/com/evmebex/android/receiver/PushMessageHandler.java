/*
 * Turns the JSON extras of a received push message into a notification Intent, dispatching on its
 * numeric type field. The payload is parsed once into a base type to read the shared fields and
 * the type, then parsed again into a type-specific extras class inside each branch. Feed and
 * friend-feed types require a logged-in user and notify only when the app is in the background.
 * Content types open different activities, and some of them record a push action. System-message
 * types are stored in a local database, notify only when the insert returns 1, and post EventBus
 * events so the UI refreshes. The method is synchronized on the class, so concurrent pushes are
 * handled one at a time.
 */
package com.evmebex.android.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.clickaction.aliaction.PushMsgAction;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.find.activity.SelfieQuestionDetailAcitivity;
import com.evmebex.android.find.activity.SelfieQuestionSettingActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.receiver.extras.JPushBaseExtras;
import com.evmebex.android.receiver.extras.JPushContentExtras;
import com.evmebex.android.receiver.extras.JPushFeedMessageExtra;
import com.evmebex.android.receiver.extras.JPushFriendFeedExtra;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.tag.activity.NewsDetailActivity;
import com.evmebex.android.utils.FeedDataUtils;
import com.evmebex.android.utils.NotificationUtils;
import com.evmebex.android.utils.SysMsgUtils;
import com.evmebex.android.utils.UserInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PushMessageHandler {

    /**
     * Returns the Intent built by NotificationUtils, or null when nothing is to be shown;
     * needNotify and uuid are passed through to NotificationUtils unchanged.
     */
    public synchronized static Intent handle(Context appContext, String messageExtras, boolean needNotify,
                                             String uuid) {
        Intent message = null;
        if (messageExtras == null || messageExtras.isEmpty()) {
            return message;
        }
        PushMsgAction mPushMsgAction = new PushMsgAction(appContext);
        // Only the shared fields are taken from this parse; each branch reparses the same string
        // into the class its type needs.
        JPushBaseExtras extras = JSON.parseObject(messageExtras, JPushBaseExtras.class);
        if (extras == null) {
            return message;
        }

        String default_title = extras.getDefault_title();
        String default_content = extras.getDefault_content();
        String id = extras.getId();
        long create_time = extras.getCreate_time();

        if (extras != null) {
            switch (extras.getType()) {

                // Feed-message types return null when no user is logged in, and they are notified
                // only if their message id is not already among the cached feed messages.
                case 6:
                case 7:
                case 14:
                case 15:
                case 16:
                    if (StringUtils.isEmptyOrNull(UserInfoUtils.getUserId())) {
                        return  message;
                    }
                    JPushFeedMessageExtra jPushFeedMessageExtra =
                            JSON.parseObject(messageExtras,
                                    JPushFeedMessageExtra.class);
                    if(jPushFeedMessageExtra != null && jPushFeedMessageExtra.getExt() != null
                            && !StringUtils.isEmptyOrNull(jPushFeedMessageExtra.getExt().getMessage_id())) {
                        ArrayList<FeedMessageEntity> feedMessage = FeedDataUtils
                                .getFeedMessageListFromCache();
                        String messageId = "";
                        if(feedMessage != null) {
                            // The whole cached list is scanned, skipping entries without a feed
                            // id. A match ignores case, so a pushed id "AB12" matches a cached
                            // "ab12" and suppresses the notification.
                            for (FeedMessageEntity feedentity: feedMessage
                                    ) {
                                if(feedentity == null || feedentity.getFeedinfo() == null
                                        || StringUtils.isEmptyOrNull(feedentity.getFeedinfo().getId())){
                                    continue;
                                }
                                if(feedentity.getFeedinfo().getId().equalsIgnoreCase(jPushFeedMessageExtra.getExt().getMessage_id())){
                                    messageId = feedentity.getFeedinfo().getId();
                                }
                            }
                        }
                        // 已在缓存中的消息不再通知
                        if(!StringUtils.isEmptyOrNull(messageId)){
                            break;
                        }
                        // In the foreground no notification is built, and the method returns null.
                        if(!MyApplication.getInstance().isForeGround()){
                            message = NotificationUtils.notifyFeedMessage(appContext, jPushFeedMessageExtra.getId(),
                                    jPushFeedMessageExtra, needNotify,uuid);
                        }
                    }
                    break;
                // A URL containing the article path together with a non-empty id opens
                // NewsDetailActivity and records the push with param "1". Any other payload,
                // including one with no ext, opens the generic web view and records nothing.
                case 8:
                    com.evmebex.android.receiver.extras.JPushContentExtras pushExtras = JSON.parseObject(messageExtras,
                            JPushContentExtras.class);
                    if(pushExtras != null && pushExtras.getExt() != null
                            && !StringUtils.isEmptyOrNull(pushExtras.getExt().getUrl())
                            && pushExtras.getExt().getUrl().contains("article/article/id")  && !StringUtils.isEmptyOrNull(pushExtras.getExt().getId())){
                        message = NotificationUtils.notifyContentMessage(appContext, pushExtras, NewsDetailActivity.class, needNotify,uuid);                            mPushMsgAction.setParams("1",pushExtras.getContent());
                        mPushMsgAction.onRecord();
                    }else{
                        message = NotificationUtils.notifyContentMessage(appContext, pushExtras, BaseGreenWebViewActivity.class, needNotify,uuid);                        }
                    break;
                // Always routes to NewsDetailActivity and records the push with param "1", with no
                // check of the URL.
                case 9:
                    com.evmebex.android.receiver.extras.JPushContentExtras pushExtras1 = JSON.parseObject(messageExtras,
                            JPushContentExtras.class);
                    message = NotificationUtils.notifyContentMessage(appContext, pushExtras1, NewsDetailActivity.class, needNotify,uuid);
                    mPushMsgAction.setParams("1",pushExtras1.getContent());
                    mPushMsgAction.onRecord();
                    break;
                // Topic pushes open FeedTopicInfoActivity and are recorded with param "2", which
                // is how they are told apart from the article pushes recorded above.
                case 10:
                    com.evmebex.android.receiver.extras.JPushContentExtras pushTopic = JSON.parseObject(messageExtras,
                            JPushContentExtras.class);
                    message = NotificationUtils.notifyContentMessage(appContext, pushTopic, FeedTopicInfoActivity.class, needNotify,uuid);
                    mPushMsgAction.setParams("2",pushTopic.getContent());
                    mPushMsgAction.onRecord();
                    break;
                // Friend-feed pushes need a logged-in user. A parse exception is swallowed and
                // ends the branch, so a malformed payload yields null rather than throwing.
                case 11:
                    if (StringUtils.isEmptyOrNull(UserInfoUtils.getUserId())) {
                        return  message;
                    }
                    JPushFriendFeedExtra jPushFriendFeed = null;
                    try {
                        jPushFriendFeed = JSON.parseObject(messageExtras, JPushFriendFeedExtra.class);
                    }catch (Exception e){
                        break;
                    }
                    if (MyApplication.getInstance().isForeGround()
                            || jPushFriendFeed == null) {
                        break;
                    }
                    message = NotificationUtils.notifyFriendFeed(appContext, jPushFriendFeed
                            .getId(), jPushFriendFeed,needNotify,uuid);
                    break;
                // Types 12 and 13 open the two selfie-question screens and record no push action.
                case 12:
                    com.evmebex.android.receiver.extras.JPushContentExtras jPushrseply = JSON.parseObject(messageExtras,
                            JPushContentExtras.class);
                    message = NotificationUtils.notifyContentMessage(appContext, jPushrseply, SelfieQuestionDetailAcitivity.class, needNotify,uuid);
                    break;
                case 13:
                    com.evmebex.android.receiver.extras.JPushContentExtras jPushsetting = JSON.parseObject(messageExtras,
                            JPushContentExtras.class);
                    message = NotificationUtils.notifyContentMessage(appContext, jPushsetting, SelfieQuestionSettingActivity.class, needNotify,uuid);
                    break;
                // The system message keeps the parsed extras object as ext, while the default
                // branch below stores the raw JSON string instead.
                case 1003:
                    JPushInfomationExtras jPushExtra = JSON.parseObject(messageExtras,
                            JPushInfomationExtras.class);
                    if (jPushExtra != null) {
                        SystemMessage sMsg1 = new SystemMessage();
                        sMsg1.setType(extras.getType());
                        sMsg1.setDefault_title(default_title);
                        sMsg1.setDefault_content(default_content);
                        sMsg1.setKey(id);
                        sMsg1.setReceiveTime(create_time);
                        sMsg1.setExt(jPushExtra);
                        // The message is stored and the tag list refreshed only when the inner ext
                        // exists. The 1003 event below is posted in either case.
                        if (jPushExtra.getExt() != null) {
                            sMsg1.setUser_id(jPushExtra.getExt().getUser_id());

                            int ri1 = SysMsgUtils.addLocalMsgDatabase(sMsg1);
                            // A result of 1 from the insert is the only case that may notify, and
                            // it also requires a logged-in user. The message is saved even when
                            // nobody is logged in.
                            if (ri1 == 1) {
                                // 是否有登录用户
                                if (!StringUtils.isEmptyOrNull(UserInfoUtils.getUserId())) {
                                    message = NotificationUtils.notifySysMsg_Infomation
                                            (appContext, jPushExtra.getId(), jPushExtra, needNotify,uuid);
                                }
                            }

                            EventBus.getDefault().post(new EventRefreshTagList());
                        }
                        EventBus.getDefault().post(new EventNewCmdSysMessage(1003));
                    }
                    break;
                // Any other type returns null without a logged-in user. Types strictly between
                // 1000 and 9999 are stored as system messages, e.g. 1005 is stored while 999 or
                // 9999 falls through and returns null.
                default:
                    if (StringUtils.isEmptyOrNull(UserInfoUtils.getUserId())) {
                        return  message;
                    }
                    if (extras.getType() > 1000 && extras.getType() < 9999) {
                        SystemMessage sMsg = new SystemMessage();
                        sMsg.setType(extras.getType());
                        sMsg.setDefault_title(default_title);
                        sMsg.setDefault_content(default_content);
                        sMsg.setKey(id);
                        sMsg.setReceiveTime(create_time);
                        sMsg.setExt(messageExtras);

                        // Only an insert result of 1 produces a notification. Both events are
                        // posted whatever the result, so message lists refresh even when nothing
                        // is shown.
                        int ri = SysMsgUtils.addLocalMsgDatabase(sMsg);

                        if (ri == 1) {
                            message = NotificationUtils.notifySysMsg_Unknown(appContext, sMsg.getKey(),
                                    sMsg, needNotify,uuid);
                        }
                        EventBus.getDefault().post(new EventRefreshTagList());
                        EventBus.getDefault().post(new EventNewCmdSysMessage(0));
                    }
            }
        }

        return message;
    }
}
