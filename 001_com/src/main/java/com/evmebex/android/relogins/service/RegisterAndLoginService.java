/*
 * Declares, as a Retrofit interface, the HTTP calls for sign-in, phone checks, password recovery,
 * phone binding and third-party account lookup; Retrofit builds the implementation at runtime.
 * Each method returns an RxJava Observable around a BaseHttpResult, so the request runs only when
 * a caller subscribes, and the reply comes as one emission or as an error. Calls that only send a
 * code use GET with query parameters. Calls that carry a password or a code use form-encoded POST
 * bodies. A send-code call comes before its matching validate or bind call, which sends the same
 * identity again with the code the user received.
 */
package com.evmebex.android.relogins.service;

import com.evmebex.android.core.services.entitys.LoginService;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegisterAndLoginService {

    //登录
    @FormUrlEncoded
    @POST("/loyouser/loginExt")
    Observable<BaseHttpResult<LoginService.ResultLoginService>> login(@Field("identity") String identity,
                                                                      @Field("password") String password,
                                                                      @Field("type") int type,
                                                                      @Field("avatar") String headurl,
                                                                      @Field("nickname") String name,
                                                                      @Field("gender") int sex,
                                                                      @Field("a1") String a1,
                                                                      @Field("a2") String a2,
                                                                      @Field("a3") String a3,
                                                                      @Field("a4") String a4,
                                                                      @Field("a5") String a5,
                                                                      @Field("a6") String a6,
                                                                      @Field("a7") String a7,
                                                                      @Field("platform") String platform);

    //验证手机号
    @GET("/loyouser/validatePhone")
    Observable<BaseHttpResult<Map>> loginValidatePhone(@Query("identity") String identity);

    //登录时 验证密码
    @FormUrlEncoded
    @POST("/loyouser/login")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> loginValidatePassword(@Field("identity") String identity, @Field("password") String password);

    //忘记密码--发送验证码
    @GET("/loyouser/forgetSendCode")
    Observable<BaseHttpResult<Map>> sendForgetCode(@Query("identity") String identity,
                                                   @Query("type") int type);

    //忘记密码--验证验证码和密码
    @FormUrlEncoded
    @POST("/loyouser/forgetValidateCode")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> validateForgetCode(@Field("identity") String identity,
                                                                                @Field("code") String code,
                                                                                @Field("password") String password);

    //验证码登录--发送验证码
    @GET("/loyouser/loginSendCode")
    Observable<BaseHttpResult<Map>> sendLoginCode(@Query("identity") String identity,
                                                  @Query("type") int type);

    //绑定手机--发送验证码
    @GET("/loyouser/getBindCode")
    Observable<BaseHttpResult<Map>> sendBindCode(@Query("identity") String identity,
                                                 @Query("type") int type);

    //绑定手机--验证验证码, 可同时设置密码
    @FormUrlEncoded
    @POST("/profile/bindPhone")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> bindPhone(@Field("user_id") String userId,
                                                                       @Field("token") String token,
                                                                       @Field("identity") String identity,
                                                                       @Field("code") String code,
                                                                       @Field("password") String password);

    //第三方账号找回--查找第三方身份对应的账号
    @GET("/loyouser/findThirdAccount")
    Observable<BaseHttpResult<ValidatePasswordResultEntity>> findThirdAccount(@Query("identity") String identity,
                                                                              @Query("type") int type);
}
