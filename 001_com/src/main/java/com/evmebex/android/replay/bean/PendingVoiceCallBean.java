/*
 * Holds one pending voice-call record with the caller's profile fields, a status code and the
 * recipient id, and carries it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor mirror each other field by field in the same order, and CREATOR routes
 * unparcelling through that constructor. getStatusString turns the status into display text; for
 * status 2 it also restyles the passed TextView after comparing to_id with the id held by
 * UserSession.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.DrawableHelper;

public class PendingVoiceCallBean implements Parcelable {

    private String session_id;
    private int user_id;
    private String username;
    private int age;
    private String avatar;
    private int gender;
    private String vip_icon;
    private int status;
    private String desc;
    private long createdtime;
    /**
     * Recipient id. getStatusString compares it with the session user id, converted through
     * ValueOf.toInt, to choose the status-2 text and style.
     */
    private int to_id;

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public long getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(long createdtime) {
        this.createdtime = createdtime;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    // Returns the text for the current status; for status 2 also styles the given view
    // depending on whether the call is addressed to the current user.
    public String getStatusString(TextView tv) {
        // Status values other than 1 and 2 fall through to default, so the caller gets this empty
        // string and the view is left as it was.
        String ret = "";
        switch (status) {
            // Status 1 only looks up text and never touches the TextView, so for this status and
            // the default case the view is not dereferenced.
            case 1:
                ret = ResUtil.getString(R.string.a_1761);
                break;
            case 2:
                // tv is dereferenced in both branches below, so a non-null view is required
                // whenever status is 2. Example: with to_id 42 and a session id that converts to
                // 42, the first branch applies the play_okami_btn color and the
                // shape_dot_order_yes background; any other id gives the color_7f and
                // shape_dot_order_no pair.
                if(to_id == ValueOf.toInt(UserSession.getUserId())){
                    ret = ResUtil.getString(R.string.a_1764);
                    tv.setTextColor(ResUtil.getColor(R.color.play_okami_btn));
                    DrawableHelper.setBackgroundRes(tv.getContext(),tv,R.drawable.shape_dot_order_yes,0);
                }else{
                    ret = ResUtil.getString(R.string.a_3000022);
                    tv.setTextColor(ResUtil.getColor(R.color.color_7f));
                    DrawableHelper.setBackgroundRes(tv.getContext(),tv,R.drawable.shape_dot_order_no,0);
                }
                break;
            default:
                break;
        }
        return ret;
    }

    public PendingVoiceCallBean(){}

    /**
     * Android's unparcelling entry point: createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<PendingVoiceCallBean> CREATOR = new Creator<PendingVoiceCallBean>() {
        @Override
        public PendingVoiceCallBean createFromParcel(Parcel source) {
            return new PendingVoiceCallBean(source);
        }

        @Override
        public PendingVoiceCallBean[] newArray(int size) {
            return new PendingVoiceCallBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. The Parcel constructor reads the same eleven values with
        // the same types, createdtime as a long, in the same sequence. Adding or moving a field
        // must be done in both places, or every later field is read shifted.
        dest.writeString(this.session_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.username);
        dest.writeInt(this.age);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeString(this.vip_icon);
        dest.writeInt(this.status);
        dest.writeString(this.desc);
        dest.writeLong(this.createdtime);
        dest.writeInt(this.to_id);
    }

    protected PendingVoiceCallBean(Parcel in) {
        this.session_id = in.readString();
        this.user_id = in.readInt();
        this.username = in.readString();
        this.age = in.readInt();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.vip_icon = in.readString();
        this.status = in.readInt();
        this.desc = in.readString();
        this.createdtime = in.readLong();
        this.to_id = in.readInt();
    }
}
