/*
 * Describes one entry in a red packet's receive record: a receive id, a user id, two integer
 * fields named best and rewards, and a nested UserInfoBean. The class is Parcelable so that
 * RedPacketReceiveNetBean can rebuild a list of these entries through this class's CREATOR.
 */
package com.evmebex.android.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.greendao.model.UserInfoBean;

public class RedPacketReceiveItemBean implements Parcelable {

    private String receive_id;
    private String user_id;
    /**
     * best and rewards are plain ints with no range check here. They are 0 on a newly constructed
     * object until a setter or the parcel fills them.
     */
    private int best;
    private int rewards;
    private UserInfoBean user_info;

    public RedPacketReceiveItemBean() {
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.receive_id);
        dest.writeString(this.user_id);
        dest.writeInt(this.best);
        dest.writeInt(this.rewards);
        // user_info goes last and is written with writeParcelable, which records its class name.
        // UserInfoBean must itself be Parcelable, and a null user_info comes back as null.
        dest.writeParcelable(this.user_info, flags);
    }

    protected RedPacketReceiveItemBean(Parcel in) {
        this.receive_id = in.readString();
        this.user_id = in.readString();
        this.best = in.readInt();
        this.rewards = in.readInt();
        // UserInfoBean's class loader lets readParcelable find its CREATOR. This read comes last
        // because user_info was written last.
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<RedPacketReceiveItemBean> CREATOR = new Creator<RedPacketReceiveItemBean>() {
        @Override
        public RedPacketReceiveItemBean createFromParcel(Parcel source) {
            return new RedPacketReceiveItemBean(source);
        }

        @Override
        public RedPacketReceiveItemBean[] newArray(int size) {
            return new RedPacketReceiveItemBean[size];
        }
    };
}
