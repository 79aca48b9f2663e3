package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The income wallet: balance, the withdrawal account on file and the texts shown with them.
 */
public class PayWalletEntity implements Parcelable {
    private String balance_amount_str;
    private String withdraw_account;
    private String account_name;
    private String desc;
    private String[] balanceDescs;

    public PayWalletEntity() {
    }

    protected PayWalletEntity(Parcel in) {
        balance_amount_str = in.readString();
        withdraw_account = in.readString();
        account_name = in.readString();
        desc = in.readString();
        balanceDescs = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance_amount_str);
        dest.writeString(withdraw_account);
        dest.writeString(account_name);
        dest.writeString(desc);
        dest.writeStringArray(balanceDescs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayWalletEntity> CREATOR = new Creator<PayWalletEntity>() {
        @Override
        public PayWalletEntity createFromParcel(Parcel in) {
            return new PayWalletEntity(in);
        }

        @Override
        public PayWalletEntity[] newArray(int size) {
            return new PayWalletEntity[size];
        }
    };

    public String getBalance_amount_str() {
        return balance_amount_str;
    }

    public void setBalance_amount_str(String balance_amount_str) {
        this.balance_amount_str = balance_amount_str;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String[] getBalanceDescs() {
        return balanceDescs;
    }

    public void setBalanceDescs(String[] balanceDescs) {
        this.balanceDescs = balanceDescs;
    }
}
