package com.evmebex.android.redpacket.request;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.android.redpacket.bean.RedPacketConfigBean;
import com.evmebex.android.redpacket.bean.RedPacketListItemBean;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RedPacketService {

    //房间内待领取的红包
    @GET("/redpacket/list")
    Observable<BaseHttpResult<RedPacketListItemBean>> list(@Query("mold") String mold, @Query("room_id") String roomId);

    //发红包的限制
    @GET("/redpacket/config")
    Observable<BaseHttpResult<RedPacketConfigBean>> config();

    @FormUrlEncoded
    @POST("/redpacket/send")
    Observable<BaseHttpResult<Object>> send(@Field("mold") String mold,
                                            @Field("room_id") String roomId,
                                            @Field("number") String number,
                                            @Field("dog_food") String dogFood,
                                            @Field("desc") String desc,
                                            @Field("room_type") String roomType,
                                            @Field("room_name") String roomName,
                                            @Field("relevance_id") String relevanceId);

    @FormUrlEncoded
    @POST("/redpacket/receive")
    Observable<BaseHttpResult<RedPacketReceiveNetBean>> receive(@Field("room_id") String roomId,
                                                                @Field("mold") String mold,
                                                                @Field("red_package_id") String redPackageId,
                                                                @Field("send_user_id") String sendUserId);

    @GET("/redpacket/details")
    Observable<BaseHttpResult<RedPacketReceiveNetBean>> details(@Query("room_id") String roomId,
                                                                @Query("mold") String mold,
                                                                @Query("red_package_id") String redPackageId);

    @FormUrlEncoded
    @POST("/redpacket/receiveGlobal")
    Observable<BaseHttpResult<GlobalRedPackageDetail>> receiveGlobal(@Field("position") String position,
                                                                     @Field("relation_id") String relationId);
}
