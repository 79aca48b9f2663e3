package com.evmebex.android.pay.bean;

/**
 * One recharge choice: its id, the dog food it buys and the cash it costs.
 */
public class RcListBean {
    private int r_id;
    private String gou_liang;
    private String cash;

    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public String getGou_liang() {
        return gou_liang;
    }

    public void setGou_liang(String gou_liang) {
        this.gou_liang = gou_liang;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
