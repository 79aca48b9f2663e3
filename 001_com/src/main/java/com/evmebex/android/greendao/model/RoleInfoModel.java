package com.evmebex.android.greendao.model;

/**
 * A stored role list of a user: the JSON of the roles with the time it was saved.
 */
public class RoleInfoModel {

    private Long _id;
    private String user_id;
    private String data;
    private long update_time;

    public RoleInfoModel() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
