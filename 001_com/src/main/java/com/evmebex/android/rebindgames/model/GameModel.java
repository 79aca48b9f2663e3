package com.evmebex.android.rebindgames.model;

import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.BaseModel;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsActivityBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsMatchListBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDataBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDBean;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;
import com.evmebex.android.rebindgames.service.RoleDetailService;
import com.evmebex.android.utils.UserInfoUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;

/**
 * Requests the data pages of bound roles (RoleDetailService) and keeps the last page of each
 * role, so that it shows at once when the role is opened again.
 */
public class GameModel extends BaseModel {

    private final RoleDetailService service;
    private final Gson gson = new Gson();

    public GameModel() {
        service = RetrofitHolder.getRetrofitInstance().create(RoleDetailService.class);
    }

    public void getPubgDetail(String heroId, String region, Observer<JdqsDetailBean> observer) {
        makeSubscribe(service.getPubgDetail(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), heroId, region)
                .map(new HttpResultFunc<JdqsDetailBean>()), observer);
    }

    /**
     * The detail of one match.
     */
    public void getRoleDetail(String sourceId, Observer<JdqsRDBean> observer) {
        makeSubscribe(service.getPubgMatch(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), sourceId)
                .map(new HttpResultFunc<JdqsRDBean>()), observer);
    }

    public void getMatchList(String sourceId, String region, Observer<JdqsMatchListBean> observer) {
        makeSubscribe(service.getPubgMatches(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), sourceId, region)
                .map(new HttpResultFunc<JdqsMatchListBean>()), observer);
    }

    /**
     * The mode data of the current season, or of the past seasons when history is set.
     */
    public void getModeData(String sourceId, boolean history, Observer<JdqsModeDataBean> observer) {
        makeSubscribe(service.getPubgModes(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), sourceId, history ? 1 : 0)
                .map(new HttpResultFunc<JdqsModeDataBean>()), observer);
    }

    public void getInventory(String sourceId, int page, Observer<JdqsInventoryBean> observer) {
        makeSubscribe(service.getPubgInventory(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), sourceId, page)
                .map(new HttpResultFunc<JdqsInventoryBean>()), observer);
    }

    public void getFriends(String sourceId, Observer<JdqsFriendEntity> observer) {
        makeSubscribe(service.getPubgFriends(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), sourceId)
                .map(new HttpResultFunc<JdqsFriendEntity>()), observer);
    }

    public void getActivities(String sourceId, Observer<JdqsActivityBean> observer) {
        makeSubscribe(service.getPubgActivities(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), sourceId)
                .map(new HttpResultFunc<JdqsActivityBean>()), observer);
    }

    public void getWzryDetail(String heroId, Observer<WzryRoleDetail> observer) {
        makeSubscribe(service.getWzryDetail(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), heroId)
                .map(new HttpResultFunc<WzryRoleDetail>()), observer);
    }

    /**
     * Keeps the page of the role; a null page forgets it.
     */
    public void store(String key, Object page) {
        CacheManager.getInstance().deleteSimpleCache(key);
        if (page != null) {
            CacheManager.getInstance().addSimpleStringCache(key, gson.toJson(page));
        }
    }

    /**
     * The page kept under the key, or null.
     */
    public <T> T stored(String key, Class<T> type) {
        String json = CacheManager.getInstance().getSimpleStringCache(key);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
