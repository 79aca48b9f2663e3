/*
 * Carries one order's data: identifiers, counts, integer price fields, nested user_info and
 * god_info objects, is_ fields held as ints, reason texts and two lists of extra strings. It
 * implements Parcelable, so writeToParcel writes all 36 fields in a fixed order and the Parcel
 * constructor that CREATOR calls reads them back in that same order. getStatusString is the only
 * method with logic. It turns the integer status into a localized string from the app's resources,
 * reached through the AppMaster singleton.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.OrderUserInfo;

import java.util.List;

/**
 * //Order Details
 */

public class OrderDetailBean implements Parcelable {

    /**
     * order_id is kept as a String, so it is parcelled with writeString and may be null, as may
     * every other String field here.
     */
    private String order_id;
    private int order_type;
    /**
     * create_timestamp is an int, so it cannot hold a value above 2147483647. Like the price
     * fields, it is parcelled with writeInt.
     */
    private int create_timestamp;
    /**
     * No unit or scale is applied to the price and count fields. Each int is stored, returned and
     * parcelled exactly as it was set.
     */
    private int goods_unitprice;
    private int orgin_price;
    private String order_name;
    private int goods_num;
    private int price;
    private int supplement;
    private int discount;
    private String discount_activity_desc;
    /**
     * user_info and god_info are nested Parcelable objects written with writeParcelable, so their
     * own writeToParcel and CREATOR decide how they are stored. Either may be null.
     */
    private OrderUserInfo user_info;
    private OrderMasterInfo god_info;
    private String game;
    private String game_id;
    private String region_level;
    private int is_god_proprietary;
    /**
     * status is the only field getStatusString reads; status_desc is a separate string and is not
     * consulted there.
     */
    private int status;
    private String status_desc;
    private int last_event;
    private String cancel_reason;
    private String god_refuse_reason;
    private String complain_reason;
    private int is_refund;
    private int is_god_receive_money;
    private int is_comment;
    private int is_cancel_before;
    private int is_can_comment;
    private int user_total_price;
    private int god_total_price;
    /**
     * order_exts and price_exts are parcelled with writeStringList. A null list comes back as null
     * after a round trip, and an empty one comes back as an empty ArrayList.
     */
    private List<String> order_exts;
    private List<String> price_exts;
    private int source;
private String screen_list_url;
    private String level_msg_url;
    private int is_can_delete;

    /**
     * Maps status values 1 to 8 onto string resources through the application Context held by
     * AppMaster, so AppMaster must already hold a context when this runs. Any other value,
     * including 0 on a freshly constructed bean, leaves the result at its initial empty string, so
     * callers get "" and never null.
     */
    public String getStatusString(){
        // Starting from "" rather than null lets callers show or compare the result without a null
        // check when the status is unknown.
        String strStatus = "";
        // Example: status 3 selects R.string.a_1612, status 6 selects a_1616 and status 7 selects
        // a_1615. For those two cases the resource numbers do not follow the status order.
        switch (this.status){
            case 1:
                // Each case repeats the AppMaster lookup. getString resolves against the Context's
                // current configuration, so the text follows the device language at call time, not
                // at the time the bean was built.
                strStatus = AppMaster.getInstance().getAppContext().getString(R.string.a_1610);
                break;
            case 2:
                strStatus = AppMaster.getInstance().getAppContext().getString(R.string.a_1611);
                break;
            case 3:
                strStatus = AppMaster.getInstance().getAppContext().getString(R.string.a_1612);
                break;
            case 4:
                strStatus = AppMaster.getInstance().getAppContext().getString(R.string.a_1613);
                break;
            case 5:
                strStatus =AppMaster.getInstance().getAppContext().getString(R.string.a_1614);
                break;
            case 6:
                strStatus =AppMaster.getInstance().getAppContext().getString(R.string.a_1616);
                break;
            case 7:
                strStatus =AppMaster.getInstance().getAppContext().getString(R.string.a_1615);
                break;
            case 8:
                strStatus =AppMaster.getInstance().getAppContext().getString(R.string.a_1617);
                break;
        }
        // Values outside 1 to 8 reach this line with strStatus still "".
        return strStatus;
    }


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(int create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public int getGoods_unitprice() {
        return goods_unitprice;
    }

    public void setGoods_unitprice(int goods_unitprice) {
        this.goods_unitprice = goods_unitprice;
    }

    public int getOrgin_price() {
        return orgin_price;
    }

    public void setOrgin_price(int orgin_price) {
        this.orgin_price = orgin_price;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSupplement() {
        return supplement;
    }

    public void setSupplement(int supplement) {
        this.supplement = supplement;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscount_activity_desc() {
        return discount_activity_desc;
    }

    public void setDiscount_activity_desc(String discount_activity_desc) {
        this.discount_activity_desc = discount_activity_desc;
    }

    public OrderUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(OrderUserInfo user_info) {
        this.user_info = user_info;
    }

    public OrderMasterInfo getGod_info() {
        return god_info;
    }

    public void setGod_info(OrderMasterInfo god_info) {
        this.god_info = god_info;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getRegion_level() {
        return region_level;
    }

    public void setRegion_level(String region_level) {
        this.region_level = region_level;
    }

    public int getIs_god_proprietary() {
        return is_god_proprietary;
    }

    public void setIs_god_proprietary(int is_god_proprietary) {
        this.is_god_proprietary = is_god_proprietary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getLast_event() {
        return last_event;
    }

    public void setLast_event(int last_event) {
        this.last_event = last_event;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getGod_refuse_reason() {
        return god_refuse_reason;
    }

    public void setGod_refuse_reason(String god_refuse_reason) {
        this.god_refuse_reason = god_refuse_reason;
    }

    public String getComplain_reason() {
        return complain_reason;
    }

    public void setComplain_reason(String complain_reason) {
        this.complain_reason = complain_reason;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public int getIs_god_receive_money() {
        return is_god_receive_money;
    }

    public void setIs_god_receive_money(int is_god_receive_money) {
        this.is_god_receive_money = is_god_receive_money;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_cancel_before() {
        return is_cancel_before;
    }

    public void setIs_cancel_before(int is_cancel_before) {
        this.is_cancel_before = is_cancel_before;
    }

    public int getIs_can_comment() {
        return is_can_comment;
    }

    public void setIs_can_comment(int is_can_comment) {
        this.is_can_comment = is_can_comment;
    }

    public int getUser_total_price() {
        return user_total_price;
    }

    public void setUser_total_price(int user_total_price) {
        this.user_total_price = user_total_price;
    }

    public int getGod_total_price() {
        return god_total_price;
    }

    public void setGod_total_price(int god_total_price) {
        this.god_total_price = god_total_price;
    }

    /**
     * Returns the stored list itself, and setOrder_exts keeps the caller's reference. Changes made
     * through either side therefore show up in this bean and in whatever is parcelled later;
     * price_exts works the same way.
     */
    public List<String> getOrder_exts() {
        return order_exts;
    }

    public void setOrder_exts(List<String> order_exts) {
        this.order_exts = order_exts;
    }

    public List<String> getPrice_exts() {
        return price_exts;
    }

    public void setPrice_exts(List<String> price_exts) {
        this.price_exts = price_exts;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getScreen_list_url() {
        return screen_list_url;
    }

    public void setScreen_list_url(String screen_list_url) {
        this.screen_list_url = screen_list_url;
    }

    public String getLevel_msg_url() {
        return level_msg_url;
    }

    public void setLevel_msg_url(String level_msg_url) {
        this.level_msg_url = level_msg_url;
    }

    public int getIs_can_delete() {
        return is_can_delete;
    }

    public void setIs_can_delete(int is_can_delete) {
        this.is_can_delete = is_can_delete;
    }

    /**
     * Returning 0 declares that the written contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries no names or types, so this sequence of 36 writes is the whole format.
        // The Parcel constructor must read the same kinds of value in exactly this order, and a
        // new field needs a write here and a read at the same position there.
        dest.writeString(this.order_id);
        dest.writeInt(this.order_type);
        dest.writeInt(this.create_timestamp);
        dest.writeInt(this.goods_unitprice);
        dest.writeInt(this.orgin_price);
        dest.writeString(this.order_name);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.price);
        dest.writeInt(this.supplement);
        dest.writeInt(this.discount);
        dest.writeString(this.discount_activity_desc);
        // writeParcelable passes flags on to the nested object and records its class name, so
        // readParcelable can find the matching CREATOR.
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.god_info, flags);
        dest.writeString(this.game);
        dest.writeString(this.game_id);
        dest.writeString(this.region_level);
        dest.writeInt(this.is_god_proprietary);
        dest.writeInt(this.status);
        dest.writeString(this.status_desc);
        dest.writeInt(this.last_event);
        dest.writeString(this.cancel_reason);
        dest.writeString(this.god_refuse_reason);
        dest.writeString(this.complain_reason);
        dest.writeInt(this.is_refund);
        dest.writeInt(this.is_god_receive_money);
        dest.writeInt(this.is_comment);
        dest.writeInt(this.is_cancel_before);
        dest.writeInt(this.is_can_comment);
        dest.writeInt(this.user_total_price);
        dest.writeInt(this.god_total_price);
        // writeStringList writes a length before the strings, so createStringArrayList knows how
        // many to read back.
        dest.writeStringList(this.order_exts);
        dest.writeStringList(this.price_exts);
        dest.writeInt(this.source);
        dest.writeString(this.screen_list_url);
        dest.writeString(this.level_msg_url);
        dest.writeInt(this.is_can_delete);
    }

    /**
     * Leaves every int at 0 and every reference null, so a new bean reports status 0 and
     * getStatusString returns "".
     */
    public OrderDetailBean() {
    }

    /**
     * Reads back exactly what writeToParcel wrote. For example, if order_type were read before
     * order_id, the int read would consume the string's bytes and every later field would be
     * misaligned.
     */
    protected OrderDetailBean(Parcel in) {
        this.order_id = in.readString();
        this.order_type = in.readInt();
        this.create_timestamp = in.readInt();
        this.goods_unitprice = in.readInt();
        this.orgin_price = in.readInt();
        this.order_name = in.readString();
        this.goods_num = in.readInt();
        this.price = in.readInt();
        this.supplement = in.readInt();
        this.discount = in.readInt();
        this.discount_activity_desc = in.readString();
        // The class loaders of OrderUserInfo and OrderMasterInfo are passed so the class names
        // written by writeParcelable can be resolved when the bean is rebuilt.
        this.user_info = in.readParcelable(OrderUserInfo.class.getClassLoader());
        this.god_info = in.readParcelable(OrderMasterInfo.class.getClassLoader());
        this.game = in.readString();
        this.game_id = in.readString();
        this.region_level = in.readString();
        this.is_god_proprietary = in.readInt();
        this.status = in.readInt();
        this.status_desc = in.readString();
        this.last_event = in.readInt();
        this.cancel_reason = in.readString();
        this.god_refuse_reason = in.readString();
        this.complain_reason = in.readString();
        this.is_refund = in.readInt();
        this.is_god_receive_money = in.readInt();
        this.is_comment = in.readInt();
        this.is_cancel_before = in.readInt();
        this.is_can_comment = in.readInt();
        this.user_total_price = in.readInt();
        this.god_total_price = in.readInt();
        // createStringArrayList builds a new ArrayList, so the rebuilt bean does not share its
        // lists with the bean that was written.
        this.order_exts = in.createStringArrayList();
        this.price_exts = in.createStringArrayList();
        this.source = in.readInt();
        this.screen_list_url = in.readString();
        this.level_msg_url = in.readString();
        this.is_can_delete = in.readInt();
    }

    /**
     * Android reads this static field by name to unparcel. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };
}
