package com.evmebex.android.replay.api;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.entity.ExpireBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.pay.bean.PayResultInfo;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.android.replay.bean.AboutPersonData;
import com.evmebex.android.replay.bean.BannerBean;
import com.evmebex.android.replay.bean.CoupsBean;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.GrabOrderBean;
import com.evmebex.android.replay.bean.MasterInfoBean;
import com.evmebex.android.replay.bean.MasterStoryBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.bean.PendingOrderBean;
import com.evmebex.android.replay.bean.PendingVoiceCallListBean;
import com.evmebex.android.replay.bean.PlayHomeFeedData;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;
import com.evmebex.android.replay.bean.PlayPriceBean;
import com.evmebex.android.replay.bean.PlaySyncBean;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.bean.WalletDataBean;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.android.replay.entity.MasterCommentBean;
import com.evmebex.android.replay.entity.MasterDanmuInfo;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.android.replay.entity.OrderCenterEntity;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;
import com.evmebex.android.replay.entity.SettingInfoEntity;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.playvideo.bean.MasterListBean;
import com.evmebex.playvideo.bean.RankUserBean;
import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The requests of the play-companion service: the play tab and its orders, masters, the order
 * centre, applying to be a master and paying for play orders. Results arrive on the main thread;
 * JSON arguments are sent as the request body.
 */
public class PlayApi extends BaseModel {

    private static final String ORDER_CENTRE_PREFS = "play_order_centre";

    private static PlayApi instance;

    private final Service service;

    public static synchronized PlayApi getInstance() {
        if (instance == null) {
            instance = new PlayApi();
        }
        return instance;
    }

    private PlayApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    // ---- play tab

    public void loadSync(Observer observer) {
        request(service.loadSync(uid(), token()), observer);
    }

    public void loadOrderState(Observer observer) {
        request(service.loadOrderState(uid(), token()), observer);
    }

    public void loadHomeFeeds(int page, Observer observer) {
        request(service.loadHomeFeeds(uid(), token(), page), observer);
    }

    public void loadHomeRooms(Observer observer) {
        request(service.loadHomeRooms(uid(), token()), observer);
    }

    public void loadBanners(Observer observer) {
        request(service.loadBanners(uid(), token()), observer);
    }

    /**
     * The regions, levels and pay texts of a game.
     */
    public void getGamesInfoPay(Observer observer, long gameId) {
        request(service.getGamesInfoPay(uid(), token(), gameId), observer);
    }

    /**
     * The price of an order for the given game, region and level range (or hours).
     */
    public void loadPrice(Map<String, Object> params, Observer observer) {
        request(service.loadPrice(uid(), token(), params), observer);
    }

    /**
     * Asks masters to play with the user (no payment): the order waits for masters to accept.
     */
    public void placeOrder(String json, Observer observer) {
        request(service.placeOrder(uid(), token(), json(json)), observer);
    }

    public void loadWaitingOrder(Observer observer) {
        request(service.loadWaitingOrder(uid(), token()), observer);
    }

    /**
     * The masters who accepted the user's order, from the offset on.
     */
    public void loadAcceptMasters(int limit, int offset, Observer observer) {
        request(service.loadAcceptMasters(uid(), token(), limit, offset), observer);
    }

    // ---- orders

    public void getOrderDetail(String orderId, Observer observer) {
        request(service.getOrderDetail(uid(), token(), orderId), observer);
    }

    public void cancelOrder(String orderId, String reason, Observer observer) {
        request(service.operate(uid(), token(), body("order_id", orderId, "action", "cancel", "reason", reason)), observer);
    }

    /**
     * Changes an order: state 1 accepts it (master), 2 refuses it, 3 starts the service, 4 asks to
     * cancel, 5 confirms it is done, 6 completes the service; remark goes with it.
     */
    public void updateOrderState(String orderId, int state, String remark, Observer observer) {
        request(service.operate(uid(), token(), body("order_id", orderId, "action", "state", "state", state, "reason", remark)), observer);
    }

    /**
     * Answers the other side's cancel request: 1 agrees, 2 refuses.
     */
    public void replyCancel(String orderId, int reply, Observer observer) {
        request(service.operate(uid(), token(), body("order_id", orderId, "action", "reply_cancel", "reply", reply)), observer);
    }

    public void commentOrder(String json, Observer observer) {
        request(service.comment(uid(), token(), json(json)), observer);
    }

    public void complainOrder(String json, Observer observer) {
        request(service.complain(uid(), token(), json(json)), observer);
    }

    public void submitScreenshots(String json, Observer observer) {
        request(service.submitScreenshots(uid(), token(), json(json)), observer);
    }

    public void uploadProgress(String json, Observer observer) {
        request(service.uploadProgress(uid(), token(), json(json)), observer);
    }

    public void submitPriceDifference(String json, Observer observer) {
        request(service.submitPriceDifference(uid(), token(), json(json)), observer);
    }

    public void submitAccount(String json, Observer observer) {
        request(service.submitAccount(uid(), token(), json(json)), observer);
    }

    /**
     * The user's orders (role "user") or the master's orders (role "god"), one page of 20.
     */
    public void loadOrderList(String role, int page, Observer observer) {
        request(service.loadOrderList(uid(), token(), role, page), observer);
    }

    public void grabOrder(String orderId, Observer observer) {
        request(service.grabOrder(uid(), token(), body("order_id", orderId)), observer);
    }

    /**
     * The notices of the order centre, newest first, as the order pushes left them on this
     * device.
     */
    public List<OrderCenterEntity> loadOrders(int page, int size) {
        List<OrderCenterEntity> all = readOrderCentre();
        List<OrderCenterEntity> result = new ArrayList<>();
        for (int i = all.size() - 1 - page * size, n = 0; i >= 0 && n < size; i--, n++) {
            result.add(all.get(i));
        }
        return result;
    }

    /**
     * Adds a notice to the order centre.
     */
    public void saveOrder(OrderCenterEntity entity) {
        SharedPreferences prefs = orderCentrePrefs();
        if (prefs == null || entity == null) {
            return;
        }
        List<OrderCenterEntity> all = readOrderCentre();
        all.add(entity);
        prefs.edit().putString(UserSession.getUserId(), JSON.toJSONString(all)).apply();
    }

    // ---- payment of play orders

    public void createOrder(String json, Observer observer) {
        request(service.createOrder(uid(), token(), "rank", json(json)), observer);
    }

    public void createDirectOrder(String json, Observer observer) {
        request(service.createOrder(uid(), token(), "direct", json(json)), observer);
    }

    public void createCallOrder(String json, Observer observer) {
        request(service.createOrder(uid(), token(), "call", json(json)), observer);
    }

    public void createReplayOrder(String json, Observer observer) {
        request(service.createOrder(uid(), token(), "price_difference", json(json)), observer);
    }

    /**
     * Whether a play order was paid: status 2 or 3 paid, 1 not yet.
     */
    public void queryOrderResult(String orderId, Observer observer) {
        request(service.queryOrderResult(uid(), token(), orderId), observer);
    }

    // ---- masters

    public void loadMasterInfo(Observer observer) {
        request(service.loadMasterInfo(uid(), token()), observer);
    }

    /**
     * The play data of the games whose stored version is out of date; json is a list of
     * {gameId, version}.
     */
    public void loadBatchAcceptInfo(String json, Observer observer) {
        request(service.loadBatchAcceptInfo(uid(), token(), json(json)), observer);
    }

    public void saveOrderSetting(String json, Observer observer) {
        request(service.saveOrderSetting(uid(), token(), json(json)), observer);
    }

    public void loadMasterDetails(String json, Observer observer) {
        request(service.loadMasterDetails(uid(), token(), json(json)), observer);
    }

    public void loadMasterStory(Observer observer) {
        request(service.loadMasterStory(uid(), token()), observer);
    }

    public void loadComments(String godId, int gameId, int page, Observer observer) {
        request(service.loadComments(uid(), token(), godId, gameId, page), observer);
    }

    public void loadDanmu(long gameId, long godId, int page, Observer observer) {
        request(service.loadDanmu(uid(), token(), gameId, godId, page), observer);
    }

    /**
     * The masters of a game, filtered and sorted as the search bar chose.
     */
    public void loadGods(Map<String, Object> params, Observer observer) {
        request(service.loadGods(uid(), token(), params), observer);
    }

    public void loadMasterList(int gameId, int sex, int offset, int limit, Observer observer) {
        request(service.loadMasterList(uid(), token(), gameId, sex, offset, limit), observer);
    }

    public void loadRankList(long godId, int gameId, int page, Observer observer) {
        request(service.loadRankList(uid(), token(), godId, gameId, page), observer);
    }

    public void subscribe(long godId, boolean follow, Observer observer) {
        request(service.subscribe(uid(), token(), body("god_id", godId, "follow", follow ? 1 : 0)), observer);
    }

    /** The gift number choices of the master pages' gift panel (List of BatchGift). */
    public void loadBatchGifts(Observer observer) {
        request(service.loadBatchGifts(uid(), token()), observer);
    }

    /**
     * Sends a master a message from its video page: type 2 a paid gift, 3 a backpack gift; count
     * gifts of giftId. Answers the gift as shown (ChatRoomReceiveGiftBean).
     */
    public void sendMasterMessage(int godId, int gameId, int type, int count, int giftId, String message, Observer observer) {
        request(service.sendMasterMessage(uid(), token(), body("god_id", godId, "game_id", gameId, "type", type,
                "count", count, "gift_id", giftId, "message", message)), observer);
    }

    public void loadAboutPersons(int page, long timeStamp, Observer observer) {
        request(service.loadAboutPersons(uid(), token(), page, timeStamp), observer);
    }

    public void saveGameInfo(String json, Observer observer) {
        request(service.saveOrderSetting(uid(), token(), json(json)), observer);
    }

    public void submitVideos(String json, Observer observer) {
        request(service.submitVideos(uid(), token(), json(json)), observer);
    }

    // ---- ordering a master directly or dispatching to many

    public void loadDirectionalGames(int godId, Observer observer) {
        request(service.loadDirectionalGames(uid(), token(), godId), observer);
    }

    public void loadDirectPrice(Map<String, Object> params, Observer observer) {
        request(service.loadDirectPrice(uid(), token(), params), observer);
    }

    public void loadDispatchPrice(String json, Observer observer) {
        request(service.loadDispatchPrice(uid(), token(), json(json)), observer);
    }

    // ---- the master's take-order centre

    public void loadPendingOrders(Observer observer) {
        request(service.loadPendingOrders(uid(), token()), observer);
    }

    public void checkExpire(long orderId, int type, String userId, Observer observer) {
        request(service.checkExpire(uid(), token(), orderId, type, userId), observer);
    }

    /**
     * Turns order pushes on (0) or off (1).
     */
    public void setMute(int mute, Observer observer) {
        request(service.setMute(uid(), token(), body("mute", mute)), observer);
    }

    public void loadPendingCalls(Observer observer) {
        request(service.loadPendingCalls(uid(), token()), observer);
    }

    // ---- applying to be a master

    public void loadApplyGames(Observer observer) {
        request(service.loadApplyGames(uid(), token()), observer);
    }

    public void loadEditData(long gameId, Observer observer) {
        request(service.loadEditData(uid(), token(), gameId), observer);
    }

    public void loadSettingInfo(String json, Observer observer) {
        request(service.loadSettingInfo(uid(), token(), json(json)), observer);
    }

    public void sendValidateCode(String phone, Observer observer) {
        request(service.sendValidateCode(uid(), token(), body("phone", phone)), observer);
    }

    public void submitApplyInfo(String json, Observer observer) {
        request(service.submitApplyInfo(uid(), token(), json(json)), observer);
    }

    public void submitApply(String json, boolean update, Observer observer) {
        request(update ? service.updateApply(uid(), token(), json(json)) : service.submitApply(uid(), token(), json(json)), observer);
    }

    public void loadOfficialGroup(Observer observer) {
        request(service.loadOfficialGroup(uid(), token()), observer);
    }

    // ---- wallet

    public void loadWallet(Observer observer) {
        request(service.loadWallet(uid(), token()), observer);
    }

    public void loadCoupons(int type, Observer observer) {
        request(service.loadCoupons(uid(), token(), type), observer);
    }

    // ---- helpers

    private <T> void request(Observable<BaseHttpResult<T>> observable, Observer observer) {
        subscribeWithLifecycle(null, observable.map(new HttpResultFunc<T>()), observer);
    }

    private static String uid() {
        return UserSession.getUserId();
    }

    private static String token() {
        return UserSession.getToken();
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json == null ? "{}" : json);
    }

    private RequestBody body(Object... pairs) {
        JsonMap map = createJsonMap();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.putIfNotNull(pairs[i], pairs[i + 1]);
        }
        return map.body();
    }

    private List<OrderCenterEntity> readOrderCentre() {
        SharedPreferences prefs = orderCentrePrefs();
        String json = prefs == null ? null : prefs.getString(UserSession.getUserId(), null);
        List<OrderCenterEntity> list = json == null ? null : JSON.parseArray(json, OrderCenterEntity.class);
        return list == null ? new ArrayList<>() : list;
    }

    private static SharedPreferences orderCentrePrefs() {
        Context context = AppMaster.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(ORDER_CENTRE_PREFS, Context.MODE_PRIVATE);
    }

    interface Service {
        @GET("/play/sync")
        Observable<BaseHttpResult<PlaySyncBean>> loadSync(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/order/state")
        Observable<BaseHttpResult<WaitTakeOrderBean>> loadOrderState(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/home/feeds")
        Observable<BaseHttpResult<PlayHomeFeedData>> loadHomeFeeds(@Query("user_id") String userId, @Query("token") String token, @Query("p") int page);

        @GET("/play/home/rooms")
        Observable<BaseHttpResult<List<ChatRoomEntity>>> loadHomeRooms(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/banners")
        Observable<BaseHttpResult<List<BannerBean>>> loadBanners(@Query("user_id") String userId, @Query("token") String token);



        @GET("/play/games/info")
        Observable<BaseHttpResult<GamesInfoPayBean>> getGamesInfoPay(@Query("user_id") String userId, @Query("token") String token, @Query("game_id") long gameId);

        @GET("/play/price")
        Observable<BaseHttpResult<RankPriceBean>> loadPrice(@Query("user_id") String userId, @Query("token") String token, @QueryMap Map<String, Object> params);

        @POST("/play/order/place")
        Observable<BaseHttpResult<WaitTakeOrderBean>> placeOrder(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/order/waiting")
        Observable<BaseHttpResult<PlayMasterInfoEntity>> loadWaitingOrder(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/order/acceptGods")
        Observable<BaseHttpResult<PlayMasterInfoEntity>> loadAcceptMasters(@Query("user_id") String userId, @Query("token") String token,
                                                                          @Query("limit") int limit, @Query("offset") int offset);

        @GET("/play/order/detail")
        Observable<BaseHttpResult<OrderDetailBean>> getOrderDetail(@Query("user_id") String userId, @Query("token") String token, @Query("order_id") String orderId);

        @POST("/play/order/operate")
        Observable<BaseHttpResult<OrderOprationResultBean>> operate(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/comment")
        Observable<BaseHttpResult<OrderOprationResultBean>> comment(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/complain")
        Observable<BaseHttpResult<OrderOprationResultBean>> complain(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/screenshots")
        Observable<BaseHttpResult<OrderOprationResultBean>> submitScreenshots(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/progress")
        Observable<BaseHttpResult<OrderOprationResultBean>> uploadProgress(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/priceDifference")
        Observable<BaseHttpResult<Object>> submitPriceDifference(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/account")
        Observable<BaseHttpResult<Object>> submitAccount(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/order/list")
        Observable<BaseHttpResult<List<OrderDetailBean>>> loadOrderList(@Query("user_id") String userId, @Query("token") String token,
                                                                       @Query("role") String role, @Query("page") int page);

        @POST("/play/order/grab")
        Observable<BaseHttpResult<GrabOrderBean>> grabOrder(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/order/create")
        Observable<BaseHttpResult<Object>> createOrder(@Query("user_id") String userId, @Query("token") String token,
                                                       @Query("kind") String kind, @Body RequestBody body);

        @GET("/play/order/result")
        Observable<BaseHttpResult<PayResultInfo>> queryOrderResult(@Query("user_id") String userId, @Query("token") String token, @Query("order_id") String orderId);

        @GET("/play/god/info")
        Observable<BaseHttpResult<MasterInfoBean>> loadMasterInfo(@Query("user_id") String userId, @Query("token") String token);

        @POST("/play/games/acceptInfo")
        Observable<BaseHttpResult<List<GamesInfoBatchGodAcceptBean>>> loadBatchAcceptInfo(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/god/setting")
        Observable<BaseHttpResult<MasterInfoBean>> saveOrderSetting(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/god/details")
        Observable<BaseHttpResult<MasterDetailsEntity>> loadMasterDetails(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/god/story")
        Observable<BaseHttpResult<MasterStoryBean>> loadMasterStory(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/god/comments")
        Observable<BaseHttpResult<MasterCommentBean>> loadComments(@Query("user_id") String userId, @Query("token") String token,
                                                                   @Query("god_id") String godId, @Query("game_id") int gameId, @Query("page") int page);

        @GET("/play/god/danmu")
        Observable<BaseHttpResult<List<MasterDanmuInfo>>> loadDanmu(@Query("user_id") String userId, @Query("token") String token,
                                                                   @Query("game_id") long gameId, @Query("god_id") long godId, @Query("page") int page);

        @GET("/play/gods")
        Observable<BaseHttpResult<PlayPeiLianGodsBean>> loadGods(@Query("user_id") String userId, @Query("token") String token, @QueryMap Map<String, Object> params);

        @GET("/play/god/list")
        Observable<BaseHttpResult<MasterListBean>> loadMasterList(@Query("user_id") String userId, @Query("token") String token, @Query("game_id") int gameId,
                                                                  @Query("sex") int sex, @Query("offset") int offset, @Query("limit") int limit);

        @GET("/play/god/rank")
        Observable<BaseHttpResult<List<RankUserBean>>> loadRankList(@Query("user_id") String userId, @Query("token") String token,
                                                                   @Query("god_id") long godId, @Query("game_id") int gameId, @Query("page") int page);

        @POST("/play/god/subscribe")
        Observable<BaseHttpResult<Object>> subscribe(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/gift/batch")
        Observable<BaseHttpResult<List<BatchGift>>> loadBatchGifts(@Query("user_id") String userId, @Query("token") String token);

        @POST("/play/god/message")
        Observable<BaseHttpResult<ChatRoomReceiveGiftBean>> sendMasterMessage(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/god/aboutPersons")
        Observable<BaseHttpResult<AboutPersonData>> loadAboutPersons(@Query("user_id") String userId, @Query("token") String token,
                                                                    @Query("page") int page, @Query("time_stamp") long timeStamp);

        @POST("/play/god/videos")
        Observable<BaseHttpResult<Object>> submitVideos(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/god/games")
        Observable<BaseHttpResult<DirectionalGamesBean>> loadDirectionalGames(@Query("user_id") String userId, @Query("token") String token, @Query("god_id") int godId);

        @GET("/play/direct/price")
        Observable<BaseHttpResult<PlayPriceBean>> loadDirectPrice(@Query("user_id") String userId, @Query("token") String token, @QueryMap Map<String, Object> params);

        @POST("/play/dispatch/price")
        Observable<BaseHttpResult<PlayPriceBean>> loadDispatchPrice(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/take/orders")
        Observable<BaseHttpResult<PendingOrderBean>> loadPendingOrders(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/take/expire")
        Observable<BaseHttpResult<ExpireBean>> checkExpire(@Query("user_id") String userId, @Query("token") String token,
                                                           @Query("order_id") long orderId, @Query("type") int type, @Query("target_id") String targetId);

        @POST("/play/take/mute")
        Observable<BaseHttpResult<Object>> setMute(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/take/calls")
        Observable<BaseHttpResult<PendingVoiceCallListBean>> loadPendingCalls(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/apply/games")
        Observable<BaseHttpResult<List<ApplyGameEntity>>> loadApplyGames(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/apply/edit")
        Observable<BaseHttpResult<UserGameEditData>> loadEditData(@Query("user_id") String userId, @Query("token") String token, @Query("game_id") long gameId);

        @POST("/play/apply/setting")
        Observable<BaseHttpResult<SettingInfoEntity>> loadSettingInfo(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/apply/code")
        Observable<BaseHttpResult<Object>> sendValidateCode(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/apply/info")
        Observable<BaseHttpResult<Object>> submitApplyInfo(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/apply/submit")
        Observable<BaseHttpResult<Object>> submitApply(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @POST("/play/apply/update")
        Observable<BaseHttpResult<Object>> updateApply(@Query("user_id") String userId, @Query("token") String token, @Body RequestBody body);

        @GET("/play/apply/group")
        Observable<BaseHttpResult<DBGroupInfoBean>> loadOfficialGroup(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/wallet")
        Observable<BaseHttpResult<WalletDataBean>> loadWallet(@Query("user_id") String userId, @Query("token") String token);

        @GET("/play/coupons")
        Observable<BaseHttpResult<List<CoupsBean>>> loadCoupons(@Query("user_id") String userId, @Query("token") String token, @Query("type") int type);
    }
}
