/*
 * Holds two seat-application queues, each as a count plus a list of ChatRoomUserEntity. Gson fills
 * it from JSON, and it passes between Android components through a Parcel. writeToParcel and the
 * Parcel constructor must keep the same order: normalNum, bossNum, normalList, bossList.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;

/**
 * @說明: 玩法申请排麦列表
 */
public class ApplySeatList implements Parcelable {
    /**
     * Gson fills this from either "normal_num" or the alternate key "num_one". The three fields
     * below accept their key pairs the same way, so either naming of the payload parses into the
     * same object.
     */
    @SerializedName(value="normal_num",alternate = {"num_one"})
    private int normalNum;//排麦人数
    @SerializedName(value="boss_num",alternate = {"num_two"})
    private int bossNum;//排麦人数
    @SerializedName(value="normal_pending",alternate = {"pending_one"})
    private ArrayList<ChatRoomUserEntity> normalList;
    @SerializedName(value="boss_pending",alternate = {"pending_two"})
    private ArrayList<ChatRoomUserEntity> bossList;

    public int getNormalNum() {
        return normalNum;
    }

    public void setNormalNum(int normalNum) {
        this.normalNum = normalNum;
    }

    public int getBossNum() {
        return bossNum;
    }

    public void setBossNum(int bossNum) {
        this.bossNum = bossNum;
    }

    public ArrayList<ChatRoomUserEntity> getNormalList() {
        return normalList;
    }

    public void setNormalList(ArrayList<ChatRoomUserEntity> normalList) {
        this.normalList = normalList;
    }

    public ArrayList<ChatRoomUserEntity> getBossList() {
        return bossList;
    }

    public void setBossList(ArrayList<ChatRoomUserEntity> bossList) {
        this.bossList = bossList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.normalNum);
        dest.writeInt(this.bossNum);
        // writeTypedList writes no class name per element, so the reader rebuilds each entry with
        // ChatRoomUserEntity.CREATOR. A null list is written as a -1 length and comes back null.
        dest.writeTypedList(this.normalList);
        dest.writeTypedList(this.bossList);
    }

    public ApplySeatList() {
    }

    protected ApplySeatList(Parcel in) {
        this.normalNum = in.readInt();
        this.bossNum = in.readInt();
        this.normalList = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.bossList = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
    }

    public static final Creator<ApplySeatList> CREATOR = new Creator<ApplySeatList>() {
        @Override
        public ApplySeatList createFromParcel(Parcel source) {
            return new ApplySeatList(source);
        }

        @Override
        public ApplySeatList[] newArray(int size) {
            return new ApplySeatList[size];
        }
    };
}
