/*
 * Holds one numbered queue of ChatRoomUserEntity users. Gson reads it from the JSON keys "no" and
 * "lists", and it crosses a Parcel as the number followed by the list.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.ArrayList;

/**
 * @說明: 玩法申请排麦列表--点击名次--弹出对应排麦队列
 */
public class ApplySeatQueue implements Parcelable {
    @SerializedName("no")
    private int number;
    @SerializedName("lists")
    private ArrayList<ChatRoomUserEntity> list;
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public ArrayList<ChatRoomUserEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ChatRoomUserEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.number);
        // The list goes last and is read back with ChatRoomUserEntity.CREATOR. A null list returns
        // as null, and an empty one returns as an empty ArrayList.
        dest.writeTypedList(this.list);
    }

    public ApplySeatQueue() {
    }

    /**
     * Must read in the order writeToParcel writes: the int number first, then the typed list.
     */
    protected ApplySeatQueue(Parcel in) {
        this.number = in.readInt();
        this.list = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
    }

    public static final Creator<ApplySeatQueue> CREATOR = new Creator<ApplySeatQueue>() {
        @Override
        public ApplySeatQueue createFromParcel(Parcel source) {
            return new ApplySeatQueue(source);
        }

        @Override
        public ApplySeatQueue[] newArray(int size) {
            return new ApplySeatQueue[size];
        }
    };
}
