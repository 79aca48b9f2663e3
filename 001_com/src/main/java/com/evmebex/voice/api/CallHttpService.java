package com.evmebex.voice.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.voice.entity.CallBean;
import com.evmebex.voice.entity.CallEmojiBean;
import com.evmebex.voice.entity.CallFinishCardBean;
import com.evmebex.voice.entity.RandomAvatars;
import com.evmebex.voice.entity.TurnCardResult;
import com.evmebex.voice.entity.VoiceCallCardBean;
import com.evmebex.voice.entity.VoiceMastersEntity;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The voice call endpoints of the main API. Every reply is the {errcode, errmsg, data} envelope.
 */
public interface CallHttpService {

    /** Opens a 1v1 call to a user: the server makes the channel and its token. */
    @FormUrlEncoded
    @POST("voice/call")
    Observable<BaseHttpResult<CallBean>> requestCall(@Field("invitee_id") String inviteeId);

    /** Starts a random match: the channel the matched god joins. 20003 = balance too low. */
    @POST("voice/match")
    Observable<BaseHttpResult<CallBean>> startMatch();

    @GET("voice/avatars")
    Observable<BaseHttpResult<RandomAvatars>> getRandomAvatars(@Query("t") String t);

    @GET("voice/masters")
    Observable<BaseHttpResult<VoiceMastersEntity>> getMasters(@Query("page") int page);

    /** The signalling of a call: invite, answer, accept, reject, refuse, cancel, hangup, end_match, tick. */
    @FormUrlEncoded
    @POST("voice/signal")
    Observable<BaseHttpResult<Object>> signal(@Field("channel") String channel, @Field("action") String action,
                                              @Field("code") int code, @Field("duration") long duration,
                                              @Field("extra") String extra);

    /** The call events for the current user after last_id: [{id, cmd, data}]. */
    @GET("voice/events")
    Observable<BaseHttpResult<List<JsonObject>>> pollEvents(@Query("last_id") long lastId);

    @FormUrlEncoded
    @POST("voice/card/reward")
    Observable<BaseHttpResult<Object>> reportCardReward(@Field("channel") String channel, @Field("record_id") int recordId);

    @FormUrlEncoded
    @POST("voice/card/turn")
    Observable<BaseHttpResult<TurnCardResult>> turnCard(@Field("channel") String channel);

    @FormUrlEncoded
    @POST("voice/card/share")
    Observable<BaseHttpResult<VoiceCallCardBean>> reportShare(@Field("channel") String channel, @Field("record_id") int recordId);

    @FormUrlEncoded
    @POST("voice/emoji")
    Observable<BaseHttpResult<CallEmojiBean>> sendEmoji(@Field("channel") String channel, @Field("emoji_id") int emojiId);

    @GET("voice/call/finish")
    Observable<BaseHttpResult<CallFinishCardBean>> getFinishCard(@Query("channel") String channel);

    @FormUrlEncoded
    @POST("voice/call/log")
    Observable<BaseHttpResult<Object>> recordCall(@Field("caller_id") String callerId, @Field("becaller_id") String beCallerId,
                                                  @Field("reason") int reason, @Field("duration") long duration);
}
