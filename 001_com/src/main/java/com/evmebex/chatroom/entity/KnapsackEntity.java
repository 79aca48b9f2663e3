/*
 * Holds one backpack gift item, with its database row mapping and its Parcel form. toContentValues
 * writes every field under a column name, and it defaults the update time when that value is
 * empty. Identity in equals and hashCode rests on pg_id together with pg_user_link_id. GiftEntity
 * relies on this identity for its own equals and hashCode, and it nests this object inside its
 * Parcel. writeToParcel and the Parcel constructor must handle all 25 fields in the same order.
 */
package com.evmebex.chatroom.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.utils.StringUtils;

/**
 * 背包礼物实体类
 */
public class KnapsackEntity implements Parcelable {


    private String pg_id;

    private String pg_name;

    private String pg_weight;

    private String pg_gl;

    private String pg_text;

    private String pg_use_type;

    private String pg_use_time;

    private String pg_use_large;

    private String pg_use_view;

    /**
     * This is one of the few non-String fields, alongside pg_file_size (long) and pg_gift_status
     * (int). Because it is a primitive, it defaults to 0 when not set and cannot be null in a
     * Parcel or a database row.
     */
    private int pg_use_num;

    private String pg_use_num_txt;

    private String pg_zip;

    private String pg_tbl;

    private String pg_sl;

    private String pg_pre;

    private long pg_file_size;

    private int pg_gift_status;

    private String pg_update_time;

    /**
     * pg_key and oldPgKey are kept as separate values. toContentValues stores them in the pg_key
     * and pg_old_key columns.
     */
    private String pg_key;

    private String oldPgKey;

    private String pg_tbl_name;

    private String pg_sl_name;

    private String pg_pre_name;

    private String pg_src_name;

    /**
     * pg_user_link_id is half of this item's identity. Changing it after the object is placed in a
     * hash-based collection leaves the object in the wrong bucket.
     */
    private String pg_user_link_id;

    public String getPg_id() {
        return pg_id;
    }

    public void setPg_id(String pg_id) {
        this.pg_id = pg_id;
    }

    public String getPg_name() {
        return pg_name;
    }

    public void setPg_name(String pg_name) {
        this.pg_name = pg_name;
    }

    public String getPg_weight() {
        return pg_weight;
    }

    public void setPg_weight(String pg_weight) {
        this.pg_weight = pg_weight;
    }

    public String getPg_gl() {
        return pg_gl;
    }

    public void setPg_gl(String pg_gl) {
        this.pg_gl = pg_gl;
    }

    public String getPg_text() {
        return pg_text;
    }

    public void setPg_text(String pg_text) {
        this.pg_text = pg_text;
    }

    public String getPg_use_type() {
        return pg_use_type;
    }

    public void setPg_use_type(String pg_use_type) {
        this.pg_use_type = pg_use_type;
    }

    public String getPg_use_time() {
        return pg_use_time;
    }

    public void setPg_use_time(String pg_use_time) {
        this.pg_use_time = pg_use_time;
    }

    public String getPg_use_large() {
        return pg_use_large;
    }

    public void setPg_use_large(String pg_use_large) {
        this.pg_use_large = pg_use_large;
    }

    public String getPg_use_view() {
        return pg_use_view;
    }

    public void setPg_use_view(String pg_use_view) {
        this.pg_use_view = pg_use_view;
    }

    public int getPg_use_num() {
        return pg_use_num;
    }

    public void setPg_use_num(int pg_use_num) {
        this.pg_use_num = pg_use_num;
    }

    public String getPg_use_num_txt() {
        return pg_use_num_txt;
    }

    public void setPg_use_num_txt(String pg_use_num_txt) {
        this.pg_use_num_txt = pg_use_num_txt;
    }

    public String getPg_zip() {
        return pg_zip;
    }

    public void setPg_zip(String pg_zip) {
        this.pg_zip = pg_zip;
    }

    public String getPg_tbl() {
        return pg_tbl;
    }

    public void setPg_tbl(String pg_tbl) {
        this.pg_tbl = pg_tbl;
    }

    public String getPg_sl() {
        return pg_sl;
    }

    public void setPg_sl(String pg_sl) {
        this.pg_sl = pg_sl;
    }

    public String getPg_pre() {
        return pg_pre;
    }

    public void setPg_pre(String pg_pre) {
        this.pg_pre = pg_pre;
    }

    public long getPg_file_size() {
        return pg_file_size;
    }

    public void setPg_file_size(long pg_file_size) {
        this.pg_file_size = pg_file_size;
    }

    public int getPg_gift_status() {
        return pg_gift_status;
    }

    public void setPg_gift_status(int pg_gift_status) {
        this.pg_gift_status = pg_gift_status;
    }

    public String getPg_update_time() {
        return pg_update_time;
    }

    public void setPg_update_time(String pg_update_time) {
        this.pg_update_time = pg_update_time;
    }

    public String getPg_key() {
        return pg_key;
    }

    public void setPg_key(String pg_key) {
        this.pg_key = pg_key;
    }

    public String getOldPgKey() {
        return oldPgKey;
    }

    public void setOldPgKey(String oldPgKey) {
        this.oldPgKey = oldPgKey;
    }

    public String getPg_tbl_name() {
        return pg_tbl_name;
    }

    public void setPg_tbl_name(String pg_tbl_name) {
        this.pg_tbl_name = pg_tbl_name;
    }

    public String getPg_sl_name() {
        return pg_sl_name;
    }

    public void setPg_sl_name(String pg_sl_name) {
        this.pg_sl_name = pg_sl_name;
    }

    public String getPg_pre_name() {
        return pg_pre_name;
    }

    public void setPg_pre_name(String pg_pre_name) {
        this.pg_pre_name = pg_pre_name;
    }

    public String getPg_src_name() {
        return pg_src_name;
    }

    public void setPg_src_name(String pg_src_name) {
        this.pg_src_name = pg_src_name;
    }

    public String getPg_user_link_id() {
        return pg_user_link_id;
    }

    public void setPg_user_link_id(String pg_user_link_id) {
        this.pg_user_link_id = pg_user_link_id;
    }

    /**
     * Produces one row with 25 values, one per field. Most column names match the field names, but
     * pg_file_size goes to knapsack_size, pg_gift_status to knapsack_status and oldPgKey to
     * pg_old_key. Numeric fields go in as Integer or Long. Null String fields are stored as null
     * values.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("pg_id", getPg_id());
        values.put("pg_name", getPg_name());
        values.put("pg_weight", getPg_weight());
        values.put("pg_gl", getPg_gl());
        values.put("pg_text", getPg_text());
        values.put("pg_use_tye", getPg_use_type());
        values.put("pg_use_time", getPg_use_time());
        values.put("pg_use_num", getPg_use_num());
        values.put("pg_use_num_txt", getPg_use_num_txt());
        values.put("pg_zip", getPg_zip());
        values.put("pg_tbl", getPg_tbl());
        values.put("pg_sl", getPg_sl());
        values.put("pg_pre", getPg_pre());
        values.put("knapsack_size", getPg_file_size());
        // When isEmptyOrNullStr accepts pg_update_time, the current System.currentTimeMillis()
        // value is written as a decimal string instead. The row always gets an update_time, and
        // the field on this object is left as it was.
        values.put("update_time", StringUtils.isEmptyOrNullStr(getPg_update_time()) ? String.valueOf(System.currentTimeMillis()) : getPg_update_time());
        values.put("knapsack_status", getPg_gift_status());
        values.put("pg_key", getPg_key());
        values.put("pg_old_key", getOldPgKey());
        values.put("pg_tbl_name", getPg_tbl_name());
        values.put("pg_sl_name", getPg_sl_name());
        values.put("pg_pre_name", getPg_pre_name());
        values.put("pg_src_name", getPg_src_name());
        values.put("pg_use_large", getPg_use_large());
        values.put("pg_use_view", getPg_use_view());
        values.put("pg_user_link_id", getPg_user_link_id());
        return values;
    }

    /**
     * Two items are equal only when both pg_id and pg_user_link_id match, with null matching null.
     * Name, counts, keys and file names do not matter. The same pg_id under different link ids
     * gives two distinct items.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KnapsackEntity that = (KnapsackEntity) o;

        if (pg_id != null ? !pg_id.equals(that.pg_id) : that.pg_id != null) return false;
        return pg_user_link_id != null ? pg_user_link_id.equals(that.pg_user_link_id) : that.pg_user_link_id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by combining the two identity fields. For example, pg_id "7" has String
        // hash 55, and with a null link id the result is 31 * 55 + 0 = 1705. When both fields are
        // null the result is 0.
        int result = pg_id != null ? pg_id.hashCode() : 0;
        result = 31 * result + (pg_user_link_id != null ? pg_user_link_id.hashCode() : 0);
        return result;
    }

    public static final int KNAPSACK_SUCCESS = 1;
    public static final int KNAPSACK_WAIT = 3;

    /**
     * Returns 0 to declare that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 25 fields in declaration order, using writeInt for pg_use_num and pg_gift_status
     * and writeLong for pg_file_size. The Parcel constructor must read them in exactly this order
     * and with the same types, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pg_id);
        dest.writeString(this.pg_name);
        dest.writeString(this.pg_weight);
        dest.writeString(this.pg_gl);
        dest.writeString(this.pg_text);
        dest.writeString(this.pg_use_type);
        dest.writeString(this.pg_use_time);
        dest.writeString(this.pg_use_large);
        dest.writeString(this.pg_use_view);
        dest.writeInt(this.pg_use_num);
        dest.writeString(this.pg_use_num_txt);
        dest.writeString(this.pg_zip);
        dest.writeString(this.pg_tbl);
        dest.writeString(this.pg_sl);
        dest.writeString(this.pg_pre);
        dest.writeLong(this.pg_file_size);
        dest.writeInt(this.pg_gift_status);
        dest.writeString(this.pg_update_time);
        dest.writeString(this.pg_key);
        dest.writeString(this.oldPgKey);
        dest.writeString(this.pg_tbl_name);
        dest.writeString(this.pg_sl_name);
        dest.writeString(this.pg_pre_name);
        dest.writeString(this.pg_src_name);
        dest.writeString(this.pg_user_link_id);
    }

    public KnapsackEntity() {
    }

    /**
     * Mirrors writeToParcel field by field. GiftEntity reaches it when reading its nested
     * knapsackEntity, and any reordering here breaks that path too.
     */
    protected KnapsackEntity(Parcel in) {
        this.pg_id = in.readString();
        this.pg_name = in.readString();
        this.pg_weight = in.readString();
        this.pg_gl = in.readString();
        this.pg_text = in.readString();
        this.pg_use_type = in.readString();
        this.pg_use_time = in.readString();
        this.pg_use_large = in.readString();
        this.pg_use_view = in.readString();
        this.pg_use_num = in.readInt();
        this.pg_use_num_txt = in.readString();
        this.pg_zip = in.readString();
        this.pg_tbl = in.readString();
        this.pg_sl = in.readString();
        this.pg_pre = in.readString();
        this.pg_file_size = in.readLong();
        this.pg_gift_status = in.readInt();
        this.pg_update_time = in.readString();
        this.pg_key = in.readString();
        this.oldPgKey = in.readString();
        this.pg_tbl_name = in.readString();
        this.pg_sl_name = in.readString();
        this.pg_pre_name = in.readString();
        this.pg_src_name = in.readString();
        this.pg_user_link_id = in.readString();
    }

    /**
     * Android calls this factory to rebuild items from a Parcel, including when GiftEntity reads
     * its nested knapsackEntity. newArray returns an array of nulls.
     */
    public static final Creator<KnapsackEntity> CREATOR = new Creator<KnapsackEntity>() {
        @Override
        public KnapsackEntity createFromParcel(Parcel source) {
            return new KnapsackEntity(source);
        }

        @Override
        public KnapsackEntity[] newArray(int size) {
            return new KnapsackEntity[size];
        }
    };
}
