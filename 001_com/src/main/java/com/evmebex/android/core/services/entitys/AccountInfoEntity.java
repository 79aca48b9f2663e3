package com.evmebex.android.core.services.entitys;

/**
 * The wallet account: balance and the bound Alipay account.
 */
public class AccountInfoEntity extends PayWalletEntity {
    private String balance;
    private String alipayUserId;
    private String alipayAuthCode;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getAlipayAuthCode() {
        return alipayAuthCode;
    }

    public void setAlipayAuthCode(String alipayAuthCode) {
        this.alipayAuthCode = alipayAuthCode;
    }
}
