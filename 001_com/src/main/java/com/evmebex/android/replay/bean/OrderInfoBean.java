/*
 * Carries one order's details between screens as a Parcelable. These include a price string,
 * region, level, goods count and description, a proprietary flag, a god id, a discount flag, two
 * order ids and content. Each constructor fills only its own subset and leaves the rest at default
 * values. Callers must therefore know which fields a given construction path has set.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {

    private String money;
    private String goods_desc;
    private int payment_type;
    private int region_id;
    private int region_id2;
    private int level_id;
    private int goods_num;
    private int is_god_proprietary;
    private int god_id;
    private String mOrder_id;
    private String master_order_id;
    private String content;
    /**
     * Starts at 0 unless the nine-argument constructor, the setter or a parcel sets it.
     */
    private int discount_activity=0;


    /**
     * Leaves payment_type, region_id2 and both order ids at their defaults.
     */
    public OrderInfoBean(String money, String content, int region_id, int level_id, int goods_num, int is_god_proprietary, int god_id, int discount_activity,String goods_desc) {
        this.money = money;
        this.content = content;
        this.region_id = region_id;
        this.level_id = level_id;
        this.goods_num = goods_num;
        this.is_god_proprietary = is_god_proprietary;
        this.god_id = god_id;
        this.discount_activity = discount_activity;
        this.goods_desc = goods_desc;
    }

    /**
     * Sets only the numeric selection fields. money, content, goods_desc and the order ids stay
     * null.
     */
    public OrderInfoBean(int region_id, int level_id, int goods_num, int is_god_proprietary, int god_id) {
        this.region_id = region_id;
        this.level_id = level_id;
        this.goods_num = goods_num;
        this.is_god_proprietary = is_god_proprietary;
        this.god_id = god_id;

    }

    /**
     * Sets money, the two order ids and the proprietary flag. The region, level, goods and god
     * fields stay 0.
     */
    public OrderInfoBean(String money, String order_id, String master_order_id, int isGodProprietary) {
        this.money = money;
        mOrder_id = order_id;
        this.master_order_id = master_order_id;
        is_god_proprietary = isGodProprietary;
    }

    /**
     * All strings start null and all ints start at 0, discount_activity included.
     */
    public OrderInfoBean(){

    }

    /**
     * No constructor sets region_id2; only its setter or a parcel does.
     */
    public int getRegion_id2() {
        return region_id2;
    }

    public void setRegion_id2(int region_id2) {
        this.region_id2 = region_id2;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getIs_god_proprietary() {
        return is_god_proprietary;
    }

    public void setIs_god_proprietary(int is_god_proprietary) {
        this.is_god_proprietary = is_god_proprietary;
    }

    public int getGod_id() {
        return god_id;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public int getDiscount_activity() {
        return discount_activity;
    }

    public void setDiscount_activity(int discount_activity) {
        this.discount_activity = discount_activity;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id is stored in mOrder_id but exposed under the order_id name.
     */
    public String getOrder_id() {
        return mOrder_id;
    }

    public void setOrder_id(String order_id) {
        mOrder_id = order_id;
    }

    public String getMaster_order_id() {
        return master_order_id;
    }

    public void setMaster_order_id(String master_order_id) {
        this.master_order_id = master_order_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes money, then eight ints, then four strings. goods_desc comes after mOrder_id here
     * rather than in field declaration order, and the parcel constructor must follow this exact
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeInt(payment_type);
        dest.writeInt(region_id);
        dest.writeInt(region_id2);
        dest.writeInt(level_id);
        dest.writeInt(goods_num);
        dest.writeInt(is_god_proprietary);
        dest.writeInt(god_id);
        dest.writeInt(discount_activity);
        dest.writeString(mOrder_id);
        dest.writeString(goods_desc);
        dest.writeString(master_order_id);
        dest.writeString(content);
    }

    /**
     * Mirrors writeToParcel field for field. A new field must be added at the same position in
     * both methods, or every later read shifts onto the wrong field.
     */
    protected OrderInfoBean(Parcel in) {
        money = in.readString();
        payment_type = in.readInt();
        region_id = in.readInt();
        region_id2 = in.readInt();
        level_id = in.readInt();
        goods_num = in.readInt();
        is_god_proprietary = in.readInt();
        god_id = in.readInt();
        discount_activity = in.readInt();
        mOrder_id = in.readString();
        goods_desc = in.readString();
        master_order_id = in.readString();
        content = in.readString();
    }

    /**
     * Android rebuilds instances through this creator.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
