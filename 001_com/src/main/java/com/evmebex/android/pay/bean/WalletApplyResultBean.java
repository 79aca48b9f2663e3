package com.evmebex.android.pay.bean;

/**
 * The answer to a withdrawal application; desc is shown to the user.
 */
public class WalletApplyResultBean {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
