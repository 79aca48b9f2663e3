/*
 * Carries a push message's god_id and user_name strings on top of the fields of OrderPushBaseBean,
 * and moves them between components as a Parcelable. writeToParcel and the Parcel constructor each
 * let the base class handle its part first, then handle god_id and user_name in that order, so the
 * two methods must stay in step.
 */
package com.evmebex.android.replay.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPushChatBean extends OrderPushBaseBean implements Parcelable {

    private String god_id;
    private String user_name;

    public OrderPushChatBean(String god_id ,String user_name){
        this.god_id = god_id;
        this.user_name = user_name;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public OrderPushChatBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading; any
        // reordering here must be mirrored there.
        super.writeToParcel(dest,flags);
        dest.writeString(this.god_id);
        dest.writeString(this.user_name);
    }

    protected OrderPushChatBean(Parcel in) {
        super(in);
        this.god_id = in.readString();
        this.user_name = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an empty array and fills nothing.
     */
    public static final Creator<OrderPushChatBean> CREATOR = new Creator<OrderPushChatBean>() {
        @Override
        public OrderPushChatBean createFromParcel(Parcel source) {
            return new OrderPushChatBean(source);
        }

        @Override
        public OrderPushChatBean[] newArray(int size) {
            return new OrderPushChatBean[size];
        }
    };
}
