/*
 * Holds one wallet account record as a flat set of amount, status, withdrawal-limit and
 * description fields, read and written through plain getters and setters. It implements Parcelable
 * so a record can be put into a Bundle or Intent and rebuilt on the other side. The Parcel
 * constructor and writeToParcel together define one field layout that both sides must follow in
 * the same order. CREATOR connects that constructor to Android's Parcelable machinery. Several
 * amounts are kept both as an int and as a ready-made string, and nothing here keeps each pair in
 * step.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor takes a Parcel, so Java supplies no no-argument constructor for
 * this class.
 */
public class WalletInfoEntity implements Parcelable{

    /**
     * total_amount_str : 总金额
     * account_type : 账户类型
     * freeze_amount : 冻结金额
     * favor_str : 加成
     * freeze_amount_str : 冻结金额
     * create_time : 创建时间
     * id_card : 身份证号
     * balance_amount_str : 账户余额
     * account_status : 账户状态
     * min_withdraw : 最小提现金额
     * withdraw_account : 提现账户
     * update_time : 更新时间
     * descs : 说明信息
     * favor_desc : 加成描述
     * total_amount : 总金额
     * favor : 加成
     * accoount_desc : 账户描述
     * account_name : 账户名
     * balance_amount : 余额
     * max_withdraw : 最大提现金额
     * desc : 描述
     */

    private String total_amount_str;
    private int account_type;
    /**
     * Stored as a whole number next to freeze_amount_str; a setter on one does not touch the
     * other.
     */
    private int freeze_amount;
    private String favor_str;
    private String freeze_amount_str;
    private String create_time;
    private String id_card;
    private String balance_amount_str;
    private int account_status;
    /**
     * Sits between account_status and min_withdraw in the parcel layout, so its read and its write
     * must move together if it moves.
     */
    private int gou_hao;
    private String min_withdraw;
    private String withdraw_account;
    private String update_time;
    /**
     * The only collection field. It goes through writeStringList and createStringArrayList rather
     * than the scalar calls used for the other fields.
     */
    private List<String> descs;
    private String favor_desc;
    private int total_amount;
    /**
     * The only floating-point field, so it must be paired with readDouble and writeDouble. An int
     * call here would shift every later field.
     */
    private double favor;
    private String accoount_desc;
    private String account_name;
    private int balance_amount;
    private String max_withdraw;
    private String desc;

    /**
     * Reads each field in the same position and with the same type as writeToParcel writes it. For
     * example, reading favor with readInt would leave the remaining bytes of the double in the
     * stream, and every field from accoount_desc onward would come back wrong.
     */
    protected WalletInfoEntity(Parcel in) {
        total_amount_str = in.readString();
        account_type = in.readInt();
        freeze_amount = in.readInt();
        favor_str = in.readString();
        freeze_amount_str = in.readString();
        create_time = in.readString();
        id_card = in.readString();
        balance_amount_str = in.readString();
        account_status = in.readInt();
        gou_hao = in.readInt();
        min_withdraw = in.readString();
        withdraw_account = in.readString();
        update_time = in.readString();
        // Must stay at this position to match writeStringList in writeToParcel.
        descs = in.createStringArrayList();
        favor_desc = in.readString();
        total_amount = in.readInt();
        favor = in.readDouble();
        accoount_desc = in.readString();
        account_name = in.readString();
        balance_amount = in.readInt();
        max_withdraw = in.readString();
        desc = in.readString();
    }

    /**
     * Writes the 22 fields in the fixed order the Parcel constructor expects. Any field added to
     * the class needs a write here and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total_amount_str);
        dest.writeInt(account_type);
        dest.writeInt(freeze_amount);
        dest.writeString(favor_str);
        dest.writeString(freeze_amount_str);
        dest.writeString(create_time);
        dest.writeString(id_card);
        dest.writeString(balance_amount_str);
        dest.writeInt(account_status);
        dest.writeInt(gou_hao);
        dest.writeString(min_withdraw);
        dest.writeString(withdraw_account);
        dest.writeString(update_time);
        dest.writeStringList(descs);
        dest.writeString(favor_desc);
        dest.writeInt(total_amount);
        dest.writeDouble(favor);
        dest.writeString(accoount_desc);
        dest.writeString(account_name);
        dest.writeInt(balance_amount);
        dest.writeString(max_withdraw);
        dest.writeString(desc);
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor, which is what the non-zero
     * flag would report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks for a public static final field with exactly this name when unparcelling, so
     * it must not be renamed.
     */
    public static final Creator<WalletInfoEntity> CREATOR = new Creator<WalletInfoEntity>() {

        @Override
        public WalletInfoEntity createFromParcel(Parcel in) {
            return new WalletInfoEntity(in);
        }

        // Supplies typed arrays when a Parcel holds a whole array of these records.
        @Override
        public WalletInfoEntity[] newArray(int size) {
            return new WalletInfoEntity[size];
        }

    };

    public void setTotal_amount_str(String total_amount_str) {
        this.total_amount_str = total_amount_str;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setFreeze_amount(int freeze_amount) {
        this.freeze_amount = freeze_amount;
    }

    public void setFavor_str(String favor_str) {
        this.favor_str = favor_str;
    }

    public void setFreeze_amount_str(String freeze_amount_str) {
        this.freeze_amount_str = freeze_amount_str;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setBalance_amount_str(String balance_amount_str) {
        this.balance_amount_str = balance_amount_str;
    }

    public void setAccount_status(int account_status) {
        this.account_status = account_status;
    }

    public void setGou_hao(int gou_hao) {
        this.gou_hao = gou_hao;
    }

    public void setMin_withdraw(String min_withdraw) {
        this.min_withdraw = min_withdraw;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference show up in
     * this record and in what gets parcelled.
     */
    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public void setFavor_desc(String favor_desc) {
        this.favor_desc = favor_desc;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public void setFavor(double favor) {
        this.favor = favor;
    }

    public void setAccoount_desc(String accoount_desc) {
        this.accoount_desc = accoount_desc;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setBalance_amount(int balance_amount) {
        this.balance_amount = balance_amount;
    }

    public void setMax_withdraw(String max_withdraw) {
        this.max_withdraw = max_withdraw;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTotal_amount_str() {
        return total_amount_str;
    }

    public int getAccount_type() {
        return account_type;
    }

    public int getFreeze_amount() {
        return freeze_amount;
    }

    public String getFavor_str() {
        return favor_str;
    }

    public String getFreeze_amount_str() {
        return freeze_amount_str;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId_card() {
        return id_card;
    }

    public String getBalance_amount_str() {
        return balance_amount_str;
    }

    public int getAccount_status() {
        return account_status;
    }

    public int getGou_hao() {
        return gou_hao;
    }

    public String getMin_withdraw() {
        return min_withdraw;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this record.
     */
    public List<String> getDescs() {
        return descs;
    }

    public String getFavor_desc() {
        return favor_desc;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public double getFavor() {
        return favor;
    }

    public String getAccoount_desc() {
        return accoount_desc;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getBalance_amount() {
        return balance_amount;
    }

    public String getMax_withdraw() {
        return max_withdraw;
    }

    public String getDesc() {
        return desc;
    }
}
