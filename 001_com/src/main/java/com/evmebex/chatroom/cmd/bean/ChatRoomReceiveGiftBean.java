/*
 * Holds one gift-sending event in a chat room, read from JSON by Gson and passed between Android
 * components as a Parcelable. Several keys accept an alternate JSON name, so two message shapes
 * fill the same fields. The VIP plate of each side arrives as JSON text and becomes a resource
 * object only when its getter is first called, after which the object is kept. Equality and
 * hashing use only room, gift, sender, receiver and gift entity. The Parcel form carries every
 * field in one fixed order that writeToParcel and the Parcel constructor share.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.vip.AndroidResource;
import com.evmebex.chatroom.entity.GiftEntity;

public class ChatRoomReceiveGiftBean implements Parcelable {

    public static final int GIFTTYPE_KNAPSACK = 2;  //赠送背包物品
    public static final int GIFTTYPE_GIFT = 1 ; //聊天室礼物
    private String chatRoomReceiveGiftType; //聊天室礼物还是聊天室背包物品


    private int send_role;          //发送者在房间中角色
    private int recv_role;          //接受者在房间中角色
    private long room_id;           //房间id
    private int game_id;            //游戏ID
    private int g_type;             //游戏类型ID
    /**
     * Gson fills this from either "gift_id" or "pg_id" and writes "gift_id" when serializing; the
     * annotated ids and names below follow the same rule with their own alternates. If both keys
     * appear in one object, the value read last wins.
     */
    @SerializedName(value = "gift_id",alternate = {"pg_id"})
    private int gift_id;            //礼物ID
    @SerializedName(value = "sender_id",alternate = {"s_user_id"})
    private int sender_id;          //发送者ID
    @SerializedName(value = "sender_name",alternate = {"s_user_name"})
    private String sender_name;     //发送者姓名
    @SerializedName(value = "receiver_id",alternate = {"r_user_id"})
    private int receiver_id;        //接收者ID
    @SerializedName(value = "receiver_name",alternate = {"r_user_name"})
    private String receiver_name;   //接收者姓名
    private int combo;              //礼物一次性赠送的个数
    private int gift_num;           //连续这个礼物总共赠送的数
    private int remainder;
    private int quotient;


    // 礼物相关的
    private GiftEntity giftEntity;

    /**
     * Also filled from "s_update_time"; the receiver timestamp likewise accepts "r_update_time".
     */
    @SerializedName(value = "s_time_stamp",alternate = "s_update_time")
    private long s_time_stamp;      //发送者时间戳
    @SerializedName(value = "r_time_stamp",alternate = "r_update_time")
    private long r_time_stamp;      //接收者时间戳

    /**
     * Has no annotation, so Gson maps it by the field name "receiver_time".
     */
    private long receiver_time;

    // 用户信息返回字段 - 送礼者
    @SerializedName("sender_vip_level")
    private int senderVipLevel;
    @SerializedName("sender_vip_status")
    private int senderVipStatus;
    @SerializedName("sender_vip_icon")
    private String senderVipIcon;
    @SerializedName("sender_vip_frame")
    private String senderVipFrame;
    /**
     * Raw JSON text for the sender's plate. Only this string comes from the
     * "sender_vip_plate_android" key, and senderVipPlate is derived from it.
     */
    @SerializedName("sender_vip_plate_android")
    private String senderVipPlateJson;
    /**
     * Cache of the parsed senderVipPlateJson. It stays null until getSenderVipPlate parses the
     * text, a setter stores a value or a Parcel restores one.
     */
    private AndroidResource senderVipPlate;
    // 用户信息返回字段 - 收礼者
    @SerializedName("receiver_vip_level")
    private int receiverVipLevel;
    @SerializedName("receiver_vip_status")
    private int receiverVipStatus;
    @SerializedName("receiver_vip_icon")
    private String receiverVipIcon;
    @SerializedName("receiver_vip_frame")
    private String receiverVipFrame;
    @SerializedName("receiver_vip_plate_android")
    private String receiverVipPlateJson;
    private AndroidResource receiverVipPlate;

    public String getChatRoomReceiveGiftType() {
        return chatRoomReceiveGiftType;
    }

    public void setChatRoomReceiveGiftType(String chatRoomReceiveGiftType) {
        this.chatRoomReceiveGiftType = chatRoomReceiveGiftType;
    }

    public int getSend_role() {
        return send_role;
    }

    public void setSend_role(int send_role) {
        this.send_role = send_role;
    }

    public int getRecv_role() {
        return recv_role;
    }

    public void setRecv_role(int recv_role) {
        this.recv_role = recv_role;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getG_type() {
        return g_type;
    }

    public void setG_type(int g_type) {
        this.g_type = g_type;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public int getQuotient() {
        return quotient;
    }

    public void setQuotient(int quotient) {
        this.quotient = quotient;
    }

    public GiftEntity getGiftEntity() {
        return giftEntity;
    }

    public void setGiftEntity(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
    }

    public long getS_time_stamp() {
        return s_time_stamp;
    }

    public void setS_time_stamp(long s_time_stamp) {
        this.s_time_stamp = s_time_stamp;
    }

    public long getR_time_stamp() {
        return r_time_stamp;
    }

    public void setR_time_stamp(long r_time_stamp) {
        this.r_time_stamp = r_time_stamp;
    }

    public long getReceiver_time() {
        return receiver_time;
    }

    public void setReceiver_time(long receiver_time) {
        this.receiver_time = receiver_time;
    }

    public int getSenderVipLevel() {
        return senderVipLevel;
    }

    public void setSenderVipLevel(int senderVipLevel) {
        this.senderVipLevel = senderVipLevel;
    }

    public int getSenderVipStatus() {
        return senderVipStatus;
    }

    public void setSenderVipStatus(int senderVipStatus) {
        this.senderVipStatus = senderVipStatus;
    }

    public String getSenderVipIcon() {
        return senderVipIcon;
    }

    public void setSenderVipIcon(String senderVipIcon) {
        this.senderVipIcon = senderVipIcon;
    }

    public String getSenderVipFrame() {
        return senderVipFrame;
    }

    public void setSenderVipFrame(String senderVipFrame) {
        this.senderVipFrame = senderVipFrame;
    }

    public int getReceiverVipLevel() {
        return receiverVipLevel;
    }

    public void setReceiverVipLevel(int receiverVipLevel) {
        this.receiverVipLevel = receiverVipLevel;
    }

    public int getReceiverVipStatus() {
        return receiverVipStatus;
    }

    public void setReceiverVipStatus(int receiverVipStatus) {
        this.receiverVipStatus = receiverVipStatus;
    }

    public String getReceiverVipIcon() {
        return receiverVipIcon;
    }

    public void setReceiverVipIcon(String receiverVipIcon) {
        this.receiverVipIcon = receiverVipIcon;
    }

    public String getReceiverVipFrame() {
        return receiverVipFrame;
    }

    public void setReceiverVipFrame(String receiverVipFrame) {
        this.receiverVipFrame = receiverVipFrame;
    }

    public String getSenderVipPlateJson() {
        return senderVipPlateJson;
    }

    public void setSenderVipPlateJson(String senderVipPlateJson) {
        this.senderVipPlateJson = senderVipPlateJson;
    }

    public String getReceiverVipPlateJson() {
        return receiverVipPlateJson;
    }

    public void setReceiverVipPlateJson(String receiverVipPlateJson) {
        this.receiverVipPlateJson = receiverVipPlateJson;
    }

    /**
     * Parses lazily: when text exists and nothing is cached, the text goes through
     * JsonUtils.getRealJSONString and a fresh Gson reads it into an AndroidResource, which is
     * stored so later calls return the same object. If parsing yields null, the test still holds
     * and the next call parses again. A plate already cached is kept even after
     * setSenderVipPlateJson replaces the text. Text that Gson cannot parse throws from this
     * getter, not when the bean itself was read.
     */
    public AndroidResource getSenderVipPlate() {
        if(senderVipPlateJson != null && senderVipPlate == null){
            senderVipPlate = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(senderVipPlateJson),AndroidResource.class);
        }
        return senderVipPlate;
    }

    /**
     * A value set here is returned by the getter as is, whatever the JSON text holds, because the
     * getter parses only while the cache is null.
     */
    public void setSenderVipPlate(AndroidResource senderVipPlate) {
        this.senderVipPlate = senderVipPlate;
    }

    /**
     * Same lazy parse and caching as getSenderVipPlate, applied to the receiver's plate text.
     */
    public AndroidResource getReceiverVipPlate() {
        if(receiverVipPlateJson != null && receiverVipPlate == null){
            receiverVipPlate = new GsonBuilder().create().fromJson(JsonUtils.getRealJSONString(receiverVipPlateJson),AndroidResource.class);
        }
        return receiverVipPlate;
    }

    public void setReceiverVipPlate(AndroidResource receiverVipPlate) {
        this.receiverVipPlate = receiverVipPlate;
    }

    /**
     * Gson uses this no-arg constructor when it builds the bean from JSON, so every field starts
     * at 0 or null and keeps that value when its key is absent.
     */
    public ChatRoomReceiveGiftBean() {
    }

    /**
     * Two beans are equal when room, gift, sender and receiver ids match and their gift entities
     * are equal or both null. Names, counts, timestamps and VIP data are ignored, so two sends of
     * the same gift between the same pair in the same room compare equal. The getClass check keeps
     * subclass instances from equaling this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatRoomReceiveGiftBean that = (ChatRoomReceiveGiftBean) o;

        if (room_id != that.room_id) return false;
        if (gift_id != that.gift_id) return false;
        if (sender_id != that.sender_id) return false;
        if (receiver_id != that.receiver_id) return false;
        return giftEntity != null ? giftEntity.equals(that.giftEntity) : that.giftEntity == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit room id into 32 bits by XORing its high and low halves: for example,
        // room_id 0x100000005 becomes 0x100000004, which the cast turns into 4. Each other field
        // used by equals is then mixed in as 31 * result + value, which keeps hashCode consistent
        // with equals.
        int result = (int) (room_id ^ (room_id >>> 32));
        result = 31 * result + gift_id;
        result = 31 * result + sender_id;
        result = 31 * result + receiver_id;
        result = 31 * result + (giftEntity != null ? giftEntity.hashCode() : 0);
        return result;
    }

    /**
     * Debug text only. It leaves out the gift type and all VIP fields, and prints an empty string
     * for a null gift entity.
     */
    @Override
    public String toString() {
        return "ChatRoomReceiveGiftBean{" +
                "room_id=" + room_id +
                ", gift_id=" + gift_id +
                ", sender_id=" + sender_id +
                ", sender_name='" + sender_name + '\'' +
                ", receiver_id=" + receiver_id +
                ", receiver_name='" + receiver_name + '\'' +
                ", send_role=" + send_role +
                ", recv_role=" + recv_role +
                ", combo=" + combo +
                ", gift_num=" + gift_num +
                ", remainder=" + remainder +
                ", quotient=" + quotient +
                ", giftEntity=" + (giftEntity == null?"":giftEntity.toString()) +
                ", s_time_stamp=" + s_time_stamp +
                ", r_time_stamp=" + r_time_stamp +
                ", receiver_time=" + receiver_time +
                '}';
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back step for step. This
     * order differs from the field declarations, so any field added, removed or moved here must
     * change there in the same position, or every later value is read into the wrong field. Plates
     * and the gift entity go through writeParcelable, which also records null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatRoomReceiveGiftType);
        dest.writeLong(this.room_id);
        dest.writeInt(this.game_id);
        dest.writeInt(this.g_type);
        dest.writeInt(this.gift_id);
        dest.writeInt(this.sender_id);
        dest.writeString(this.sender_name);
        dest.writeInt(this.senderVipLevel);
        dest.writeInt(this.senderVipStatus);
        dest.writeString(this.senderVipIcon);
        dest.writeString(this.senderVipFrame);
        // Both the plate text and its parsed object are written, so a copy made from a Parcel
        // keeps an already parsed plate without parsing again.
        dest.writeString(this.senderVipPlateJson);
        dest.writeParcelable(this.senderVipPlate, flags);
        dest.writeInt(this.receiver_id);
        dest.writeString(this.receiver_name);
        dest.writeInt(this.receiverVipLevel);
        dest.writeInt(this.receiverVipStatus);
        dest.writeString(this.receiverVipIcon);
        dest.writeString(this.receiverVipFrame);
        dest.writeString(this.receiverVipPlateJson);
        dest.writeParcelable(this.receiverVipPlate, flags);
        dest.writeInt(this.send_role);
        dest.writeInt(this.recv_role);
        dest.writeInt(this.combo);
        dest.writeInt(this.gift_num);
        dest.writeInt(this.remainder);
        dest.writeInt(this.quotient);
        dest.writeParcelable(this.giftEntity, flags);
        dest.writeLong(this.s_time_stamp);
        dest.writeLong(this.r_time_stamp);
        dest.writeLong(this.receiver_time);
    }

    /**
     * Mirrors writeToParcel exactly. Each readParcelable gets the class loader of the declared
     * type so the nested object can be created, and returns null where null was written.
     */
    protected ChatRoomReceiveGiftBean(Parcel in) {
        this.chatRoomReceiveGiftType = in.readString();
        this.room_id = in.readLong();
        this.game_id = in.readInt();
        this.g_type = in.readInt();
        this.gift_id = in.readInt();
        this.sender_id = in.readInt();
        this.sender_name = in.readString();
        this.senderVipLevel = in.readInt();
        this.senderVipStatus = in.readInt();
        this.senderVipIcon = in.readString();
        this.senderVipFrame = in.readString();
        this.senderVipPlateJson = in.readString();
        this.senderVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
        this.receiver_id = in.readInt();
        this.receiver_name = in.readString();
        this.receiverVipLevel = in.readInt();
        this.receiverVipStatus = in.readInt();
        this.receiverVipIcon = in.readString();
        this.receiverVipFrame = in.readString();
        this.receiverVipPlateJson = in.readString();
        this.receiverVipPlate = in.readParcelable(AndroidResource.class.getClassLoader());
        this.send_role = in.readInt();
        this.recv_role = in.readInt();
        this.combo = in.readInt();
        this.gift_num = in.readInt();
        this.remainder = in.readInt();
        this.quotient = in.readInt();
        this.giftEntity = in.readParcelable(GiftEntity.class.getClassLoader());
        this.s_time_stamp = in.readLong();
        this.r_time_stamp = in.readLong();
        this.receiver_time = in.readLong();
    }

    /**
     * Android uses this to rebuild beans from a Parcel and to make typed arrays of them, and it
     * requires the field to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ChatRoomReceiveGiftBean> CREATOR = new Parcelable.Creator<ChatRoomReceiveGiftBean>() {
        @Override
        public ChatRoomReceiveGiftBean createFromParcel(Parcel source) {
            return new ChatRoomReceiveGiftBean(source);
        }

        @Override
        public ChatRoomReceiveGiftBean[] newArray(int size) {
            return new ChatRoomReceiveGiftBean[size];
        }
    };
}
