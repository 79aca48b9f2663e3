/*
 * Aggregates a chat room's state: the room entity, mute status, two rank lists, seats, gift
 * batches, live config, pendants and game data. Gson fills it, and it passes whole through a
 * Parcel. writeToParcel and the Parcel constructor handle thirteen values in one fixed order.
 * Single objects go through writeParcelable and need a class loader on read, while lists go
 * through writeTypedList and need the element type's CREATOR. Adding a field means adding it at
 * the same position on both sides.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.GameInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomInfo implements Parcelable {
    private ChatRoomEntity room;//房间信息
    private int muted;//是否禁言,0:未禁言 1:禁言
    private String thread;
    /**
     * Gson reads this from the key "mnum". batchGift, liveConfig and godOrderDatas below are also
     * mapped from keys that differ from their field names.
     */
    @SerializedName(value = "mnum")
    private int managerNum;//管理员数量上限
    private List<GuardRank> shyb;//本室影帝排行
    private List<GuardRank> shzb;//本直播间周榜
    private List<Seat> seats;//麦上的人
    private String shareurl;
    private String announcement;//房间公告
    @SerializedName(value = "batch_gift")
    private ArrayList<BatchGift> batchGift;
    @SerializedName(value = "live_config")
    private LiveConfig liveConfig;//直播配置
    private List<PlayChatPendant> pendants;
    @SerializedName(value = "plays")
    private GameInfoEntity godOrderDatas;//游戏信息

    public ChatRoomEntity getRoom() {
        return room;
    }

    public void setRoom(ChatRoomEntity room) {
        this.room = room;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public List<GuardRank> getShzb() {
        return shzb;
    }

    public void setShzb(List<GuardRank> shzb) {
        this.shzb = shzb;
    }

    public List<GuardRank> getShyb() {
        return shyb;
    }

    public void setShyb(List<GuardRank> shyb) {
        this.shyb = shyb;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public ArrayList<BatchGift> getBatchGift() {
        return batchGift;
    }

    public void setBatchGift(ArrayList<BatchGift> batchGift) {
        this.batchGift = batchGift;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public GameInfoEntity getGodOrderDatas() {
        return godOrderDatas;
    }

    public void setGodOrderDatas(GameInfoEntity godOrderDatas) {
        this.godOrderDatas = godOrderDatas;
    }

    public int getManagerNum() {
        return managerNum;
    }

    public void setManagerNum(int managerNum) {
        this.managerNum = managerNum;
    }

    /**
     * Returns the constant true. It reads no field and is not part of the parcel, so every
     * ChatRoomInfo gives the same answer.
     */
    public boolean isUseCDN() {
        return true;
    }

    public List<PlayChatPendant> getPendants() {
        return pendants;
    }

    public void setPendants(List<PlayChatPendant> pendants) {
        this.pendants = pendants;
    }

    public ChatRoomInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.room, flags);
        dest.writeInt(this.muted);
        dest.writeString(this.thread);
        // Typed lists store no class name per element, so the reader must use the CREATOR of the
        // declared element type. A null list comes back null.
        dest.writeTypedList(this.shyb);
        dest.writeTypedList(this.shzb);
        dest.writeTypedList(this.seats);
        dest.writeString(this.shareurl);
        dest.writeString(this.announcement);
        dest.writeTypedList(this.batchGift);
        dest.writeParcelable(this.liveConfig, flags);
        // godOrderDatas is written before managerNum and pendants, even though both are declared
        // earlier; the reader follows this write order.
        dest.writeParcelable(this.godOrderDatas, flags);
        dest.writeInt(this.managerNum);
        dest.writeTypedList(this.pendants);
    }

    /**
     * Reads exactly as writeToParcel writes. shyb and shzb are two separate GuardRank lists read
     * with the same CREATOR, so swapping their lines would silently exchange their contents.
     */
    protected ChatRoomInfo(Parcel in) {
        this.room = in.readParcelable(ChatRoomEntity.class.getClassLoader());
        this.muted = in.readInt();
        this.thread = in.readString();
        this.shyb = in.createTypedArrayList(GuardRank.CREATOR);
        this.shzb = in.createTypedArrayList(GuardRank.CREATOR);
        this.seats = in.createTypedArrayList(Seat.CREATOR);
        this.shareurl = in.readString();
        this.announcement = in.readString();
        this.batchGift = in.createTypedArrayList(BatchGift.CREATOR);
        this.liveConfig = in.readParcelable(LiveConfig.class.getClassLoader());
        this.godOrderDatas = in.readParcelable(GameInfoEntity.class.getClassLoader());
        this.managerNum = in.readInt();
        this.pendants = in.createTypedArrayList(PlayChatPendant.CREATOR);
    }

    public static final Parcelable.Creator<ChatRoomInfo> CREATOR = new Parcelable.Creator<ChatRoomInfo>() {
        @Override
        public ChatRoomInfo createFromParcel(Parcel source) {
            return new ChatRoomInfo(source);
        }

        @Override
        public ChatRoomInfo[] newArray(int size) {
            return new ChatRoomInfo[size];
        }
    };
}
