package com.evmebex.android.me.api;

import com.evmebex.android.common.entity.ExpireBean;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.pay.bean.ApplyOrderStatus;
import com.evmebex.android.pay.bean.PayResultInfo;
import com.evmebex.android.replay.bean.GodPlayPrice;
import com.evmebex.android.replay.bean.GrabcallBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.model.BaseModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Requests about masters (following a dispatched order, grabbing a call, a master's prices and the
 * order with a master) and the payment orders: master, prepaid (recharge), plain and dispatch
 * orders, their result and whether a payment transaction was paid. Results arrive on the main
 * thread.
 */
public class FollowApi extends BaseModel {

    private static FollowApi instance;

    private final Service service;

    public static synchronized FollowApi getInstance() {
        if (instance == null) {
            instance = new FollowApi();
        }
        return instance;
    }

    private FollowApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    /** Creates the order for a master's service; json holds the order fields. */
    public void createMasterOrder(String json, Observer observer) {
        request(null, service.createMasterOrder(UserSession.getUserId(), UserSession.getToken(), json(json)), observer);
    }

    /** Creates a recharge order (recharge_id, recharge_page, mid, payment_type). */
    public void createPrepaidOrder(String json, Observer observer) {
        request(null, service.createPrepaidOrder(UserSession.getUserId(), UserSession.getToken(), json(json)), observer);
    }

    public void createOrder(String json, Observer observer) {
        request(null, service.createOrder(UserSession.getUserId(), UserSession.getToken(), json(json)), observer);
    }

    public void createDispatchOrder(String json, Observer observer) {
        request(null, service.createDispatchOrder(UserSession.getUserId(), UserSession.getToken(), json(json)), observer);
    }

    /**
     * The state of a master order; orderIdOrJson is the bare order id or {"order_id": ...}.
     */
    public void queryMasterOrderResult(String orderIdOrJson, Observer observer) {
        String json = orderIdOrJson;
        if (json == null || !json.trim().startsWith("{")) {
            Map<String, Object> body = new HashMap<>();
            body.put("order_id", orderIdOrJson);
            request(null, service.queryMasterOrderResult(UserSession.getUserId(), UserSession.getToken(), buildJsonBody(body)), observer);
        } else {
            request(null, service.queryMasterOrderResult(UserSession.getUserId(), UserSession.getToken(), json(json)), observer);
        }
    }

    /** Whether the payment transaction was paid. */
    public void queryPayStatus(String paymentTransNo, Observer observer) {
        request(null, service.queryPayStatus(UserSession.getUserId(), UserSession.getToken(), paymentTransNo), observer);
    }

    /** The open order between the current user and the master. */
    public void getOrderDetail(Object owner, int masterId, Observer observer) {
        request(owner, service.getOrderDetail(UserSession.getUserId(), UserSession.getToken(), masterId), observer);
    }

    /** A master's play and call prices at the given time (seconds). */
    public void getGodPlayPrice(int godId, long timestamp, Observer observer) {
        request(null, service.getGodPlayPrice(UserSession.getUserId(), UserSession.getToken(), godId, timestamp), observer);
    }

    public void grabCall(Object owner, String channelId, Observer observer) {
        request(owner, service.grabCall(UserSession.getUserId(), UserSession.getToken(), channelId), observer);
    }

    /** Takes up a dispatched order of a chat room; from tells where the user came from. */
    public void follow(long roomId, String pdId, String from, Observer observer) {
        request(null, service.follow(UserSession.getUserId(), UserSession.getToken(), roomId, pdId, from), observer);
    }

    private <T> void request(Object owner, Observable<BaseHttpResult<T>> observable, Observer observer) {
        LifecycleProvider provider = owner instanceof LifecycleProvider ? (LifecycleProvider) owner : null;
        subscribeWithLifecycle(provider, observable.map(new HttpResultFunc<T>()), observer);
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json == null ? "{}" : json);
    }

    interface Service {
        @POST("/follow/order/master")
        Observable<BaseHttpResult<Object>> createMasterOrder(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/follow/order/prepaid")
        Observable<BaseHttpResult<Object>> createPrepaidOrder(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/follow/order/create")
        Observable<BaseHttpResult<Object>> createOrder(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/follow/order/dispatch")
        Observable<BaseHttpResult<Object>> createDispatchOrder(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/follow/order/result")
        Observable<BaseHttpResult<PayResultInfo>> queryMasterOrderResult(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/follow/pay/status")
        Observable<BaseHttpResult<ApplyOrderStatus>> queryPayStatus(@Query("user_id") String userId, @Query("token") String token,
                                                                    @Query("payment_trans_no") String paymentTransNo);

        @GET("/follow/order/detail")
        Observable<BaseHttpResult<OrderDetailBean>> getOrderDetail(@Query("user_id") String userId, @Query("token") String token,
                                                                   @Query("god_id") int masterId);

        @GET("/follow/god/price")
        Observable<BaseHttpResult<GodPlayPrice>> getGodPlayPrice(@Query("user_id") String userId, @Query("token") String token,
                                                                 @Query("god_id") int godId, @Query("timestamp") long timestamp);

        @FormUrlEncoded
        @POST("/follow/call/grab")
        Observable<BaseHttpResult<GrabcallBean>> grabCall(@Field("user_id") String userId, @Field("token") String token,
                                                          @Field("channel_id") String channelId);

        @FormUrlEncoded
        @POST("/follow/dispatch/follow")
        Observable<BaseHttpResult<ExpireBean>> follow(@Field("user_id") String userId, @Field("token") String token,
                                                      @Field("room_id") long roomId, @Field("pd_id") String pdId,
                                                      @Field("from") String from);
    }
}
