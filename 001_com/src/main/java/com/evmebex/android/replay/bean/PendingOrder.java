/*
 * Represents one pending order row as a Parcelable data object that also implements
 * MultiItemEntity, so a multi-type list adapter can choose its row layout from the type field.
 * Apart from getters and setters, it holds two pieces of logic driven by the integer status.
 * isGrabOrder classifies statuses 1 and 2, and getStatusString picks a label and restyles a
 * TextView. It treats an order as the viewer's own when god_id matches the signed-in user id from
 * UserSession. writeToParcel and the Parcel constructor share one fixed field order, including two
 * long fields that must be read with readLong.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.UserSession;
import com.evmebex.widgets.DrawableHelper;

public class PendingOrder implements Parcelable, MultiItemEntity {

    private String order_id;
    private String game;
    private int game_id;
    private String region_level;
    private int goods_unitprice;
    private int goods_num;
    private String price;
    private String price_str;
    private long create_timestamp;
    private int status;
    private int god_id;
    private int gender;
    private int gouliang_goods_unitprice;
    private int gouliang_price;
    private String gouliang_price_str;
    private String require_mark;
    private long room_id;
    /**
     * The annotation pins the JSON key to "template", which is the same as the field name, so
     * renaming the Java field would not change the key Gson reads.
     */
    @SerializedName("template")
    private int template;
    private int last_event;
    private int type;
    private String type_name;

    /**
     * Leaves numeric fields at 0 and references null; status 0 therefore counts as not grabbable
     * and gets an empty label.
     */
    public PendingOrder() {

    }

    /**
     * Returns true only for status 1 or 2; every other value, including 0 and the statuses that
     * getStatusString labels, gives false.
     */
    public boolean isGrabOrder() {
        boolean isok = false;
        switch (this.status) {
            case 1:
            case 2:
                isok = true;
                break;
        }
        return isok;
    }

    /**
     * Returns the label for the current status and, as a side effect, sets the view's text color
     * and leading dot drawable. It does not set the text, so the caller must apply the returned
     * string. Status 1 and any unlisted status, such as 0 or 9, yield an empty string.
     */
    public String getStatusString(TextView view) {
        String statusString = "";
        // The default color and dot are applied first on every call, so only the owner branch
        // below changes them. Without this reset, a view last styled for an owned order would keep
        // that look for any other status.
        view.setTextColor(ResUtil.getColor(R.color.color_7f));
        DrawableHelper.setDotDrawable(view.getContext(), view, R.drawable.shape_dot_order_no, 0);
        switch (this.status) {
            case 1:
                statusString = "";
                break;
            case 2:
                statusString = ResUtil.getString(R.string.a_1761);
                break;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                // Compares the decimal text of god_id with the session user id. For example,
                // god_id 1024 matches only a user id of exactly "1024". A null user id makes
                // equals return false, so the order is then labeled a_1762.
                if (String.valueOf(this.god_id).equals(UserSession.getUserId())) {//用户id和god_id一致才可以显示
                    statusString = ResUtil.getString(R.string.a_1764);
                    view.setTextColor(ResUtil.getColor(R.color.play_okami_btn));
                    DrawableHelper.setDotDrawable(view.getContext(), view, R.drawable.shape_dot_order_yes, 0);
                } else {
                    statusString = ResUtil.getString(R.string.a_1762);
                }
                break;
            // Status 6 always gets a_1762 with the default styling, whatever god_id is.
            case 6:
                statusString = ResUtil.getString(R.string.a_1762);
                break;
        }
        return statusString;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getRegion_level() {
        return region_level;
    }

    public void setRegion_level(String region_level) {
        this.region_level = region_level;
    }

    public int getGoods_unitprice() {
        return goods_unitprice;
    }

    public void setGoods_unitprice(int goods_unitprice) {
        this.goods_unitprice = goods_unitprice;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_str() {
        return price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
    }

    public long getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(long create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public int getLast_event() {
        return last_event;
    }

    public void setLast_event(int last_event) {
        this.last_event = last_event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGouliang_goods_unitprice() {
        return gouliang_goods_unitprice;
    }

    public void setGouliang_goods_unitprice(int gouliang_goods_unitprice) {
        this.gouliang_goods_unitprice = gouliang_goods_unitprice;
    }

    public int getGouliang_price() {
        return gouliang_price;
    }

    public void setGouliang_price(int gouliang_price) {
        this.gouliang_price = gouliang_price;
    }

    public String getGouliang_price_str() {
        return gouliang_price_str;
    }

    public void setGouliang_price_str(String gouliang_price_str) {
        this.gouliang_price_str = gouliang_price_str;
    }

    public String getRequire_mark() {
        return require_mark;
    }

    public void setRequire_mark(String require_mark) {
        this.require_mark = require_mark;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    /**
     * The list adapter reads this value as the view type, so the type field both selects the row
     * layout and is parceled like any other field.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.game);
        dest.writeInt(this.game_id);
        dest.writeString(this.region_level);
        dest.writeInt(this.goods_unitprice);
        dest.writeInt(this.goods_num);
        dest.writeString(this.price);
        dest.writeString(this.price_str);
        dest.writeLong(this.create_timestamp);
        dest.writeInt(this.status);
        dest.writeInt(this.god_id);
        dest.writeInt(this.gender);
        dest.writeInt(this.gouliang_goods_unitprice);
        dest.writeInt(this.gouliang_price);
        dest.writeString(this.gouliang_price_str);
        dest.writeString(this.require_mark);
        dest.writeLong(this.room_id);
        dest.writeInt(this.template);
        dest.writeInt(this.last_event);
        dest.writeInt(this.type);
        dest.writeString(this.type_name);
    }

    /**
     * Restores the fields in the sequence writeToParcel produced; it is reached through CREATOR.
     */
    protected PendingOrder(Parcel in) {
        this.order_id = in.readString();
        this.game = in.readString();
        this.game_id = in.readInt();
        this.region_level = in.readString();
        this.goods_unitprice = in.readInt();
        this.goods_num = in.readInt();
        this.price = in.readString();
        this.price_str = in.readString();
        this.create_timestamp = in.readLong();
        this.status = in.readInt();
        this.god_id = in.readInt();
        this.gender = in.readInt();
        this.gouliang_goods_unitprice = in.readInt();
        this.gouliang_price = in.readInt();
        this.gouliang_price_str = in.readString();
        this.require_mark = in.readString();
        this.room_id = in.readLong();
        this.template = in.readInt();
        this.last_event = in.readInt();
        this.type = in.readInt();
        this.type_name = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR; it is also what
     * PendingOrderBean passes to createTypedArrayList to rebuild its orders list.
     */
    public static final Parcelable.Creator<PendingOrder> CREATOR = new Parcelable.Creator<PendingOrder>() {
        @Override
        public PendingOrder createFromParcel(Parcel source) {
            return new PendingOrder(source);
        }

        @Override
        public PendingOrder[] newArray(int size) {
            return new PendingOrder[size];
        }
    };
}
