package com.evmebex.android.rebindgames.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsActivityBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsInventoryBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsMatchListBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDataBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDBean;
import com.evmebex.android.rebindgames.entity.wzry.WzryRoleDetail;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The data pages of bound roles: a PUBG role (its page, matches, modes, inventory, friends and
 * activities, each of a data source sc_id) and an Honor of Kings role.
 */
public interface RoleDetailService {

    @GET("/role/pubg/detail")
    Observable<BaseHttpResult<JdqsDetailBean>> getPubgDetail(@Query("user_id") String userId,
                                                            @Query("token") String token,
                                                            @Query("hero_id") String heroId,
                                                            @Query("region") String region);

    @GET("/role/pubg/matches")
    Observable<BaseHttpResult<JdqsMatchListBean>> getPubgMatches(@Query("user_id") String userId,
                                                                @Query("token") String token,
                                                                @Query("sc_id") String sourceId,
                                                                @Query("region") String region);

    @GET("/role/pubg/match")
    Observable<BaseHttpResult<JdqsRDBean>> getPubgMatch(@Query("user_id") String userId,
                                                       @Query("token") String token,
                                                       @Query("sc_id") String sourceId);

    @GET("/role/pubg/modes")
    Observable<BaseHttpResult<JdqsModeDataBean>> getPubgModes(@Query("user_id") String userId,
                                                             @Query("token") String token,
                                                             @Query("sc_id") String sourceId,
                                                             @Query("history") int history);

    @GET("/role/pubg/inventory")
    Observable<BaseHttpResult<JdqsInventoryBean>> getPubgInventory(@Query("user_id") String userId,
                                                                  @Query("token") String token,
                                                                  @Query("sc_id") String sourceId,
                                                                  @Query("page") int page);

    @GET("/role/pubg/friends")
    Observable<BaseHttpResult<JdqsFriendEntity>> getPubgFriends(@Query("user_id") String userId,
                                                               @Query("token") String token,
                                                               @Query("sc_id") String sourceId);

    @GET("/role/pubg/activities")
    Observable<BaseHttpResult<JdqsActivityBean>> getPubgActivities(@Query("user_id") String userId,
                                                                  @Query("token") String token,
                                                                  @Query("sc_id") String sourceId);

    @GET("/role/wzry/detail")
    Observable<BaseHttpResult<WzryRoleDetail>> getWzryDetail(@Query("user_id") String userId,
                                                            @Query("token") String token,
                                                            @Query("hero_id") String heroId);
}
