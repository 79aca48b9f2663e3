/*
 * Describes one game entry for a user: game id, god_id, level id and name, order count, score,
 * status, price, ut, sex and an update time, all parcelable. game_id, highest_level_id, status,
 * sex and update_time are primitive longs and ints, while the count, score and price are kept as
 * strings. writeToParcel and the Parcel constructor handle the twelve fields in the same order
 * with matching types, so a long must be read with readLong and an int with readInt at the same
 * position.
 */
package com.evmebex.android.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPlayGameEntity implements Parcelable {
    /**
     * Primitive long, so an unset id is 0, not null.
     */
    private long game_id;//: 493, ----  主键id
    private String god_id;// -----json 的userid
    private int highest_level_id;//: 693, ---------游戏等级id
    private String game_name;// ----------------游戏名称
    /**
     * Stored as text, not a number; callers that need arithmetic parse it themselves, for example
     * "111" to 111.
     */
    private String accept_num;//: "111", ----------陪玩接单数
    private String score;//: "1.0", -------------------陪玩分
    /**
     * The int code is stored as given; nothing in this class checks that it falls within the
     * listed range of 0 to 4.
     */
    private int status;//: 2, -------------------- 游戏状态（0:默认 、1已认证 、2审核中、 3已拒绝 、4已失效）
    private String highest_level_desc;//: "ds", -----游戏等级名称
    private String pw_price;//: "2.00", --------------陪玩单价
    private String ut;//: "222", ‐‐‐‐‐‐‐‐‐‐‐‐陪玩时长
    private int sex;//: 1, ----------------------游戏性别（0:默认男 、1男、2女）
    private long update_time;//: 1446560501 ----用户陪玩游戏表的更新时间

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getGod_id() {
        return god_id;
    }

    public void setGod_id(String god_id) {
        this.god_id = god_id;
    }

    public int getHighest_level_id() {
        return highest_level_id;
    }

    public void setHighest_level_id(int highest_level_id) {
        this.highest_level_id = highest_level_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(String accept_num) {
        this.accept_num = accept_num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHighest_level_desc() {
        return highest_level_desc;
    }

    public void setHighest_level_desc(String highest_level_desc) {
        this.highest_level_desc = highest_level_desc;
    }

    public String getPw_price() {
        return pw_price;
    }

    public void setPw_price(String pw_price) {
        this.pw_price = pw_price;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mixes primitive and string writes; a readLong in place of readInt at any step would
        // misalign every later field, since a Parcel keeps no field names.
        dest.writeLong(this.game_id);
        dest.writeString(this.god_id);
        dest.writeInt(this.highest_level_id);
        dest.writeString(this.game_name);
        dest.writeString(this.accept_num);
        dest.writeString(this.score);
        dest.writeInt(this.status);
        dest.writeString(this.highest_level_desc);
        dest.writeString(this.pw_price);
        dest.writeString(this.ut);
        dest.writeInt(this.sex);
        // update_time is the last value written, as a long.
        dest.writeLong(this.update_time);
    }

    public UserPlayGameEntity() {
    }

    protected UserPlayGameEntity(Parcel in) {
        // Reads in the same order and types as writeToParcel: long, string, int, three strings,
        // int, three strings, int, long.
        this.game_id = in.readLong();
        this.god_id = in.readString();
        this.highest_level_id = in.readInt();
        this.game_name = in.readString();
        this.accept_num = in.readString();
        this.score = in.readString();
        this.status = in.readInt();
        this.highest_level_desc = in.readString();
        this.pw_price = in.readString();
        this.ut = in.readString();
        this.sex = in.readInt();
        this.update_time = in.readLong();
    }

    public static final Creator<UserPlayGameEntity> CREATOR = new Creator<UserPlayGameEntity>() {
        @Override
        public UserPlayGameEntity createFromParcel(Parcel source) {
            return new UserPlayGameEntity(source);
        }

        @Override
        public UserPlayGameEntity[] newArray(int size) {
            return new UserPlayGameEntity[size];
        }
    };
}
