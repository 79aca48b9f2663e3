package com.evmebex.android.pay.bean;

/**
 * The state of an order after payment: 2 or 3 paid, 21 go to the chat with user_id, 22 failed.
 */
public class PayResultInfo {
    private int status;
    private int user_id;
    private String user_name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
