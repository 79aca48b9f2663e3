package com.evmebex.chatroom.api;

import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.chatroom.cmd.bean.ChatRoomCommand;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.chatroom.entity.ApplySeatQueue;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.entity.BigExpressionData;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomTag;
import com.evmebex.chatroom.entity.EffectResource;
import com.evmebex.chatroom.entity.GiftListEntity;
import com.evmebex.chatroom.entity.GiftSyncEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.entity.PDGodList;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The voice chat room API. Calls whose callers send a JSON string post it as the body.
 */
public interface ChatRoomService {

    //聊天室首页：banner、榜单、我的房间、标签和第一页房间
    @GET("/chatroom/home")
    Observable<BaseHttpResult<MainTabChatRoomData>> loadHome(@Query("tab") int tab, @Query("tag") String tag);

    @GET("/chatroom/list")
    Observable<BaseHttpResult<MainTabChatRoomData>> loadRooms(@Query("offset") int offset, @Query("tag") String tag);

    @GET("/chatroom/info")
    Observable<BaseHttpResult<ChatRoomInfo>> loadRoomInfo(@Query("room_id") long roomId);

    @FormUrlEncoded
    @POST("/chatroom/join")
    Observable<BaseHttpResult<Object>> join(@Field("room_id") long roomId);

    @POST("/chatroom/quit")
    Observable<BaseHttpResult<Object>> quit(@Body RequestBody body);

    //房间消息与事件，last_id之后的
    @GET("/chatroom/messages")
    Observable<BaseHttpResult<List<ChatRoomCommand>>> pullMessages(@Query("room_id") long roomId, @Query("last_id") long lastId);

    @FormUrlEncoded
    @POST("/chatroom/message/send")
    Observable<BaseHttpResult<Object>> sendMessage(@Field("room_id") long roomId, @Field("thread") String thread,
                                                   @Field("content") String content, @Field("ext") String ext, @Field("type") int type);

    @GET("/chatroom/balance")
    Observable<BaseHttpResult<BalanceEntity>> loadBalance();

    @FormUrlEncoded
    @POST("/chatroom/gift/send")
    Observable<BaseHttpResult<Object>> sendGift(@Field("room_id") long roomId, @Field("receiver_id") long receiverId,
                                                @Field("gift_id") int giftId, @Field("batch_id") int batchId,
                                                @Field("owner_id") long ownerId, @Field("all") int all);

    @FormUrlEncoded
    @POST("/chatroom/knapsack/send")
    Observable<BaseHttpResult<Object>> sendPackageGift(@Field("room_id") long roomId, @Field("receiver_ids") String receiverIds,
                                                       @Field("pg_id") int pgId, @Field("count") int count,
                                                       @Field("user_g_id") String userGId);

    @GET("/chatroom/knapsack")
    Observable<BaseHttpResult<List<KnapsackEntity>>> loadKnapsack(@Query("type") int type);

    @GET("/chatroom/gift/list")
    Observable<BaseHttpResult<GiftListEntity>> loadGifts();

    @GET("/chatroom/gift/sync")
    Observable<BaseHttpResult<GiftSyncEntity>> syncGiftPackage();

    @GET("/chatroom/effects")
    Observable<BaseHttpResult<List<EffectResource>>> loadEffects();

    @GET("/chatroom/sync")
    Observable<BaseHttpResult<ChatRoomSyncData>> syncData(@Query("type") int type);

    @GET("/chatroom/expressions")
    Observable<BaseHttpResult<BigExpressionData>> loadExpressions();

    @FormUrlEncoded
    @POST("/chatroom/seat/apply")
    Observable<BaseHttpResult<Object>> applySeat(@Field("room_id") long roomId, @Field("seat_id") String seatId);

    @FormUrlEncoded
    @POST("/chatroom/seat/change")
    Observable<BaseHttpResult<Object>> changeSeat(@Field("room_id") long roomId, @Field("from_seat") String fromSeat, @Field("to_seat") String toSeat);

    @POST("/chatroom/seat/take")
    Observable<BaseHttpResult<Object>> takeSeat(@Body RequestBody body);

    @POST("/chatroom/seat/leave")
    Observable<BaseHttpResult<Object>> leaveSeat(@Body RequestBody body);

    @FormUrlEncoded
    @POST("/chatroom/seat/clear")
    Observable<BaseHttpResult<Object>> clearSeat(@Field("room_id") long roomId, @Field("seat_id") String seatId);

    @FormUrlEncoded
    @POST("/chatroom/seat/mute")
    Observable<BaseHttpResult<Object>> setSeatMute(@Field("room_id") String roomId, @Field("seat_id") String seatId, @Field("mute") int mute);

    @FormUrlEncoded
    @POST("/chatroom/seat/boss")
    Observable<BaseHttpResult<Object>> setBossSeatState(@Field("room_id") long roomId, @Field("state") int state);

    @FormUrlEncoded
    @POST("/chatroom/seat/hug")
    Observable<BaseHttpResult<Object>> hugToSeat(@Field("room_id") long roomId, @Field("user_id") String userId, @Field("seat_id") String seatId);

    //排麦：seat_type 为空时按房间默认的麦位
    @FormUrlEncoded
    @POST("/chatroom/queue/apply")
    Observable<BaseHttpResult<Object>> applyQueue(@Field("room_id") long roomId, @Field("seat_type") Integer seatType);

    @FormUrlEncoded
    @POST("/chatroom/queue/cancel")
    Observable<BaseHttpResult<Object>> cancelQueue(@Field("room_id") long roomId);

    @GET("/chatroom/queue/mine")
    Observable<BaseHttpResult<MeInQueueNumber>> loadMyQueueNumber(@Query("room_id") long roomId);

    @GET("/chatroom/queue/list")
    Observable<BaseHttpResult<ApplySeatList>> loadApplyList(@Query("room_id") long roomId, @Query("seat_type") Integer seatType);

    @GET("/chatroom/queue")
    Observable<BaseHttpResult<ApplySeatQueue>> loadQueue(@Query("room_id") long roomId, @Query("type") int type);

    @POST("/chatroom/queue/accept")
    Observable<BaseHttpResult<Object>> acceptApply(@Body RequestBody body);

    @FormUrlEncoded
    @POST("/chatroom/queue/reject")
    Observable<BaseHttpResult<Object>> rejectApply(@Field("room_id") long roomId, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("/chatroom/queue/clear")
    Observable<BaseHttpResult<Object>> clearQueue(@Field("room_id") long roomId, @Field("seat_type") int seatType);

    @POST("/chatroom/role")
    Observable<BaseHttpResult<Object>> setRole(@Body RequestBody body);

    @POST("/chatroom/mute")
    Observable<BaseHttpResult<Object>> setMute(@Body RequestBody body);

    @POST("/chatroom/kick")
    Observable<BaseHttpResult<Object>> kick(@Body RequestBody body);

    @POST("/chatroom/close")
    Observable<BaseHttpResult<Object>> closeRoom(@Body RequestBody body);

    @FormUrlEncoded
    @POST("/chatroom/admin/close")
    Observable<BaseHttpResult<Object>> superAdminCloseRoom(@Field("room_id") String roomId);

    @FormUrlEncoded
    @POST("/chatroom/auctioneer")
    Observable<BaseHttpResult<Object>> setAuctioneer(@Field("room_id") String roomId, @Field("gouhao") String gouhao);

    @FormUrlEncoded
    @POST("/chatroom/black/add")
    Observable<BaseHttpResult<Object>> addBlackList(@Field("room_id") String roomId, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("/chatroom/black/remove")
    Observable<BaseHttpResult<Object>> removeBlackList(@Field("room_id") String roomId, @Field("user_id") String userId);

    //订阅房间，返回订阅状态：2已订阅，1未订阅
    @FormUrlEncoded
    @POST("/chatroom/subscribe")
    Observable<BaseHttpResult<Integer>> subscribe(@Field("room_id") long roomId, @Field("type") int type);

    @GET("/chatroom/members")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> loadMembers(@Query("room_id") long roomId, @Query("role") int role,
                                                                    @Query("offset") int offset, @Query("size") int size);

    @GET("/chatroom/user")
    Observable<BaseHttpResult<ChatRoomUserEntity>> loadUser(@Query("room_id") long roomId, @Query("user_id") String userId);

    @GET("/chatroom/notice")
    Observable<BaseHttpResult<Notice>> loadNotice(@Query("room_id") long roomId);

    @FormUrlEncoded
    @POST("/chatroom/notice")
    Observable<BaseHttpResult<Object>> updateNotice(@Field("room_id") long roomId, @Field("notice_title") String title,
                                                    @Field("notice_content") String content);

    @GET("/chatroom/tags")
    Observable<BaseHttpResult<List<ChatRoomTag>>> loadTags();

    @POST("/chatroom/edit")
    Observable<BaseHttpResult<Object>> saveRoomInfo(@Body RequestBody body);

    //榜单：day 日榜，total 总榜；room_id 为空时为全站榜
    @GET("/chatroom/rank")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> loadRank(@Query("room_id") Long roomId, @Query("type") String type);

    @GET("/chatroom/match/heart")
    Observable<BaseHttpResult<Object>> getHeartSelection(@Query("room_id") long roomId);

    @FormUrlEncoded
    @POST("/chatroom/match/heart")
    Observable<BaseHttpResult<Object>> heartSelect(@Field("room_id") long roomId, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("/chatroom/match/heart/cancel")
    Observable<BaseHttpResult<Object>> cancelHeartSelection(@Field("room_id") long roomId, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("/chatroom/match/publish")
    Observable<BaseHttpResult<Object>> publishSelection(@Field("room_id") long roomId, @Field("user_id") long userId);

    //交友房流程：1 嘉宾上麦，2 心动选择，3 公布选择
    @FormUrlEncoded
    @POST("/chatroom/match/procedure")
    Observable<BaseHttpResult<Object>> setProcedure(@Field("room_id") long roomId, @Field("procedure") int procedure);

    @FormUrlEncoded
    @POST("/chatroom/match/join")
    Observable<BaseHttpResult<Object>> joinMatch(@Field("room_id") long roomId);

    //派单房：报名该单的大神
    @GET("/chatroom/order/gods")
    Observable<BaseHttpResult<PDGodList>> loadGodList(@Query("room_id") long roomId, @Query("user_id") long userId, @Query("pd_id") String pdId);

    @FormUrlEncoded
    @POST("/chatroom/order/god/delete")
    Observable<BaseHttpResult<Object>> deleteGod(@Field("room_id") long roomId, @Field("god_id") long godId, @Field("pd_id") String pdId);

    //派单房：当前订单与我的身份
    @GET("/chatroom/order/state")
    Observable<BaseHttpResult<com.evmebex.chatroom.entity.OrderRoomState>> loadOrderState(@Query("room_id") long roomId);

    //管理麦位前的权限检查，level：3 高等级用户，2 其他
    @FormUrlEncoded
    @POST("/chatroom/seat/permission")
    Observable<BaseHttpResult<Object>> checkSeatPermission(@Field("room_id") long roomId, @Field("level") int level);

    //派单房调试：派单、选人、退单、抢单
    @FormUrlEncoded
    @POST("/chatroom/order/dispatch")
    Observable<BaseHttpResult<Object>> dispatchOrder(@Field("room_id") long roomId, @Field("game_id") int gameId,
                                                     @Field("num") int num, @Field("price") String price);

    @FormUrlEncoded
    @POST("/chatroom/order/select")
    Observable<BaseHttpResult<Object>> selectGods(@Field("room_id") long roomId, @Field("god_id") long godId,
                                                  @Field("user_ids") String userIds);

    @FormUrlEncoded
    @POST("/chatroom/order/refund")
    Observable<BaseHttpResult<Object>> refundOrder(@Field("room_id") long roomId, @Field("god_id") long godId);

    @FormUrlEncoded
    @POST("/chatroom/order/grab")
    Observable<BaseHttpResult<Object>> grabOrders(@Field("room_id") long roomId, @Field("god_id") Long godId);
}
