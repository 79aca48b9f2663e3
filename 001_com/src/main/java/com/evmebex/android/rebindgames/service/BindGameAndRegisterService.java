/*
 * Declares the Retrofit HTTP endpoints for register codes, account creation, game binding and the
 * wished-for game. Each method returns an RxJava Observable that emits the server reply wrapped in
 * BaseHttpResult, and the payload type ranges from Object and raw Map to the response entities.
 * GET methods send their arguments as query parameters, while the FormUrlEncoded POST methods send
 * them as form fields. Every path begins with a slash, so Retrofit resolves it against the host of
 * the base URL and drops any path that base URL carries.
 */
package com.evmebex.android.rebindgames.service;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.RegisterResultEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit leaves out any query parameter or form field whose argument is null, so a null for any
 * of a1 to a7 or another field keeps that name out of the request. The names on the wire differ
 * from the Java parameter names in places. bindGameRole and bindGameRoleRelate take identical
 * arguments but send roleId as bindId and username as name. bindGameWithNoData sends its gameId as
 * game_id, while the bind calls use gameId.
 */
public interface BindGameAndRegisterService {

    /**
     * 注册-获取验证码
     *
     * @param identity 手机号+国家区号
     */
    @GET("/loyouser/registerSendCode")
    Observable<BaseHttpResult<Object>> sendRegisterCode(@Query("identity") String identity, @Query("type") int type);

    /**
     * 注册-验证验证码
     *
     * @param identity 手机号+国家区号
     * @param code     验证码
     */
    @GET("/loyouser/registerValidateSendCode")
    Observable<BaseHttpResult<Map>> validateRegisterCode(@Query("identity") String identity, @Query("code") String code);

    /**
     * @param identity 手机号+国家区号
     * @param code     验证码
     * @param password 密码
     * @param wishGame 想要玩的游戏id
     */
    @FormUrlEncoded
    @POST("/loyouser/registerValidateCode")
    Observable<BaseHttpResult<RegisterResultEntity>> registerCalidateCode(@Field("identity") String identity,
                                                                          @Field("code") String code,
                                                                          @Field("password") String password,
                                                                          @Field("wishGame") String wishGame,
                                                                          @Field("a1") String bindId1,
                                                                          @Field("a2") String bindId2,
                                                                          @Field("a3") String bindId3,
                                                                          @Field("a4") String bindId4,
                                                                          @Field("a5") String bindId5,
                                                                          @Field("a6") String bindId6,
                                                                          @Field("a7") String bindId7,
                                                                          @Field("registerUnSupportGameId") String registerUnSupportGameId,
                                                                          @Field("platform") String platform,
                                                                          @Field("bindId") String bindId
    );

    /**
     * @param user_id 用户id
     * @param gameId  游戏id
     * @param token   绑定使用的token
     */
    @FormUrlEncoded
    @POST("/loyouser/noDataGameBind")
    Observable<BaseHttpResult<V2GameInfoResult>> bindGameWithNoData(@Field("user_id") String user_id,
                                                                    @Field("token") String token,
                                                                    @Field("game_id") String gameId
    );

    /**
     * bind game role
     */
    @GET("/bind/bind")
    Observable<BaseHttpResult<BindGameSuccessEntity>> bindGameRole(
            @Query("user_id") String user_id,
            @Query("gameId") String gameId,
            @Query("regionId") String regionId,
            @Query("realmId") String realmId,
            @Query("bindId") String roleId,
            @Query("userBindId") String userBindId,
            @Query("name") String username

    );

    /**
     * 游戏绑定的关联接口
     */
    @GET("/bind/relate")
    Observable<BaseHttpResult<BindGameSuccessEntity>> bindGameRoleRelate(
            @Query("user_id") String user_id,
            @Query("gameId") String gameId,
            @Query("regionId") String regionId,
            @Query("realmId") String realmId,
            @Query("bindId") String roleId,
            @Query("userBindId") String userBindId,
            @Query("name") String username

    );

    /**
     * 设置期望玩的游戏
     */
    @GET("/profile/setWishGame")
    Observable<BaseHttpResult<Map>> setWishGame(@Query("user_id") String user_id,
                                                @Query("token") String token,
                                                @Query("wishGame") String wishGame
    );
}
