package com.evmebex.android.regroup.api;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.base.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The group requests of the group screens (create, card, info, members, notice, invitations, my
 * groups). Each request carries the signed-in user's id and token; results arrive on the main
 * thread. A group comes back in the form of DBGroupInfoBean, with role and alias those of the
 * signed-in user.
 */
public class RegroupApi {

    private static RegroupApi instance;

    private final Service service;

    public static synchronized RegroupApi getInstance() {
        if (instance == null) {
            instance = new RegroupApi();
        }
        return instance;
    }

    private RegroupApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    /**
     * One page of a group's members with the version of the list; members is null when the list
     * didn't change since the version that was sent.
     */
    public static class MembersPage {
        private String v;
        private List<DBGroupMemberBean> members;

        public String getV() {
            return v;
        }

        public List<DBGroupMemberBean> getMembers() {
            return members;
        }
    }

    /**
     * An observer that reports a result or a failure message; the API's refusals keep their code,
     * other failures have code -1.
     */
    public abstract static class Callback<T> implements Observer<T> {

        private CompositeDisposable owner;
        private Disposable disposable;

        public Callback() {
        }

        /**
         * The request is disposed with the owner (a presenter's pending requests).
         */
        public Callback(CompositeDisposable owner) {
            this.owner = owner;
        }

        public abstract void onSuccess(T result);

        public abstract void onFailure(int code, String message);

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            if (owner != null) {
                owner.add(d);
            }
        }

        @Override
        public void onNext(T t) {
            onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            release();
            if (e instanceof ApiException) {
                onFailure(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMsg());
            } else {
                onFailure(-1, null);
            }
        }

        @Override
        public void onComplete() {
            release();
        }

        private void release() {
            if (owner != null && disposable != null) {
                owner.delete(disposable);
            }
        }
    }

    public void createGroup(String gameId, String title, Observer<DBGroupInfoBean> observer) {
        Map<String, String> params = params();
        params.put("game_id", gameId);
        params.put("title", title);
        subscribe(service.create(params), observer);
    }

    /**
     * Changes the given fields; null ones stay. verify "1" lets anyone join at once.
     */
    public void modifyGroup(String groupId, String title, String gameId, String desc, String verify, String avatar,
                            Observer<DBGroupInfoBean> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        putIfSet(params, "title", title);
        putIfSet(params, "game_id", gameId);
        putIfSet(params, "desc", desc);
        putIfSet(params, "verify", verify);
        putIfSet(params, "avatar", avatar);
        subscribe(service.modify(params), observer);
    }

    /**
     * Sets the signed-in user's name in the group.
     */
    public void setAlias(String groupId, String alias, Observer<DBGroupInfoBean> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        params.put("alias", alias);
        subscribe(service.setAlias(params), observer);
    }

    public void getGroupInfo(String groupId, String updateTime, Observer<DBGroupInfoBean> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        putIfSet(params, "update_time", updateTime);
        subscribe(service.info(params), observer);
    }

    /**
     * Joins at once where the group lets anyone in (the answer's role is then 0); otherwise the
     * message goes to the owner and admins as an application and the role stays -1.
     */
    public void joinGroup(String groupId, String message, Observer<DBGroupInfoBean> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        putIfSet(params, "message", message);
        subscribe(service.join(params), observer);
    }

    /**
     * Leaves the group; its owner dissolves it.
     */
    public void quitGroup(String groupId, Observer<Object> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        subscribe(service.quit(params), observer);
    }

    public void getMembers(String groupId, String version, Observer<MembersPage> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        putIfSet(params, "v", version);
        subscribe(service.members(params), observer);
    }

    public void setAdmin(String groupId, String memberId, Observer<Object> observer) {
        subscribe(service.setAdmin(memberParams(groupId, memberId)), observer);
    }

    public void unsetAdmin(String groupId, String memberId, Observer<Object> observer) {
        subscribe(service.unsetAdmin(memberParams(groupId, memberId)), observer);
    }

    public void kickMember(String groupId, String memberId, Observer<Object> observer) {
        subscribe(service.kick(memberParams(groupId, memberId)), observer);
    }

    public void getInactiveMembers(String groupId, Observer<List<GroupInactionMembersEntity>> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        subscribe(service.inactiveMembers(params), observer);
    }

    /**
     * Invites the users (ids joined with commas).
     */
    public void inviteFriends(String groupId, String userIds, Observer<Object> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        params.put("members", userIds);
        subscribe(service.invite(params), observer);
    }

    /**
     * The signed-in user's groups; hash is the MD5 of the stored list, or null.
     */
    public void getMyGroups(String hash, Observer<List<DBGroupBean>> observer) {
        Map<String, String> params = params();
        putIfSet(params, "hash", hash);
        subscribe(service.myGroups(params), observer);
    }

    public void getUserGroups(String queryUserId, Observer<List<DBGroupBean>> observer) {
        Map<String, String> params = params();
        params.put("query_user_id", queryUserId);
        subscribe(service.userGroups(params), observer);
    }

    public void getNotice(String groupId, Observer<DBGroupNoticeBean> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        subscribe(service.notice(params), observer);
    }

    public void publishNotice(String groupId, String content, Observer<DBGroupNoticeBean> observer) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        params.put("content", content == null ? "" : content);
        subscribe(service.publishNotice(params), observer);
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getUserId());
        params.put("token", UserSession.getToken());
        return params;
    }

    private static Map<String, String> memberParams(String groupId, String memberId) {
        Map<String, String> params = params();
        params.put("group_id", groupId);
        params.put("member_id", memberId);
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private <T> void subscribe(Observable<BaseHttpResult<T>> observable, Observer<T> observer) {
        observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {
        @FormUrlEncoded
        @POST("/groups/create")
        Observable<BaseHttpResult<DBGroupInfoBean>> create(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/modify")
        Observable<BaseHttpResult<DBGroupInfoBean>> modify(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/alias")
        Observable<BaseHttpResult<DBGroupInfoBean>> setAlias(@FieldMap Map<String, String> params);

        @GET("/groups/info")
        Observable<BaseHttpResult<DBGroupInfoBean>> info(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/join")
        Observable<BaseHttpResult<DBGroupInfoBean>> join(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/quit")
        Observable<BaseHttpResult<Object>> quit(@FieldMap Map<String, String> params);

        @GET("/groups/members")
        Observable<BaseHttpResult<MembersPage>> members(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/setAdmin")
        Observable<BaseHttpResult<Object>> setAdmin(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/unsetAdmin")
        Observable<BaseHttpResult<Object>> unsetAdmin(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/kick")
        Observable<BaseHttpResult<Object>> kick(@FieldMap Map<String, String> params);

        @GET("/groups/inactiveMembers")
        Observable<BaseHttpResult<List<GroupInactionMembersEntity>>> inactiveMembers(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/invite")
        Observable<BaseHttpResult<Object>> invite(@FieldMap Map<String, String> params);

        @GET("/groups/mine")
        Observable<BaseHttpResult<List<DBGroupBean>>> myGroups(@QueryMap Map<String, String> params);

        @GET("/groups/ofUser")
        Observable<BaseHttpResult<List<DBGroupBean>>> userGroups(@QueryMap Map<String, String> params);

        @GET("/groups/notice")
        Observable<BaseHttpResult<DBGroupNoticeBean>> notice(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/groups/publishNotice")
        Observable<BaseHttpResult<DBGroupNoticeBean>> publishNotice(@FieldMap Map<String, String> params);
    }
}
