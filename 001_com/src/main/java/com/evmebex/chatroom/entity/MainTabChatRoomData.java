/*
 * Holds the lists and the selected tag that make up one chat room main-tab payload, and moves them
 * between Android components as a Parcel. Plain getters and setters expose each field with no
 * copying or checks, so callers share the same list instances. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, and CREATOR hands that constructor to the
 * platform when an instance is rebuilt.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.List;

public class MainTabChatRoomData implements Parcelable {

    private List<PlayChatBanner> banners;
    private List<ChatRoomUserEntity> gxb;
    private List<ChatRoomUserEntity> cab;
    private List<ChatRoomEntity> mine;

    private List<String> tags;
    private String tag;//当前选中标签

    private List<ChatRoomEntity> rooms;
    /**
     * The only primitive field, so it reads back as 0 rather than null when it was never set.
     */
    private int next_offset;

    public List<PlayChatBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<PlayChatBanner> banners) {
        this.banners = banners;
    }

    public List<ChatRoomUserEntity> getGxb() {
        return gxb;
    }

    public void setGxb(List<ChatRoomUserEntity> gxb) {
        this.gxb = gxb;
    }

    public List<ChatRoomUserEntity> getCab() {
        return cab;
    }

    public void setCab(List<ChatRoomUserEntity> cab) {
        this.cab = cab;
    }

    public List<ChatRoomEntity> getMine() {
        return mine;
    }

    public void setMine(List<ChatRoomEntity> mine) {
        this.mine = mine;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ChatRoomEntity> getRooms() {
        return rooms;
    }

    public void setRooms(List<ChatRoomEntity> rooms) {
        this.rooms = rooms;
    }

    public int getNext_offset() {
        return next_offset;
    }

    public void setNext_offset(int next_offset) {
        this.next_offset = next_offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banners);
        dest.writeTypedList(gxb);
        dest.writeTypedList(cab);
        dest.writeTypedList(mine);
        dest.writeStringList(tags);
        dest.writeString(tag);
        dest.writeTypedList(rooms);
        dest.writeInt(next_offset);
    }

    public MainTabChatRoomData() {
    }

    protected MainTabChatRoomData(Parcel in) {
        // Each typed list needs its element type's own CREATOR. gxb and cab both use
        // ChatRoomUserEntity.CREATOR because they hold the same type.
        this.banners = in.createTypedArrayList(PlayChatBanner.CREATOR);
        this.gxb = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.cab = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.mine = in.createTypedArrayList(ChatRoomEntity.CREATOR);
        this.tags = in.createStringArrayList();
        this.tag = in.readString();
        this.rooms = in.createTypedArrayList(ChatRoomEntity.CREATOR);
        this.next_offset = in.readInt();
    }

    public static final Creator<MainTabChatRoomData> CREATOR = new Creator<MainTabChatRoomData>() {
        @Override
        public MainTabChatRoomData createFromParcel(Parcel source) {
            return new MainTabChatRoomData(source);
        }

        @Override
        public MainTabChatRoomData[] newArray(int size) {
            return new MainTabChatRoomData[size];
        }
    };
}
