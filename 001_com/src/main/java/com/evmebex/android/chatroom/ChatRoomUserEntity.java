/*
 * Represents a chat room member as Gson reads it: ids, nickname, profile strings, the games they
 * play, and per-user flags such as role, mute, black, follow and subscription. It also holds
 * VipBean data, which is parceled ahead of its own fields. Equality uses only id and nickname, so
 * two copies of one user with different flags compare equal. A select flag is carried through
 * parceling but set only through setSelect.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.vip.VipBean;

import java.util.ArrayList;

/**
 * The superclass data is written first in writeToParcel and read first in the Parcel constructor.
 * Both sides must keep that order, or the subclass fields read the wrong bytes.
 */
public class ChatRoomUserEntity extends VipBean implements android.os.Parcelable{
    /**
     * Gson fills id from "id" or "user_id", and nickname from "nickname" or "username".
     */
    @SerializedName(value = "id", alternate = "user_id")
    private String id;
    private String gouhao;
    @SerializedName(value = "nickname", alternate = "username")
    private String nickname;
    private String gender;
    private String age;
    private String t;
    private ArrayList<String> play;
    /**
     * Each element follows GameInfoEntity's parcel layout and is rebuilt with its CREATOR.
     */
    private ArrayList<GameInfoEntity> plays;
    private int role;
    private int clickrole;
    private int mute;
    private int black;
    private int follow;
    private boolean soundOff;
    private String shz;
    private String caz;
    private int subcribed;
    private boolean isAllGift;
    private String date;

    public ChatRoomUserEntity() {
    }


    /**
     * select is left out of equals and hashCode and is not set by the three-argument constructor,
     * so it starts false unless setSelect is called.
     */
    private boolean select = false;
    /**
     * Sets only id, nickname and the all-gift flag. Every other field keeps its default: null for
     * strings and lists, 0 for ints, false for booleans.
     */
    public ChatRoomUserEntity(String id, String nickname, boolean allGift) {
        this.id = id;
        this.nickname = nickname;
        this.isAllGift = allGift;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBlack() {
        return black;
    }

    public void setBlack(int black) {
        this.black = black;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatRoomUserEntity that = (ChatRoomUserEntity) o;

        // Null-safe comparison: two users both with a null id get past this check, and two with
        // ids "7" and "7" go on to compare nicknames.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        // role, mute, follow and the other fields are ignored. For example, the same id and
        // nickname with role 1 and role 2 are equal.
        return nickname != null ? nickname.equals(that.nickname) : that.nickname == null;

    }

    @Override
    public int hashCode() {
        // Combines only the fields equals uses, so equal objects hash alike. For example, a null
        // id contributes 0, giving 31*0 + nickname hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data is written before this class's fields, mirroring super(in) at the
        // start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.gouhao);
        dest.writeString(this.nickname);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.t);
        dest.writeStringList(this.play);
        // writeTypedList omits class names, so the read side must use GameInfoEntity.CREATOR.
        dest.writeTypedList(this.plays);
        dest.writeInt(this.role);
        dest.writeInt(this.clickrole);
        dest.writeInt(this.mute);
        dest.writeInt(this.black);
        dest.writeInt(this.follow);
        // Parcel here stores booleans as one byte, 1 or 0, and the constructor turns any nonzero
        // byte back into true.
        dest.writeByte(this.soundOff ? (byte) 1 : (byte) 0);
        dest.writeString(this.shz);
        dest.writeString(this.caz);
        dest.writeInt(this.subcribed);
        dest.writeByte(this.isAllGift ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        // select is the last value written and the last one read. New fields appended after it
        // must be added at the end on both sides.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected ChatRoomUserEntity(Parcel in) {
        // Must run before any field read so the VipBean data is consumed first.
        super(in);
        this.id = in.readString();
        this.gouhao = in.readString();
        this.nickname = in.readString();
        this.gender = in.readString();
        this.age = in.readString();
        this.t = in.readString();
        this.play = in.createStringArrayList();
        this.plays = in.createTypedArrayList(GameInfoEntity.CREATOR);
        this.role = in.readInt();
        this.clickrole = in.readInt();
        this.mute = in.readInt();
        this.black = in.readInt();
        this.follow = in.readInt();
        this.soundOff = in.readByte() != 0;
        this.shz = in.readString();
        this.caz = in.readString();
        this.subcribed = in.readInt();
        this.isAllGift = in.readByte() != 0;
        this.date = in.readString();
        // Reads the byte written last in writeToParcel.
        this.select = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to rebuild users, including the owner nested in
     * ChatRoomEntity.
     */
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
