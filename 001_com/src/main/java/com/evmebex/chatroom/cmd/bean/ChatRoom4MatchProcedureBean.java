/*
 * Carries a room id, a template number and a procedure number. Gson fills them from JSON, and they
 * pass across Parcels as a long followed by two ints, in that order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoom4MatchProcedureBean implements Parcelable {

    @SerializedName("room_id")
    private long roomID;
    @SerializedName("template")
    private int template;

    /**
     * With no SerializedName, Gson matches this field by its own name, procedure, under default
     * naming.
     */
    private int procedure;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getProcedure() {
        return procedure;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public ChatRoom4MatchProcedureBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomID);
        dest.writeInt(this.template);
        dest.writeInt(this.procedure);
    }

    /**
     * Reads the long and the two ints in the order writeToParcel wrote them; reading template and
     * procedure swapped would silently exchange their values, since both are ints.
     */
    protected ChatRoom4MatchProcedureBean(Parcel in) {
        this.roomID = in.readLong();
        this.template = in.readInt();
        this.procedure = in.readInt();
    }

    public static final Creator<ChatRoom4MatchProcedureBean> CREATOR = new Creator<ChatRoom4MatchProcedureBean>() {
        @Override
        public ChatRoom4MatchProcedureBean[] newArray(int size) {
            return new ChatRoom4MatchProcedureBean[size];
        }

        @Override
        public ChatRoom4MatchProcedureBean createFromParcel(Parcel source) {
            return new ChatRoom4MatchProcedureBean(source);
        }

    };
}
