/*
 * Builds and queues composite ComboService requests that refresh app-wide state at three moments:
 * pull-to-refresh, background, and return to foreground. Each public entry point creates a
 * ComboService, adds sub-services made by the factory methods below, sets the current user id and
 * token, and hands it to ServiceManager. Each factory builds one service with the user's id and
 * token and attaches a callback. That callback writes the response into shared stores
 * (CacheManager, MyApplication, SettingUtil and helper utils) and posts EventBus events for
 * screens to react to. The only state kept here is last_update_time, which throttles
 * getBack2FrontRequest.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.ChatGamePicConfigInfo;
import com.evmebex.android.core.parse.entity.base.UpdateChatRoomStatusEntity;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2ScorePopup;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2TagsData;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.CacheSynclconService;
import com.evmebex.android.core.services.ComboService;
import com.evmebex.android.core.services.FeedCommonAreaListService;
import com.evmebex.android.core.services.FeedRedService;
import com.evmebex.android.core.services.FeedUnreadMessageService;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.GroupListPersonalService;
import com.evmebex.android.core.services.MiscCfgService;
import com.evmebex.android.core.services.PossibleRecognizeNumService;
import com.evmebex.android.core.services.ProfileDetailService;
import com.evmebex.android.core.services.ScoreTipService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SplashCfgService;
import com.evmebex.android.core.services.TagList;
import com.evmebex.android.core.services.UpdateChatPicConfigService;
import com.evmebex.android.core.services.UpdateChatRoomStatusService;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.core.services.entitys.MiscCfg;
import com.evmebex.android.core.services.entitys.SplashConfigEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.events.EventComboData;
import com.evmebex.android.events.jpush.EventNewActionInfo;
import com.evmebex.android.events.EventNewMomentTip;
import com.evmebex.android.events.EventRecommendFriend;
import com.evmebex.android.events.EventSearchWord;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventUserBlackFromComb;
import com.evmebex.android.events.gamearea.EventBackGameArea;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.moments.EventCommonArea;
import com.evmebex.android.events.moments.EventFeedUnreadMessage;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.events.tag.EventGetRecommendTag;
import com.evmebex.android.events.tag.EventSyncTagList;
import com.evmebex.android.greendao.utils.GameIconUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboRequestUtils {

    /**
     * Time in milliseconds of the last foreground combo that was actually sent. Zero means none
     * has been sent yet, so the first call is never throttled.
     */
    private static long last_update_time = 0;

    /**
     * Pull-to-refresh bundle of four sub-services: tags, misc config, feed common area, and
     * chat-room status. Each sub-service updates its own caches through its own callback.
     */
    public static void getPullRefreshRequest() {
        ComboService combo = new ComboService(MyApplication.getInstance().getApplicationContext(), new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                // Reports only the overall success flag and ignores content. Listeners learn that
                // the combo finished, not what changed; the per-service events carry that.
                EventBus.getDefault().post(new EventComboData(isSucc));
            }
        });

        //标签
        combo.addService(getTagList(MyApplication.getInstance().getApplicationContext()));

        //基础信息
        combo.addService(getMiscCfg(MyApplication.getInstance().getApplicationContext()));

        //feed流更新
        combo.addService(getFeedCommonArea(MyApplication.getInstance().getApplicationContext()));

        //更新上次聊天室状态
        combo.addService(updateChatRoomStatus(MyApplication.getInstance().getApplicationContext()));

        // User id and token are read at call time, so the combo carries whatever session is
        // current when the refresh starts.
        combo.setComboParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(combo);
    }

    /**
     * Background bundle of unread feed messages and chat game picture config. The combo callback
     * is empty, so all effects come from the two sub-service callbacks.
     */
    public static void getBackgroundRequest() {
        MyApplication.log.i("Combo接口请求开始:" + System.currentTimeMillis());
        ComboService combo = new ComboService(MyApplication.getInstance().getApplicationContext(), new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {

            }
        });

        combo.addService(getFeedUnreadMessageService(MyApplication.getInstance().getApplicationContext()));

        combo.addService(updateChatPicConfig(MyApplication.getInstance().getApplicationContext()));

        combo.setComboParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(combo);
    }

    // 距上次请求不足 1000*1000 毫秒时跳过
    public static void getBack2FrontRequest() {
        // Worked example of the throttle: the first call at time T stores T and sends. A call at
        // T+600000 gives a difference of 600000, which is under 1000000, so it returns without
        // sending and without touching the stored time. A call at T+1200000 sends and stores
        // T+1200000.
        if(last_update_time == 0){
            last_update_time = System.currentTimeMillis();
        }else{
            long curr_update_time = System.currentTimeMillis();
            if(curr_update_time - last_update_time < 1000*1000){
                return;
            }else{
                // The time is only moved forward when a request really goes out, so repeated
                // skipped calls do not keep pushing the window later.
                last_update_time = curr_update_time;
            }
        }
        MyApplication.log.i("Combo接口请求开始:" + System.currentTimeMillis());
        ComboService combo = new ComboService(MyApplication.getInstance().getApplicationContext(), new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {

            }
        });

        // Foreground bundle of five sub-services: splash config, feed red dot, icon hashes,
        // recommend-friend count and score popup. Like the background combo, the combo-level
        // callback does nothing.
        combo.addService(getSplashCfg(MyApplication.getInstance().getApplicationContext()));

        //获取动态小红点
        combo.addService(getFeedRed(MyApplication.getInstance().getApplicationContext()));

        //图标版本号
        combo.addService(getSyncicon(MyApplication.getInstance().getApplicationContext()));

        //推荐好友小红点
        combo.addService(getRecommendFriendNum(MyApplication.getInstance().getApplicationContext()));

        //评分提示
        combo.addService(getScorePopup(MyApplication.getInstance().getApplicationContext()));

        combo.setComboParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        ServiceManager.getInstance().addRequest(combo);
        // Posted right after queuing, without waiting for any response, and only when the throttle
        // let this call through.
        EventBus.getDefault().post(new EventBackGameArea());
    }

    /**
     * Tag list sync. The callback acts only when isSucc is true and errMsg is non-null, then takes
     * one of three paths. Null content clears the TagUtils cache and drops CLICKED tags from the
     * MyApplication list. A response with a tag list is stored and merged with the local list. A
     * response without a list clears both stores. Every handled path posts EventSyncTagList(true).
     */
    private static BaseService getTagList(Context context) {
        TagList getTagListService = new TagList(context);
        getTagListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        getTagListService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    // A null errMsg skips all handling even on success: nothing is cached and no
                    // EventSyncTagList is posted.
                    if (errMsg != null) {
                        final ArrayList<V2TagWithState> cacheData = MyApplication.getInstance()
                                .getTagList();
                        //如果onSuccess回调里的content为null，就清除标签cache，
                        if (content == null) {

                            // The TagUtils copy is cleared even when the MyApplication list is
                            // kept below, so the two stores can differ after this path.
                            TagUtils.setTagListInCache(null);
                            // 如果当前缓存拿到了null，
                            // 直接发布事件
                            if (cacheData == null) {
                                EventBus.getDefault().post(new EventSyncTagList(true));

                                //否则在去掉被选择的标签后发布事件
                            } else {
                                // Example: a cached list [A(CLICKED), B, C] becomes [B, C], and
                                // that filtered list replaces the MyApplication tag list.
                                final ArrayList<V2TagWithState> keepDatas = new ArrayList<V2TagWithState>();

                                // 遍历cache，
                                // 筛选掉被选择的标签
                                for (V2TagWithState tag : cacheData) {
                                    if (tag.getTagType() != V2TagWithState.TAGTYPE.CLICKED ) {
                                        keepDatas.add(tag);
                                    }
                                }

                                //将修改后列表更新进cache并发布事件
                                MyApplication.getInstance().setTagList(keepDatas);
                                EventBus.getDefault().post(new EventSyncTagList(true));
                            }
                        }
                        //否则，就把请求到的标签列表缓存，
                        else {
                            // Any non-null content on this path must be a V2TagsData; the cast is
                            // unchecked.
                            final V2TagsData receiveData = (V2TagsData)content;

                            // 当返回的标签列表有内容，
                            if (receiveData != null && receiveData.getTaglist() != null) {
                                ArrayList<V2TagWithState> result = receiveData.getTaglist();

                                // The raw server list always goes into TagUtils. MyApplication
                                // receives either the merged list or the raw list, depending on
                                // whether a local list exists.
                                TagUtils.setTagListInCache(result);

                                //当cache里有内容时，
                                if(cacheData != null  && cacheData.size() != 0){

                                    //按本地cache调整列表内容
                                    final ArrayList<V2TagWithState> adjusted =
                                            TagUtils.adjustLocalCache(cacheData, result);
                                    //更新进cache
                                    MyApplication.getInstance().setTagList(adjusted);
                                    EventBus.getDefault().post(new EventSyncTagList(true));
                                }
                                // 否则cache里没内容，将标签列表更新进cache
                                else {
                                    // A null or zero-size local list counts as empty, so the
                                    // server list is taken as-is without calling adjustLocalCache.
                                    MyApplication.getInstance().setTagList(result);
                                    EventBus.getDefault().post(new EventSyncTagList(true));
                                }
                            }
                            // 当返回的标签列表没内容，
                            // 清空cache里的标签列表
                            else {
                                // Reached when the response object or its tag list is null.
                                // MyApplication is cleared before the event is posted, while
                                // TagUtils is cleared only afterwards.
                                MyApplication.getInstance().setTagList(null);
                                EventBus.getDefault().post(new EventSyncTagList(true));
                                //清理掉TagUtils里缓存的标签
                                TagUtils.setTagListInCache(null);
                            }
                        }
                    }
                }
            }
        });
        return getTagListService;
    }

    /**
     * Personal group list sync. A list response is stored, then used to update the tag list and
     * the group card, and EventSyncGroup is posted. On success with any other content, the top
     * list and the group cache are cleared and no event is posted.
     */
    private static BaseService getPersonalGroupList(Context context) {
        GroupListPersonalService pseronalGroupService = new GroupListPersonalService(context);
        pseronalGroupService.buildListParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        pseronalGroupService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    // The cast below is unchecked: the list's element type is taken to be
                    // V2CreateGroupInfo without inspecting any element.
                    if (content != null && content instanceof ArrayList) {
                        ArrayList<V2CreateGroupInfo> groupInfos = (ArrayList)content;
                        PersonalGroupDataUtils.setPersonalGroupListInCache(groupInfos);
                        PersonalGroupDataUtils.updateTaglistWithGroupInfo();
                        CardUtils.updateGroupCard(groupInfos);
                        EventBus.getDefault().post(new EventSyncGroup());
                    } else {
                        MyApplication.getInstance().clearShouldAddTopList();
                        PersonalGroupDataUtils.setPersonalGroupListInCache(null);
                    }
                }
            }
        });
        return pseronalGroupService;
    }

    /**
     * Bound game role sync. A V2GameInfoResult is cached under "roles_list_new" plus the user id,
     * and EventSyncBindRoleList is posted. Any other successful content deletes this user's stored
     * game info instead, with no event.
     */
    public static BaseService getBindRoleList(Context context) {

        GetBindGameCharacterList service = new GetBindGameCharacterList(context);
        service.setBindListParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {

                if (isSucc) {
                    if (content != null && content instanceof V2GameInfoResult) {
                        CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new" + UserInfoUtils.getUserId(), (V2GameInfoResult) content));
                        EventBus.getDefault().post(new EventSyncBindRoleList());
                    } else {
                        UserInfoAndGameInfoUtils.getInstance().deleteGameInfo(UserInfoUtils.getUserId());
                    }
                }
            }
        });
        return service;
    }

    /**
     * Feed red dot sync. Each FeedRedEntity is stored per type until an entry of type -1 appears.
     */
    private static BaseService getFeedRed(Context context) {
        FeedRedService feedRedService = new FeedRedService(context);
        feedRedService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        feedRedService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    if (content != null && content instanceof ArrayList) {
                        ArrayList<FeedRedEntity> feedRedList = (ArrayList<FeedRedEntity>) content;
                        for (FeedRedEntity entity : feedRedList) {
                            if (entity.getType() != -1) {
                                FeedDataUtils.setFriendNewFeedForTypeInCache(entity);
                            } else {
                                // The return leaves the whole callback, not just the loop.
                                // Example: [type 1, type -1, type 2] stores only type 1, skips
                                // type 2, and never posts EventFriendNewFeed.
                                return;
                            }
                        }
                    }
                    // Also posted when content is null or not a list, so listeners hear on every
                    // successful call unless a -1 entry cut it short.
                    EventBus.getDefault().post(new EventFriendNewFeed());
                }
            }
        });
        return feedRedService;
    }

    /**
     * Misc config sync. The last read action id goes into the request as a string, so the server
     * can compute unread actions relative to it. The callback runs only when isSucc is true and
     * the content is a MiscCfg.
     */
    public static BaseService getMiscCfg(final Context context) {
        MiscCfgService miscCfgService = new MiscCfgService(context);
        miscCfgService.buildMiscCfgParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), MyApplication.getInstance().getLastReadActionId() + "");
        miscCfgService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    if (content != null && content instanceof MiscCfg) {
                        MiscCfg miscCfg = (MiscCfg) content;
                        String searchWord = miscCfg.getSearch_word();
                        String userId = UserInfoUtils.getUserId();
                        String[] SchemaWhiteList = miscCfg.getSchema_list();
                        String feedEvent = miscCfg.getFeed_event();
                        String feedTitle = miscCfg.getFeed_title();

                        // The schema whitelist is replaced only when the response has a non-empty
                        // one; a null or empty array keeps the previous list.
                        if(SchemaWhiteList!=null && SchemaWhiteList.length > 0){
                            MyApplication.getInstance().setSchemaWhiteList(SchemaWhiteList);
                        }

                        // Keys suffixed with the user id are per account, whereas the game center
                        // key is shared across accounts on the device.
                        SettingUtil.write(context, "show_recommend_key" + userId, miscCfg.getTag_rec());

                        SettingUtil.write(context, "show_game_center_key", miscCfg.getGame_center());

                        MyApplication.getInstance().setFeedback_greeting(miscCfg.getFeedback_greeting());

                        MyApplication.getInstance().setUnreadActionsImage(miscCfg.getAct_pic());

                        MyApplication.getInstance().setUnreadActionsName(miscCfg.getAct_title());

                        // Title and event are stored unconditionally, null included. The tip event
                        // below fires only when both are non-empty.
                        MyApplication.getInstance().setNewMomentTipContent(miscCfg.getFeed_title());

                        MyApplication.getInstance().setNewMomentTipEvent(miscCfg.getFeed_event());
                        if (!(StringUtils.isEmptyOrNull(feedEvent) || StringUtils.isEmptyOrNull(feedTitle))) {
                            EventBus.getDefault().post(new EventNewMomentTip());
                        }
                        // A tag_rec of 1 resets this user's already-recommended flag to false and
                        // turns the show key off before asking listeners to fetch recommended
                        // tags.
                        if (miscCfg.getTag_rec() == 1) {
                            SettingUtil.write(context, "already_recommend_key" + userId, Boolean.valueOf(false));
                            MyApplication.getInstance().setShowRecommendKey(false);
                            EventBus.getDefault().post(new EventGetRecommendTag(miscCfg.getTag_rec()));
                        }

                        if (!StringUtils.isEmptyOrNull(searchWord)) {
                            EventBus.getDefault().post(new EventSearchWord(searchWord));
                        }

                        // The stored access token is overwritten only by a non-empty value, so an
                        // empty field keeps the current token.
                        if (!StringUtils.isEmptyOrNull(miscCfg.getAccess_token())) {
                            UserInfoUtils.setmAccessToken(miscCfg.getAccess_token());
                        }

                        // User status, unread count and max action id are all set before
                        // EventNewActionInfo is posted, so listeners read the new values.
                        MyApplication.getInstance().setUser_status(miscCfg.getUser_status());
                        MyApplication.getInstance().setUnreadActionsCount(miscCfg.getAct_count());
                        MyApplication.getInstance().setUnReadActionId(miscCfg.getMax_act_id());
                        EventBus.getDefault().post(new EventNewActionInfo());

                        // Posted on every MiscCfg response, whatever the user status is; listeners
                        // must check the status themselves.
                        EventBus.getDefault().post(new EventUserBlackFromComb());
                    }
                }
            }
        });
        return miscCfgService;
    }

    /**
     * Profile detail sync. It needs both isSucc and a non-null errMsg. A V2UserInfo response
     * overwrites the stored id, nickname, avatar, gouhao, share url, mark list and question photo,
     * then caches the whole object.
     */
    private static BaseService getProfileDetail(Context context) {
        ProfileDetailService service = new ProfileDetailService(context);
        service.buildProfileParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        service.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc && errMsg != null) {
                    if (content != null && content instanceof V2UserInfo) {
                        V2UserInfo userInfo = (V2UserInfo) content;
                        // Empty-string and empty-list defaults are what get stored when the
                        // profile object is absent.
                        String userId = "", userName = "", avatar = "", gouhao = "", share_url = "", question_photo = "";
                        ArrayList<UserMarkInfo> markList = new ArrayList<UserMarkInfo>();
                        if (userInfo != null) {
                            userId = userInfo.getUser_id();
                            userName = userInfo.getUsername();
                            avatar = userInfo.getAvatar();
                            userInfo.getGame_icons();
                            gouhao = userInfo.getGouhao();
                            share_url = userInfo.getShareurl();
                            markList = userInfo.getMark();
                            question_photo = userInfo.getQuestion_photo();
                        }

                        // The stored user id is replaced by the id in the response, so later calls
                        // that build cache keys from getUserId use this value.
                        UserInfoUtils.setUserId(userId);
                        CardUtils.setmAvatar(avatar);
                        CardUtils.setmNickName(userName);
                        UserInfoUtils.setGouHao(gouhao);
                        UserInfoUtils.setUserShareUrl(share_url);
                        UserInfoUtils.setUserMarkList(markList);
                        UserInfoUtils.setmQuestionPhoto(question_photo);

                        UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(userInfo);
                    }
                }
            }
        });
        return service;
    }

    /**
     * Recommend-friend red dot count. It needs isSucc and a non-null errMsg. A positive Integer is
     * cached under "recommend_friend_red_num" plus the user id. Zero, a negative number or a
     * non-Integer deletes that entry. EventRecommendFriend is posted in every handled case.
     */
    private static BaseService getRecommendFriendNum(Context context) {
        PossibleRecognizeNumService numService = new PossibleRecognizeNumService(context);
        numService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        numService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc && errMsg != null) {
                    if (content != null && content instanceof Integer) {
                        int num = (Integer) content;
                        if (num > 0) {
                            // Example: a count of 3 is cached as 3, while a count of 0 goes to the
                            // delete branch so no stale dot remains.
                            CacheManager.getInstance().addCache(new CacheData<Integer>("recommend_friend_red_num" + UserInfoUtils.getUserId(), num, -1L));
                        } else {
                            CacheManager.getInstance().deleteCache("recommend_friend_red_num" + UserInfoUtils.getUserId());
                        }
                    } else {
                        CacheManager.getInstance().deleteCache("recommend_friend_red_num" + UserInfoUtils.getUserId());
                    }
                    EventBus.getDefault().post(new EventRecommendFriend());
                }
            }
        });
        return numService;
    }

    /**
     * Score popup sync, together with a per-user, per-app-version open counter.
     */
    private static BaseService getScorePopup(Context context) {
        ScoreTipService scoreService = new ScoreTipService(context);
        scoreService.buildScoreTipParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        scoreService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                // The counter update runs before the success check, so every callback counts as
                // one open, failures included. Example: a stored 4 is deleted and re-added as 5
                // under "open_app_count" plus the user id plus the version.
                String version = SysUtils.getVersion();
                int count = CacheManager.getInstance().getSimpleIntegerCache("open_app_count" + UserInfoUtils.getUserId() + version);
                CacheManager.getInstance().deleteCache("open_app_count" + UserInfoUtils.getUserId() + version);
                CacheManager.getInstance().addSimpleIntegerCache("open_app_count" + UserInfoUtils.getUserId() + version, count + 1);

                // A V2ScorePopup response is cached under "score_tip_popup" plus the user id. Any
                // other successful content with a non-null errMsg deletes it, so the popup data
                // always mirrors the latest server answer.
                if (isSucc && errMsg != null) {
                    if (content != null && content instanceof V2ScorePopup) {
                        V2ScorePopup scorePopup = (V2ScorePopup) content;
                        if (scorePopup != null) {
                            CacheManager.getInstance().addCache(new CacheData<V2ScorePopup>("score_tip_popup" + UserInfoUtils.getUserId(), scorePopup));
                        } else {
                            CacheManager.getInstance().deleteCache("score_tip_popup" + UserInfoUtils.getUserId());
                        }
                    } else {
                        CacheManager.getInstance().deleteCache("score_tip_popup" + UserInfoUtils.getUserId());
                    }
                }
            }
        });
        return scoreService;
    }

    /**
     * Unread feed message sync. An entity with user info is cached and posted. An entity with null
     * user info changes nothing and posts nothing. Non-entity content deletes the cached message
     * and posts an event carrying null.
     */
    private static BaseService getFeedUnreadMessageService(Context context) {
        FeedUnreadMessageService service = new FeedUnreadMessageService(context);
        service.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    if (content != null && content instanceof FeedUnreadMessageEntity) {
                        FeedUnreadMessageEntity entity = (FeedUnreadMessageEntity) content;
                        if (entity != null && entity.getUserinfo() != null) {
                            FeedDataUtils.addFeedUnreadMessageInCache(entity);
                            EventBus.getDefault().post(new EventFeedUnreadMessage(entity));
                        }
                    } else {
                        FeedDataUtils.deleteFeedUnreadMessageFromCache();
                        // The null payload tells listeners to clear any unread-message display.
                        EventBus.getDefault().post(new EventFeedUnreadMessage(null));
                    }
                }
            }
        });
        return service;
    }

    /**
     * Splash config sync. It needs isSucc and a non-null errMsg. A SplashConfigEntity sets both
     * the count and the interval. Other content sets the count to 0 and leaves the previous
     * interval in place.
     */
    private static BaseService getSplashCfg(Context context) {
        SplashCfgService service = new SplashCfgService(context);
        service.setSplashParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc && errMsg != null) {
                    if (content != null && content instanceof SplashConfigEntity) {
                        SplashConfigEntity configEntity = (SplashConfigEntity) content;
                        SplashConfigUtils.setSplashCfgCount(configEntity.getN());
                        SplashConfigUtils.setSplashCfgInterval(configEntity.getInterval());
                    } else {
                        SplashConfigUtils.setSplashCfgCount(0);
                    }
                }
            }
        });
        return service;
    }

    /**
     * Icon cache sync. Six stored hashes are read from GameIconUtils using ids 1 to 6, in the same
     * order they are passed to setIconHashParams. The callback is empty, so nothing in this class
     * reads the response.
     */
    public static BaseService getSyncicon(Context context) {
        String profile_query = GameIconUtils.findQuery_hash(context, 1L);
        String profile_bindlist = GameIconUtils.findBindlisthash(context, 2L);

        String group_userTheme = GameIconUtils.findUserThemehash(context, 3L);
        String activity_games = GameIconUtils.findActivityGamesHash(context, 4L);
        String five_checkUpdate = GameIconUtils.findGameIconCheckUpdateHash(context, 5L);
        String friend_list = GameIconUtils.findGameIconFriendListHash(context, 6L);

        CacheSynclconService service = new CacheSynclconService(context);
        service.setIconHashParams(profile_query, profile_bindlist, group_userTheme, activity_games, five_checkUpdate, friend_list);
        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content,
                                         IVolleyRequestResult.ErrorMessage errMsg) {
            }
        });
        return service;
    }

    /**
     * Feed common area sync. The cache is replaced only by a non-empty list, so an empty list or
     * other content keeps the previous entries. EventCommonArea is posted on every successful
     * call.
     */
    public static BaseService getFeedCommonArea(Context context) {
        FeedCommonAreaListService feedCommonService = new FeedCommonAreaListService(context);
        feedCommonService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        feedCommonService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    if (content != null && content instanceof ArrayList) {
                        ArrayList<FeedCommonAreaEntity> feedRedList = (ArrayList<FeedCommonAreaEntity>) content;
                        if (feedRedList.size() > 0) {
                            FeedDataUtils.setFeedCommonAreaInCache(feedRedList);
                        }
                    }
                    EventBus.getDefault().post(new EventCommonArea());
                }

            }
        });
        return feedCommonService;
    }

    /**
     * Chat-room status update. The ids of joined chat rooms are sent as one comma-joined string.
     * The callback stores the returned member-count view text.
     */
    private static BaseService updateChatRoomStatus(final Context context) {
        ArrayList<String> idList = ChatRoomUtils.getInstance().getJoinChatRoomIdListInCache();
        StringBuilder sb = new StringBuilder();
        if (idList != null && idList.size() > 0) {
            // Example: ids ["12", "", "34"] give "12,34," with a trailing comma. Empty ids are
            // skipped, and a null or empty list sends an empty string.
            for (String id : idList) {
                if (!StringUtils.isEmptyOrNull(id)) {
                    sb.append(id).append(",");
                }
            }
        }
        UpdateChatRoomStatusService updateChatRoomStatusService =
                new UpdateChatRoomStatusService(context);
        updateChatRoomStatusService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                sb.toString());
        updateChatRoomStatusService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    if (content != null && content instanceof UpdateChatRoomStatusEntity) {
                        UpdateChatRoomStatusEntity entity = (UpdateChatRoomStatusEntity) content;
                        // Written with the application context rather than the passed one, and
                        // only when the text is non-empty, so an empty value keeps the previous
                        // setting.
                        if (entity != null && !StringUtils.isEmptyOrNull(entity.getAll_member_count_view())) {
                            SettingUtil.write(MyApplication.getInstance().getApplicationContext(),
                                    "chat_room_manager_key", entity.getAll_member_count_view());
                        }
                    }
                    // Posts the same EventCommonArea as the feed common area service, so listeners
                    // of that event also refresh after this call, even when nothing was written.
                    EventBus.getDefault().post(new EventCommonArea());
                }

            }
        });
        return updateChatRoomStatusService;
    }

    /**
     * Chat game picture config. The response list becomes a map from game_id to game_pic, which is
     * cached under "chat_game_pic_config" and set on MyApplication.
     */
    private static BaseService updateChatPicConfig(final Context context) {
        UpdateChatPicConfigService updateChatPicConfigService =
                new UpdateChatPicConfigService(context);
        updateChatPicConfigService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        updateChatPicConfigService.setCallback(new IVolleyRequestResult() {

            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc && content != null && content instanceof ArrayList) {
                    HashMap<String, String> iconConfigMap = new HashMap<String, String>();
                    ArrayList<ChatGamePicConfigInfo> configList = (ArrayList<ChatGamePicConfigInfo>)content;
                    for(ChatGamePicConfigInfo configInfo : configList){
                        // Entries that are null or have an empty id or picture are skipped. For a
                        // duplicate game_id the later entry wins, because HashMap.put replaces the
                        // earlier value.
                        if(configInfo != null && !StringUtils.isEmptyOrNull(configInfo.getGame_id())
                                && !StringUtils.isEmptyOrNull(configInfo.getGame_pic())){
                            iconConfigMap.put(configInfo.getGame_id(), configInfo.getGame_pic());
                        }
                    }
                    // Non-list or failed responses never reach this line, so the previous config
                    // stays in both stores.
                    CacheManager.getInstance().addCache(new CacheData<HashMap<String, String>>("chat_game_pic_config", iconConfigMap));
                    MyApplication.getInstance().setPicConfigMaps(iconConfigMap);
                }
            }
        });
        return updateChatPicConfigService;
    }


}
