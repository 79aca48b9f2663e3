/*
 * Holds the details of one order as plain fields and passes them between Android components
 * through a Parcel. Each of the three value constructors fills a different subset of the fields
 * and leaves the rest at Java defaults; the setters fill in the remainder. writeToParcel and the
 * protected Parcel constructor share one fixed field order. CREATOR hands incoming parcel data to
 * that constructor, so any change to the fields must keep those two methods in step.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {
    private String money;//金额
    private String mOrder_id;//订单号
    private String master_order_id;//主订单号
    private String content;//违约说明
    /**
     * No constructor sets this. Only setPayment_type or a parcel gives it a value; otherwise it
     * stays 0.
     */
    private int payment_type;//支付类型
    private int region_id;//大区id
    /**
     * No constructor takes this value, so only setRegion_id2 or a parcel sets it. On the wire it
     * sits between region_id and level_id.
     */
    private int region_id2;
    private int level_id;//段位id
    private int goods_num;//商品份数
    private int is_god_proprietary;//是否是陪玩专属
    private int god_id;//陪玩id
    /**
     * The explicit 0 is the same as the int default, so constructors that do not take this
     * argument leave it at 0.
     */
    private int discount_activity = 0;//是否享受优惠活动
    private String goods_desc;//选择的优惠活动

    /**
     * Leaves every String null and every int 0, including discount_activity; callers fill the
     * object through the setters.
     */
    public OrderInfoBean() {
    }

    /**
     * @param region_id           大区id
     * @param level_id            段位id
     * @param goods_num           商品份数
     * @param is_god_proprietary  是否是陪玩专属
     * @param god_id              陪玩id
     */
    public OrderInfoBean(int region_id, int level_id, int goods_num, int is_god_proprietary, int god_id) {
        // Sets only the selection fields. Money, both order ids, content, goods_desc,
        // payment_type, region_id2 and discount_activity stay null or 0.
        this.region_id = region_id;
        this.level_id = level_id;
        this.goods_num = goods_num;
        this.is_god_proprietary = is_god_proprietary;
        this.god_id = god_id;
    }

    /**
     * @param money               金额
     * @param content             违约说明
     * @param region_id           大区id
     * @param level_id            段位id
     * @param goods_num           商品份数
     * @param is_god_proprietary  是否是陪玩专属
     * @param god_id              陪玩id
     * @param discount_activity   是否享受优惠活动
     * @param goods_desc          选择的优惠活动
     */
    public OrderInfoBean(String money, String content, int region_id, int level_id, int goods_num, int is_god_proprietary, int god_id, int discount_activity, String goods_desc) {
        // Sets everything except mOrder_id, master_order_id, payment_type and region_id2, which
        // stay null or 0.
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
     * @param money              金额
     * @param mOrder_id          订单号
     * @param master_order_id    主订单号
     * @param is_god_proprietary 是否是陪玩专属
     */
    public OrderInfoBean(String money, String mOrder_id, String master_order_id, int is_god_proprietary) {
        // Sets only money, the two order ids and is_god_proprietary. Region, level, goods count,
        // god id and discount_activity stay 0.
        this.money = money;
        this.mOrder_id = mOrder_id;
        this.master_order_id = master_order_id;
        this.is_god_proprietary = is_god_proprietary;
    }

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

    /**
     * This accessor pair drops the field's m prefix, so getOrder_id and setOrder_id read and write
     * mOrder_id.
     */
    public String getOrder_id() {
        return mOrder_id;
    }

    public void setOrder_id(String mOrder_id) {
        this.mOrder_id = mOrder_id;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content flag
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four trailing strings go out as mOrder_id, goods_desc, master_order_id, content, not
        // in declaration order. writeString accepts null, so an unset string comes back as null.
        dest.writeString(this.money);
        dest.writeInt(this.payment_type);
        dest.writeInt(this.region_id);
        dest.writeInt(this.region_id2);
        dest.writeInt(this.level_id);
        dest.writeInt(this.goods_num);
        dest.writeInt(this.is_god_proprietary);
        dest.writeInt(this.god_id);
        dest.writeInt(this.discount_activity);
        dest.writeString(this.mOrder_id);
        dest.writeString(this.goods_desc);
        dest.writeString(this.master_order_id);
        dest.writeString(this.content);
    }

    /**
     * Mirrors writeToParcel one for one: a string, eight ints, then four strings. A new field must
     * go at the same position in both methods.
     */
    protected OrderInfoBean(Parcel in) {
        this.money = in.readString();
        this.payment_type = in.readInt();
        this.region_id = in.readInt();
        this.region_id2 = in.readInt();
        this.level_id = in.readInt();
        this.goods_num = in.readInt();
        this.is_god_proprietary = in.readInt();
        this.god_id = in.readInt();
        this.discount_activity = in.readInt();
        this.mOrder_id = in.readString();
        this.goods_desc = in.readString();
        this.master_order_id = in.readString();
        this.content = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds an OrderInfoBean from a parcel.
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new OrderInfoBean[size];
        }
    };
}
