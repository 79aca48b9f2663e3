package com.evmebex.android.reyard.bean.dbbean;

/**
 * The moments a user collected, as last loaded: collect is their list as JSON.
 */
public class DbCollectBean {

    private String user_id;
    private String collect;

    public DbCollectBean() {
    }

    public DbCollectBean(String user_id, String collect) {
        this.user_id = user_id;
        this.collect = collect;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

}
