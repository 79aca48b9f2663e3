/*
 * Holds one gift's record, filled by Gson from JSON, turned into SQLite column values and carried
 * through Android Parcels. toContentValues maps fields to database column names and fills in
 * defaults for an empty update time or old version. equals and hashCode treat two gifts as the
 * same only when both gid and the attached KnapsackEntity match. The KnapsackEntity side of that
 * test uses only its pg_id and pg_user_link_id. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, with the nested KnapsackEntity last.
 */
package com.evmebex.chatroom.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.lib.utils.StringUtils;

public class GiftEntity implements Parcelable {

    private int gid;
    private String name;
    private String src;
    /**
     * Gson fills this field from the JSON key "webp" rather than "apng". The other fields use
     * their own names as keys under Gson's default naming.
     */
    @SerializedName("webp")
    private String apng;
    private String apng_https;
    private String tbl;
    private String tbl_https;
    private String pre;
    private String pre_https;
    private String sl;
    private String sl_https;
    private String oss;
    private long gou_liang;
    private String gl_text;
    private float play_time;
    private int type;
    private int format;
    private String update_time;
    private String version;
    private String old_version;
    private long fileSize;

    private int gift_status;
    /**
     * The attached backpack item is part of this gift's identity in equals and hashCode, and it is
     * carried through Parcels. toContentValues does not write it, so it is not stored in the
     * gift's database row.
     */
    private KnapsackEntity knapsackEntity;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getApng() {
        return apng;
    }

    public void setApng(String apng) {
        this.apng = apng;
    }

    public String getApng_https() {
        return apng_https;
    }

    public void setApng_https(String apng_https) {
        this.apng_https = apng_https;
    }

    public String getTbl() {
        return tbl;
    }

    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    public String getTbl_https() {
        return tbl_https;
    }

    public void setTbl_https(String tbl_https) {
        this.tbl_https = tbl_https;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getPre_https() {
        return pre_https;
    }

    public void setPre_https(String pre_https) {
        this.pre_https = pre_https;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getSl_https() {
        return sl_https;
    }

    public void setSl_https(String sl_https) {
        this.sl_https = sl_https;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public long getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(long gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getGl_text() {
        return gl_text;
    }

    public void setGl_text(String gl_text) {
        this.gl_text = gl_text;
    }

    public float getPlay_time() {
        return play_time;
    }

    public void setPlay_time(float play_time) {
        this.play_time = play_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOld_version() {
        return old_version;
    }

    public void setOld_version(String old_version) {
        this.old_version = old_version;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getGift_status() {
        return gift_status;
    }

    public void setGift_status(int gift_status) {
        this.gift_status = gift_status;
    }

    public KnapsackEntity getKnapsackEntity() {
        return knapsackEntity;
    }

    public void setKnapsackEntity(KnapsackEntity knapsackEntity) {
        this.knapsackEntity = knapsackEntity;
    }

    /**
     * Builds one database row for the gift under column names that differ from the field names,
     * such as g_id, g_name and gift_size. All fields except knapsackEntity are included. Boxed
     * types follow the field types: gou_liang and fileSize go in as Long and play_time as Float.
     */
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put("g_id", getGid());
        values.put("g_name", getName());
        values.put("g_src", getSrc());
        values.put("g_tbl", getTbl());
        values.put("g_pre", getPre());
        values.put("g_sl", getSl());
        values.put("g_oss", getOss());
        values.put("gou_liang", getGou_liang());
        values.put("gl_text", getGl_text());
        values.put("play_time", getPlay_time());
        values.put("g_type", getType());
        values.put("format", getFormat());
        // When isEmptyOrNullStr accepts the stored update time, the current
        // System.currentTimeMillis() value is written as a decimal string instead. Every row
        // written this way gets an update_time, while the field on this object stays unchanged.
        values.put("update_time", StringUtils.isEmptyOrNullStr(getUpdate_time())?String.valueOf(System.currentTimeMillis()):getUpdate_time());
        values.put("g_version", getVersion());
        // A missing old version falls back to the current version, so g_old_version equals
        // g_version for a gift with no recorded prior version. If version is also null, both
        // columns receive null.
        values.put("g_old_version", StringUtils.isEmptyOrNullStr(getOld_version())?getVersion():getOld_version());
        values.put("gift_size", getFileSize());
        values.put("g_apng", getApng());
        values.put("apng_https", getApng_https());
        values.put("tbl_https", getTbl_https());
        values.put("pre_https", getPre_https());
        values.put("sl_https", getSl_https());
        values.put("gift_status", getGift_status());
        return values;
    }

    /**
     * Two gifts are equal when their gid values match and their knapsackEntity values are both
     * null or equal. No other field, including name or version, affects the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftEntity that = (GiftEntity) o;

        if (gid != that.gid) return false;
        return knapsackEntity != null ? knapsackEntity.equals(that.knapsackEntity) : that.knapsackEntity == null;

    }

    /**
     * Consistent with equals: it combines gid with the backpack hash. For example, gid 5 with a
     * null knapsackEntity gives 31 * 5 + 0 = 155.
     */
    @Override
    public int hashCode() {
        int result = gid;
        result = 31 * result + (knapsackEntity != null ? knapsackEntity.hashCode() : 0);
        return result;
    }

    public static final int GIFT_SUCCESS = 1;
    public static final int GIFT_WAIT = 3;

    public static final int ORDINARY_GIFT = 1;
    public static final int FULL_GIFT = 2;
    public GiftEntity() {
    }


    /**
     * Returns 0 to declare that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written in declaration order. The Parcel constructor must read them back in
     * exactly this sequence and with the same types. Adding, removing or reordering a field on one
     * side alone shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gid);
        dest.writeString(this.name);
        dest.writeString(this.src);
        dest.writeString(this.apng);
        dest.writeString(this.apng_https);
        dest.writeString(this.tbl);
        dest.writeString(this.tbl_https);
        dest.writeString(this.pre);
        dest.writeString(this.pre_https);
        dest.writeString(this.sl);
        dest.writeString(this.sl_https);
        dest.writeString(this.oss);
        dest.writeLong(this.gou_liang);
        dest.writeString(this.gl_text);
        dest.writeFloat(this.play_time);
        dest.writeInt(this.type);
        dest.writeInt(this.format);
        dest.writeString(this.update_time);
        dest.writeString(this.version);
        dest.writeString(this.old_version);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.gift_status);
        // writeParcelable records the concrete class along with the object, and it accepts null. A
        // gift without a backpack item therefore round-trips with knapsackEntity still null.
        dest.writeParcelable(this.knapsackEntity, flags);
    }

    /**
     * Mirrors writeToParcel step by step. It is reached only through CREATOR when Android rebuilds
     * a gift from a Parcel.
     */
    protected GiftEntity(Parcel in) {
        this.gid = in.readInt();
        this.name = in.readString();
        this.src = in.readString();
        this.apng = in.readString();
        this.apng_https = in.readString();
        this.tbl = in.readString();
        this.tbl_https = in.readString();
        this.pre = in.readString();
        this.pre_https = in.readString();
        this.sl = in.readString();
        this.sl_https = in.readString();
        this.oss = in.readString();
        this.gou_liang = in.readLong();
        this.gl_text = in.readString();
        this.play_time = in.readFloat();
        this.type = in.readInt();
        this.format = in.readInt();
        this.update_time = in.readString();
        this.version = in.readString();
        this.old_version = in.readString();
        this.fileSize = in.readLong();
        this.gift_status = in.readInt();
        // KnapsackEntity's class loader is passed so that the class name written by
        // writeParcelable can be resolved when the object is rebuilt.
        this.knapsackEntity = in.readParcelable(KnapsackEntity.class.getClassLoader());
    }

    /**
     * Android calls this factory to rebuild single gifts and typed arrays of them. GiftListEntity
     * also passes it to createTypedArrayList. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<GiftEntity> CREATOR = new Parcelable.Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel source) {
            return new GiftEntity(source);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };
}
