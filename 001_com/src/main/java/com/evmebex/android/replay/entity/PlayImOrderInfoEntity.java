/*
 * Holds one order entry tied to a conversation through conversationId, and parcels every field
 * including _id. The full constructor and setters fill it. CREATOR rebuilds it through the
 * protected Parcel constructor, which reads sixteen values in the exact order writeToParcel writes
 * them. Three fields need their own wire forms: the nullable Long _id, the boolean isMaster and
 * the long update_time.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayImOrderInfoEntity implements Parcelable{
    /**
     * A boxed Long that may be null. It travels through writeValue and readValue, which can carry
     * a null as well as a number, unlike writeLong.
     */
    private Long _id;
    private String conversationId;//根据对话id区分哪条信息
    private String order_name;
    private String order_id;
    private int game_id;
    private String user_id;
    private String user_name;
    /**
     * Unlike game_id, this id is a String, so it is parcelled with writeString.
     */
    private String god_id;
    private String title;
    private String content;
    private String price;
    private int status;
    private boolean isMaster;
    private int goods_num;
    /**
     * A long, so it is written with writeLong and read with readLong. Using an int read or write
     * on either side would misalign every value after it.
     */
    private long update_time;
    private int is_god_proprietary;
    public PlayImOrderInfoEntity(Long _id, String conversationId,
            String order_name, String order_id, int game_id, String user_id,
            String user_name, String god_id, String title, String content,
            String price, int status, boolean isMaster, int goods_num,
            long update_time, int is_god_proprietary) {
        this._id = _id;
        this.conversationId = conversationId;
        this.order_name = order_name;
        this.order_id = order_id;
        this.game_id = game_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.god_id = god_id;
        this.title = title;
        this.content = content;
        this.price = price;
        this.status = status;
        this.isMaster = isMaster;
        this.goods_num = goods_num;
        this.update_time = update_time;
        this.is_god_proprietary = is_god_proprietary;
    }
    /**
     * Leaves _id null, isMaster false, numbers at 0 and strings null.
     */
    public PlayImOrderInfoEntity() {
    }
    public Long get_id() {
        return this._id;
    }
    public void set_id(Long _id) {
        this._id = _id;
    }
    public String getConversationId() {
        return this.conversationId;
    }
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
    public String getOrder_name() {
        return this.order_name;
    }
    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }
    public String getOrder_id() {
        return this.order_id;
    }
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    public int getGame_id() {
        return this.game_id;
    }
    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_name() {
        return this.user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getGod_id() {
        return this.god_id;
    }
    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getPrice() {
        return this.price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public boolean getIsMaster() {
        return this.isMaster;
    }
    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }
    public int getGoods_num() {
        return this.goods_num;
    }
    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }
    public long getUpdate_time() {
        return this.update_time;
    }
    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
    public int getIs_god_proprietary() {
        return this.is_god_proprietary;
    }
    public void setIs_god_proprietary(int is_god_proprietary) {
        this.is_god_proprietary = is_god_proprietary;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the data, so a null _id goes out as a null marker
        // and the reader gets null back.
        dest.writeValue(this._id);
        dest.writeString(this.conversationId);
        dest.writeString(this.order_name);
        dest.writeString(this.order_id);
        dest.writeInt(this.game_id);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.god_id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.price);
        dest.writeInt(this.status);
        // The boolean is sent as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isMaster ? (byte) 1 : (byte) 0);
        dest.writeInt(this.goods_num);
        dest.writeLong(this.update_time);
        dest.writeInt(this.is_god_proprietary);
    }

    protected PlayImOrderInfoEntity(Parcel in) {
        // readValue takes a class loader, so Long's loader is passed and the result is cast back
        // to Long. It yields null when null was written.
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.conversationId = in.readString();
        this.order_name = in.readString();
        this.order_id = in.readString();
        this.game_id = in.readInt();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.god_id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.price = in.readString();
        this.status = in.readInt();
        // Any nonzero byte counts as true. The 1 written for true comes back true, and the 0 comes
        // back false.
        this.isMaster = in.readByte() != 0;
        this.goods_num = in.readInt();
        this.update_time = in.readLong();
        this.is_god_proprietary = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns an array of null
     * slots.
     */
    public static final Creator<PlayImOrderInfoEntity> CREATOR = new Creator<PlayImOrderInfoEntity>() {
        @Override
        public PlayImOrderInfoEntity createFromParcel(Parcel source) {
            return new PlayImOrderInfoEntity(source);
        }

        @Override
        public PlayImOrderInfoEntity[] newArray(int size) {
            return new PlayImOrderInfoEntity[size];
        }
    };

}
