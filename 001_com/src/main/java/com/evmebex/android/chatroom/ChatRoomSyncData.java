/*
 * Carries a set of strings, a RedPackage and a list of BatchGift options, filled by Gson from
 * fields with the same names and passed between components as a Parcelable. Its Parcel order is
 * independent of the field declaration order, but writeToParcel and ChatRoomSyncData(Parcel) must
 * agree with each other.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatRoomSyncData implements Parcelable {
    private String android_620;
    private String android_930;
    private String android_1240;
    private String buy_first;
    private String android_alert;
    private String buy_first_url;
    private RedPackage money_detail;
    /**
     * Each entry is a BatchGift, so it follows BatchGift's own parcel layout and id-only equality.
     */
    private List<BatchGift> btn_num;

    public String getAndroid_620() {
        return android_620;
    }

    public void setAndroid_620(String android_620) {
        this.android_620 = android_620;
    }

    public String getAndroid_930() {
        return android_930;
    }

    public void setAndroid_930(String android_930) {
        this.android_930 = android_930;
    }

    public String getAndroid_1240() {
        return android_1240;
    }

    public void setAndroid_1240(String android_1240) {
        this.android_1240 = android_1240;
    }

    public String getBuy_first() {
        return buy_first;
    }

    public void setBuy_first(String buy_first) {
        this.buy_first = buy_first;
    }

    public String getAndroid_alert() {
        return android_alert;
    }

    public void setAndroid_alert(String android_alert) {
        this.android_alert = android_alert;
    }

    public String getBuy_first_url() {
        return buy_first_url;
    }

    public void setBuy_first_url(String buy_first_url) {
        this.buy_first_url = buy_first_url;
    }

    public RedPackage getMoney_detail() {
        return money_detail;
    }

    public void setMoney_detail(RedPackage money_detail) {
        this.money_detail = money_detail;
    }

    public List<BatchGift> getBtn_num() {
        return btn_num;
    }

    public void setBtn_num(List<BatchGift> btn_num) {
        this.btn_num = btn_num;
    }

    public ChatRoomSyncData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, starting with buy_first, is what the Parcel constructor follows,
        // not the order the fields are declared in.
        dest.writeString(this.buy_first);
        dest.writeString(this.android_alert);
        dest.writeString(this.buy_first_url);
        // writeParcelable records the RedPackage class name, so a null money_detail is written and
        // read back as null.
        dest.writeParcelable(this.money_detail, flags);
        dest.writeString(this.android_620);
        dest.writeString(this.android_930);
        dest.writeString(this.android_1240);
        // writeTypedList writes each BatchGift through its own writeToParcel without class names.
        // It therefore has to be read with BatchGift.CREATOR, and a null list comes back as null.
        dest.writeTypedList(this.btn_num);
    }

    protected ChatRoomSyncData(Parcel in) {
        this.buy_first = in.readString();
        this.android_alert = in.readString();
        this.buy_first_url = in.readString();
        // The class loader lets readParcelable find RedPackage by the class name stored at write
        // time.
        this.money_detail = in.readParcelable(RedPackage.class.getClassLoader());
        this.android_620 = in.readString();
        this.android_930 = in.readString();
        this.android_1240 = in.readString();
        this.btn_num = in.createTypedArrayList(BatchGift.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild ChatRoomSyncData objects from a Parcel.
     */
    public static final Creator<ChatRoomSyncData> CREATOR = new Creator<ChatRoomSyncData>() {
        @Override
        public ChatRoomSyncData createFromParcel(Parcel source) {
            return new ChatRoomSyncData(source);
        }

        @Override
        public ChatRoomSyncData[] newArray(int size) {
            return new ChatRoomSyncData[size];
        }
    };
}
