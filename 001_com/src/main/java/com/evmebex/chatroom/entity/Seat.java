/*
 * Describes one seat in a chat room: its ids, mute flag, occupant details, selection state, cap
 * value, a GameInfoEntity list and the ChatRoomUserEntity on it. Gson parses it from JSON on top
 * of the VipBean fields. Occupancy is decided by the user field through isNoUser, which getUser
 * consults. delete and reset clear the occupant data in place and return the same object.
 * writeToParcel and the Parcel constructor move the VipBean part first and then each field in the
 * same order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.GameInfoEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.VipBean;

import java.util.ArrayList;

public class Seat extends VipBean implements Parcelable {

    private String id;
    @SerializedName("room_id")
    private long roomId;
    private int type;
    /**
     * This field is still parcelled, and delete and reset set it to 1, though its accessors are
     * deprecated.
     */
    private int status;// 废弃:客户端自行判断
    @SerializedName("mute")
    private int mute;//1:麦位下麦 0:麦位上麦
    /**
     * delete and reset clear this to 0. Its setter is deprecated.
     */
    private long guest;//客人
    @SerializedName("guest_nickname")
    private String guestNickName;
    /**
     * Filled from the JSON key t. It is a String, not a number, and reset clears it to null.
     */
    @SerializedName("t")
    private String time;
    private String gender;//性别
    private String age;//年龄
    @SerializedName("turn_caz")
    private String turnCaz;
    @SerializedName("select_status")
    private int checkState;
    @SerializedName("select_text")
    private String checkText;
    private int cap;
    @SerializedName("plays")
    private ArrayList<GameInfoEntity> godOrderDatas;// 上麦位玩家的接单列表
    private ChatRoomUserEntity user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Deprecated
    public int getStatus() {
        return status;
    }

    @Deprecated
    public void setStatus(int status) {
        this.status = status;
    }

    public long getGuest() {
        return guest;
    }

    @Deprecated
    public void setGuest(long guest) {
        this.guest = guest;
    }

    public String getGuestNickName() {
        return guestNickName;
    }

    @Deprecated
    public void setGuestNickName(String guestNickName) {
        this.guestNickName = guestNickName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Only the value 1 counts as muted. 0, 2 or any other value returns false.
     */
    public boolean isMute() {
        return mute == 1;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTurnCaz() {
        return turnCaz;
    }

    public void setTurnCaz(String turnCaz) {
        this.turnCaz = turnCaz;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getCheckText() {
        return checkText;
    }

    public void setCheckText(String checkText) {
        this.checkText = checkText;
    }

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    /**
     * Any cap value other than 2, such as 0 or 1, gives false.
     */
    public boolean hasHat() {
        return cap == 2;//2表示佩戴麦位自定义帽子
    }

    public ArrayList<GameInfoEntity> getGodOrderDatas() {
        return godOrderDatas;
    }

    public void setGodOrderDatas(ArrayList<GameInfoEntity> godOrderDatas) {
        this.godOrderDatas = godOrderDatas;
    }

    /**
     * Returns null whenever isNoUser holds, even if a user object with an id of 0 is stored.
     * Callers therefore see a placeholder user as an empty seat.
     */
    public ChatRoomUserEntity getUser() {
        return isNoUser() ? null : user;
    }

    public void setUser(ChatRoomUserEntity user) {
        this.user = user;
    }

    public boolean isNoUser() {
        // A seat is empty if there is no user, if StringUtils.isEmptyOrNullStr rejects the id, or
        // if the trimmed id is 0. For example, an id of " 0 " trims to 0 and counts as empty. The
        // trim is reached only when isEmptyOrNullStr returned false.
        return user == null || StringUtils.isEmptyOrNullStr(user.getId()) || "0".equals(user.getId().trim());
    }

    /**
     * Clears the occupant in place and returns this for chaining. id, roomId, type, mute, cap and
     * the game list are kept, so the seat stays identifiable while isNoUser turns true.
     */
    public Seat delete() {
        this.status = 1;
        this.guest = 0;
        this.guestNickName = null;
        this.time = null;
        this.user = null;
        return this;
    }

    /**
     * Makes the same changes as delete and returns this.
     */
    public Seat reset() {
        this.status = 1;
        this.guest = 0;
        this.guestNickName = null;
        this.time = null;
        this.user = null;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // VipBean data comes first, and Seat(Parcel) calls super(in) before reading, so both keep
        // the same layout. Any field added here must be read at the matching position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeLong(this.roomId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.mute);
        dest.writeLong(this.guest);
        dest.writeString(this.guestNickName);
        dest.writeString(this.time);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.turnCaz);
        dest.writeInt(this.checkState);
        dest.writeString(this.checkText);
        dest.writeInt(this.cap);
        dest.writeTypedList(this.godOrderDatas);
        dest.writeParcelable(this.user, flags);
    }

    public Seat() {
    }

    protected Seat(Parcel in) {
        super(in);
        this.id = in.readString();
        this.roomId = in.readLong();
        this.type = in.readInt();
        this.status = in.readInt();
        this.mute = in.readInt();
        this.guest = in.readLong();
        this.guestNickName = in.readString();
        this.time = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.turnCaz = in.readString();
        this.checkState = in.readInt();
        this.checkText = in.readString();
        this.cap = in.readInt();
        this.godOrderDatas = in.createTypedArrayList(GameInfoEntity.CREATOR);
        // The user is read with ChatRoomUserEntity's class loader and comes back null if null was
        // written.
        this.user = in.readParcelable(ChatRoomUserEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel source) {
            return new Seat(source);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };
}
