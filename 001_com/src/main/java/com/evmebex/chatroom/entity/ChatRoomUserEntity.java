/*
 * Holds a chat-room user's profile, role, mute, follow, VIP and gift flags, deserialized by Gson
 * and carried as a Parcelable. Gson reads the id from "id" or "user_id" and the nickname from
 * "nickname" or "username", and it writes out the primary names. writeToParcel and the Parcel
 * constructor walk the fields in one fixed sequence that differs from the declaration order, so
 * both must change together. Equality and hashing use id and nickname only, so two users with the
 * same id but different nicknames are not equal.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatRoomUserEntity implements Parcelable {
    @SerializedName(value = "id", alternate = "user_id")
    private String id;//用户ID
    private String gouhao;//用户勾号
    @SerializedName(value = "nickname", alternate = "username")
    private String nickname;
    private String gender;//性别
    private String age;
    private String t;
    /**
     * Plain strings parceled with writeStringList, while plays holds GameInfoEntity objects and
     * travels as a typed list.
     */
    private ArrayList<String> play;
    private ArrayList<GameInfoEntity> plays;
    private int role;
    private int clickrole;
    private int mute;
    private int follow;
    /**
     * Sent through the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean soundOff;//是否有声音
    private String shz;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("vip_status")
    private int vipStatus;
    @SerializedName("vip_icon")
    private String vipIcon;
    @SerializedName("vip_frame")
    private String vipFrame;

    private String caz;
    private int subcribed;
    /**
     * Has no serialized name, so JSON must use the key isAllGift itself; the three-argument
     * constructor also sets it.
     */
    private boolean isAllGift;

    /**
     * Sets only id, nickname and isAllGift, and every other field keeps its Java default: role,
     * mute, vipLevel and the other ints are 0, soundOff is false, and the strings and lists are
     * null.
     */
    public ChatRoomUserEntity(String id, String nickname, boolean isAllGift) {
        this.id = id;
        this.nickname = nickname;
        this.isAllGift = isAllGift;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public ArrayList<String> getPlay() {
        return play;
    }

    public void setPlay(ArrayList<String> play) {
        this.play = play;
    }

    public ArrayList<GameInfoEntity> getPlays() {
        return plays;
    }

    public void setPlays(ArrayList<GameInfoEntity> plays) {
        this.plays = plays;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getClickrole() {
        return clickrole;
    }

    public void setClickrole(int clickrole) {
        this.clickrole = clickrole;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public boolean isSoundOff() {
        return soundOff;
    }

    public void setSoundOff(boolean soundOff) {
        this.soundOff = soundOff;
    }

    public String getShz() {
        return shz;
    }

    public void setShz(String shz) {
        this.shz = shz;
    }


    public String getCaz() {
        return caz;
    }

    public void setCaz(String caz) {
        this.caz = caz;
    }

    public int getSubcribed() {
        return subcribed;
    }

    public void setSubcribed(int subcribed) {
        this.subcribed = subcribed;
    }

    public boolean isAllGift() {
        return isAllGift;
    }

    public void setAllGift(boolean allGift) {
        isAllGift = allGift;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipFrame() {
        return vipFrame;
    }

    public void setVipFrame(String vipFrame) {
        this.vipFrame = vipFrame;
    }

    /**
     * Leaves every field at its Java default, so an instance built here and then parceled writes
     * nulls, zeros and false bytes.
     */
    public ChatRoomUserEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatRoomUserEntity that = (ChatRoomUserEntity) o;

        // A null id matches only another null id. When the ids are equal, the nickname decides
        // under the same null rule.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return nickname != null ? nickname.equals(that.nickname) : that.nickname == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Standard 31-based combine: id "a" (hash 97) with a null nickname gives 31 * 97 + 0 =
        // 3007.
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.gouhao);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.t);
        // A null list is written as a length marker that createStringArrayList reads back as null,
        // so null and empty lists stay distinct after the round trip.
        dest.writeStringList(this.play);
        // Each element is written through GameInfoEntity.writeToParcel, so a change to that
        // class's field order also changes this stream.
        dest.writeTypedList(this.plays);
        dest.writeInt(this.role);
        dest.writeInt(this.clickrole);
        dest.writeInt(this.mute);
        dest.writeInt(this.follow);
        dest.writeByte(this.soundOff ? (byte) 1 : (byte) 0);
        dest.writeString(this.shz);
        dest.writeString(this.caz);
        dest.writeInt(this.subcribed);
        // isAllGift and the four VIP fields come after subcribed here rather than in declaration
        // order, and the constructor below mirrors this sequence.
        dest.writeByte(this.isAllGift ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.vipStatus);
        dest.writeString(this.vipIcon);
        dest.writeString(this.vipFrame);
    }

    protected ChatRoomUserEntity(Parcel in) {
        this.id = in.readString();
        this.gouhao = in.readString();
        this.nickname = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.t = in.readString();
        this.play = in.createStringArrayList();
        // Uses GameInfoEntity.CREATOR so each element is rebuilt through that class's Parcel
        // constructor, matching writeTypedList above.
        this.plays = in.createTypedArrayList(GameInfoEntity.CREATOR);
        this.role = in.readInt();
        this.clickrole = in.readInt();
        this.mute = in.readInt();
        this.follow = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written above.
        this.soundOff = in.readByte() != 0;
        this.shz = in.readString();
        this.caz = in.readString();
        this.subcribed = in.readInt();
        this.isAllGift = in.readByte() != 0;
        this.vipLevel = in.readInt();
        this.vipStatus = in.readInt();
        this.vipIcon = in.readString();
        this.vipFrame = in.readString();
    }

    public static final Creator<ChatRoomUserEntity> CREATOR = new Creator<ChatRoomUserEntity>() {
        @Override
        public ChatRoomUserEntity createFromParcel(Parcel source) {
            return new ChatRoomUserEntity(source);
        }

        @Override
        public ChatRoomUserEntity[] newArray(int size) {
            return new ChatRoomUserEntity[size];
        }
    };
}
