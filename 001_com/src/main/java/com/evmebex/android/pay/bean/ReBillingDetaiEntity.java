package com.evmebex.android.pay.bean;

/**
 * One bill of the wallet: what it was for, when, its kind and the signed amount ("+5.00").
 */
public class ReBillingDetaiEntity {
    private String biz_desc;
    private String biz_type;
    private String trade_time;
    private String trade_fee_str;

    public String getBiz_desc() {
        return biz_desc;
    }

    public void setBiz_desc(String biz_desc) {
        this.biz_desc = biz_desc;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getTrade_fee_str() {
        return trade_fee_str;
    }

    public void setTrade_fee_str(String trade_fee_str) {
        this.trade_fee_str = trade_fee_str;
    }
}
