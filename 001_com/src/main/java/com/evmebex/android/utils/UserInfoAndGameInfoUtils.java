/*
 * Keeps per-user role lists, profile info, medal lists and the current game in CacheManager, each
 * under a fixed key prefix joined with a user id. It also fetches role lists and profile data over
 * the network through ServiceManager. Reads such as getGameInfoList answer from the cache first
 * and then start a request whose result rewrites the same key, so one callback can run twice. The
 * single shared instance holds one role-list request and one user-info request at a time, and
 * starting either cancels the earlier one. syncProfileDetail spreads a fetched profile across
 * UserInfoUtils preferences, CardUtils, the user database and the cache.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2MedalListCache;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.GetUserInfoService;
import com.evmebex.android.core.services.ProfileDetailService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.manager.UserInfoManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserInfoAndGameInfoUtils {
    /**
     * Role-list request in flight, or null; it is cleared when that request answers or is
     * cancelled.
     */
    private GetBindGameCharacterList getBindGameCharacterList;
    /**
     * User-info request last started; it stays set after it answers, until it is replaced or
     * cancleGetUserInfoService runs.
     */
    private GetUserInfoService  sGetUserInfoService;


    private UserInfoAndGameInfoUtils() {

    }

    /**
     * The holder class is initialized, and the instance built, on the first getInstance call, and
     * JVM class initialization does that only once.
     */
    private static class SingletonHolder {
        private static final UserInfoAndGameInfoUtils INSTANCE = new UserInfoAndGameInfoUtils();
    }

    public static final UserInfoAndGameInfoUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * With a cache entry, the callback first gets the cached data with isValid() as its flag, and
     * then getMyRoleList always starts a fetch, so the callback may run twice. Without an entry
     * only the network result arrives. The fetch is for the logged-in user from UserInfoUtils,
     * whatever user_id was passed. A null callback does nothing.
     */
    public void getGameInfoList(final Context context, final String user_id, final ICacheCallback callback) {
        if(callback != null){
            final CacheData cache = CacheManager.getInstance().getCache("roles_list_new"+user_id);
            if(cache != null){
                if(cache.isValid()){
                    callback.result(cache.getData(), true,new IVolleyRequestResult.ErrorMessage(context));
                }else{
                    callback.result(cache.getData(), false,new IVolleyRequestResult.ErrorMessage(context));
                }
            }
            getMyRoleList(context, callback);
        }
    }

    /**
     * Cache-only variant: the callback runs exactly once, with null and false when no entry
     * exists.
     */
    public void getGameInfoListInCache(final Context context, final String user_id, final ICacheCallback callback) {
        if(callback != null){
            final CacheData cache = CacheManager.getInstance().getCache("roles_list_new"+user_id);
            if(cache != null){
                if(cache.isValid()){
                    callback.result(cache.getData(), true,new IVolleyRequestResult.ErrorMessage(context));
                }else{
                    callback.result(cache.getData(), false,new IVolleyRequestResult.ErrorMessage(context));
                }
            }else{
                callback.result(null, false,new IVolleyRequestResult.ErrorMessage(context));
            }
        }
    }

    public void setGameInfoInCache(String user_id, V2GameInfoResult gameInfos) {
        // Null data, a null id or an empty id is ignored; equalsIgnoreCase("") amounts to an
        // emptiness check.
        if(gameInfos != null && user_id != null && !user_id.equalsIgnoreCase("")){
            CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new"+user_id,gameInfos,-1));
        }
    }

    public void setUserInfoInCache(V2UserInfo userInfo) {
        if(userInfo != null){
            // Keyed by the user's own id, so getUserInfoInCache with that id finds it.
            CacheManager.getInstance().addCache(new CacheData<V2UserInfo>("curr_user_info"+userInfo.getUser_id(),userInfo,-1));
            // the profile pages read the user's info from UserInfoManager
            UserInfoManager.getInstance().saveUserInfo(JSON.parseObject(JSON.toJSONString(userInfo), V2UserInfoModel.class));
        }
    }

    public V2UserInfo getUserInfoInCache(String user_id) {
        CacheData<V2UserInfo> cache = CacheManager.getInstance().getCache("curr_user_info"+user_id);
        if(cache != null){
            return cache.getData();
        }
        return null;
    }

    public void setMedalListInCache(V2MedalListCache cache, String userId) {
        // Passing null removes the entry instead of storing null.
        if(cache != null){
            CacheManager.getInstance().addCache(new CacheData<V2MedalListCache>("user_medal_list_key"+userId,cache,-1));
        }else{
            CacheManager.getInstance().deleteCache("user_medal_list_key"+userId);
        }
    }

    public V2MedalListCache getMedalListInCache(String user_id) {
        V2MedalListCache medalListCache = null;
        CacheData<V2MedalListCache> cache = CacheManager.getInstance().getCache("user_medal_list_key"+user_id);
        if (cache != null) {
            // Any exception thrown while reading the entry is printed and null is returned, so
            // callers need only a null check.
            try {
                medalListCache = cache.getData();
            }catch (Exception e){
                 e.printStackTrace();
            }
        }
        return medalListCache;
    }

    public void setUserGameInCache(GameInfo gameInfo, String user_id) {
            // Stored without checks, a null gameInfo included.
            CacheManager.getInstance().addCache(new CacheData<GameInfo>("curr_user_game"+user_id,gameInfo,-1));
    }

    public GameInfo getUserGameInCache(String user_id) {
        CacheData<GameInfo> cache = CacheManager.getInstance().getCache("curr_user_game"+user_id);
        if(cache != null){
            return cache.getData();
        }
        return null;
    }

    public void getMyRoleList(final Context context, final ICacheCallback callback) {
        if(callback != null) {
            // Cancels and drops any earlier role-list request, so the field only ever refers to
            // the newest one.
            canclegetBindGameCharacterList();
            getBindGameCharacterList = new GetBindGameCharacterList(context);
            getBindGameCharacterList.setBindListParams(UserInfoUtils.getUserId(),UserInfoUtils.getToken());
            getBindGameCharacterList.setCallback(new IVolleyRequestResult() {

                @Override
                public void onRequestSuccess(boolean isSucc, Object content,
                                             ErrorMessage errMsg) {
                    // Clears the field first, so a later getMyRoleList does not cancel a request
                    // that has already answered.
                    canclegetBindGameCharacterList();
                    if (isSucc) {
                        // Success needs a non-null errMsg with error code 0; any other reply gives
                        // the callback null and false.
                        if (null != errMsg && errMsg.getErrorCode() == 0) {
                            if (null != content && content instanceof V2GameInfoResult) {
                                V2GameInfoResult gameInfoResult = (V2GameInfoResult) content;
                                // Cached under the logged-in user's id, which is the key
                                // getGameInfoList reads when it is given that same id.
                                CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new" + UserInfoUtils.getUserId(), gameInfoResult, -1));
                                callback.result(gameInfoResult, true, errMsg);

                                // Posted after the cache write and the callback.
                                EventBus.getDefault().post(new EventSyncBindRoleList());
                            }else {
                                // A successful reply without a V2GameInfoResult clears the cached
                                // list and reports null with true.
                                getInstance().deleteGameInfo(UserInfoUtils.getUserId());
                                callback.result(null, true, errMsg);
                            }
                        } else {
                            callback.result(null, false, errMsg);
                        }
                    } else {
                        callback.result(null, false, errMsg);
                    }
                }
            });
            ServiceManager.getInstance().addRequest(
                    getBindGameCharacterList);
        }
    }

    public void syncProfileDetail(Context context){
        ProfileDetailService service = new ProfileDetailService(context);
        service.buildProfileParams(UserInfoUtils.getUserId(),UserInfoUtils.getToken());

        service.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                // Only a successful reply that carries a V2UserInfo and a non-null errMsg is
                // applied; any other reply is dropped without a callback.
                if(isSucc && errMsg != null && content != null && content instanceof V2UserInfo){
                    V2UserInfo userInfo = (V2UserInfo) content;
                    String userId = "";
                    String userName = "";
                    ArrayList<String> game_icons = new ArrayList<>();
                    String avatar = "";
                    String gouhao = "";
                    String share_url = "";
                    String question_photo = "";
                    ArrayList<UserMarkInfo> markList = new ArrayList<>();
                    if(userInfo != null){
                        userId = userInfo.getUser_id();
                        userName = userInfo.getUsername();
                        avatar = userInfo.getAvatar();
                        game_icons = userInfo.getGame_icons();
                        gouhao = userInfo.getGouhao();
                        share_url = userInfo.getShareurl();
                        markList = userInfo.getMark();
                        question_photo = userInfo.getQuestion_photo();
                    }
                    // The id is written first because the setters after it key their preferences
                    // by getUserId(); an empty id removes the stored one.
                    UserInfoUtils.setUserId(userId);
                    CardUtils.setmAvatar(avatar);
                    CardUtils.setmNickName(userName);
                    UserInfoUtils.setGouHao(gouhao);
                    UserInfoUtils.setUserShareUrl(share_url);
                    UserInfoUtils.setUserMarkList(markList);
                    UserInfoUtils.setmQuestionPhoto(question_photo);
                    User _user = new User();
                    // userId must parse as a long; a non-numeric id throws NumberFormatException
                    // here, before the database insert and the cache write.
                    _user.setUser_id(Long.valueOf(userId));
                    _user.setUsername(userName);
                    _user.setGouhao(gouhao);
                    _user.setAvatar(avatar);
                    _user.setGame_ids(V2StrangerUtil.getGameIcon(game_icons));
                    UserUtil.insertUserFromDB(_user);
                    setUserInfoInCache(userInfo);
                }
            }
        });
        ServiceManager.getInstance().addRequest(service);
    }

    public void deleteGameInfo(String user_id) {
        CacheManager.getInstance().deleteCache("roles_list_new"+user_id);
    }

    public void getUserInfoAndrGameInfoList(final Context context, String query_user_id, final ICacheCallback callback) {
        // A callback and a context are both required; otherwise no request is sent.
        if(callback != null && context != null) {
            if(sGetUserInfoService != null){
                sGetUserInfoService.cancel();
                sGetUserInfoService = null;
            }
            sGetUserInfoService = new GetUserInfoService(context);
            sGetUserInfoService.setUserInfoParams(UserInfoUtils.getUserId(),UserInfoUtils.getToken(),query_user_id);
            sGetUserInfoService.setCallback(new IVolleyRequestResult(){

                @Override
                public void onRequestSuccess(boolean isSucc, Object content,
                                             ErrorMessage errMsg) {
                    // The second argument is true on every path, so callers tell the outcomes
                    // apart by content and errMsg.
                    if (isSucc) {
                        if (null != content ) {
                            callback.result(content, true, errMsg);
                        } else {
                            callback.result(null, true, errMsg);
                        }
                    } else {
                        callback.result(null, true, errMsg);
                    }
                }
            });
            ServiceManager.getInstance().addRequest(
                    sGetUserInfoService);
        }
    }

    /**
     * Cancels any user-info request and always clears the field.
     */
    public void cancleGetUserInfoService() {

        if(sGetUserInfoService != null){
            sGetUserInfoService.cancel();
        }
        sGetUserInfoService = null;
    }

    /**
     * Cancels and clears the role-list request if there is one; a later answer from that request
     * does not reach this field.
     */
    public void canclegetBindGameCharacterList(){
        if(getBindGameCharacterList != null){
            getBindGameCharacterList.cancel();
            getBindGameCharacterList = null;
        }
    }

}
