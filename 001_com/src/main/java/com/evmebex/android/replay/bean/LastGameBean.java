/*
 * Holds one game choice as plain fields: game, platform area, current and target rank names and
 * ids, scores, region ids, play type, chosen sex and a price string. It passes them between
 * Android components as a Parcelable. writeToParcel writes every field in one fixed sequence, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same sequence. A Parcel
 * carries no field names, so adding, removing or reordering a field on one side only moves every
 * later value onto the wrong field.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LastGameBean implements Parcelable{
    /**
     * A long, not an int, so both sides use writeLong and readLong for it.
     */
    private long game_id;//游戏Id
    private String game_name;//游戏名
    private String game_icon;//游戏图标
    private String platform_area;//平台区域
    private String currentDan;//当前段位的名字
    private String targetDan;//目标段位的名字
    /**
     * Kept as a String, not a number, so it is parceled with writeString and may be null.
     */
    private String price;//订单价格
    /**
     * The four score fields and the two region ids are plain ints written back to back. Their
     * meaning comes only from their place in the sequence, so swapping two of them in one method
     * alone silently exchanges their values.
     */
    private int current_score1;
    private int current_score2;
    private int target_score1;
    private int target_score2;
    private int region_Id1;
    private int region_Id2;
    /**
     * Stored in the Parcel as one byte: 1 for true, 0 for false.
     */
    private boolean isSwitch;
    private int current_id1;//当前段位一级Id
    private int current_id2;//当前段位二级Id
    private int target_id1;//目标段位一级ID
    private int target_id2;//目标段位二级Id
    private int play_type;//游戏模式
    private String play_typeName;//游戏模式描述
    private int selectSex;//选择性别
    private int curNum;
    /**
     * This is the last value written and read, so a new field added after it must go at the end of
     * both writeToParcel and the Parcel constructor.
     */
    private String choiceErrMsg;

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getPlatform_area() {
        return platform_area;
    }

    public void setPlatform_area(String platform_area) {
        this.platform_area = platform_area;
    }

    public String getCurrentDan() {
        return currentDan;
    }

    public void setCurrentDan(String currentDan) {
        this.currentDan = currentDan;
    }

    public String getTargetDan() {
        return targetDan;
    }

    public void setTargetDan(String targetDan) {
        this.targetDan = targetDan;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCurrent_score1() {
        return current_score1;
    }

    public void setCurrent_score1(int current_score1) {
        this.current_score1 = current_score1;
    }

    public int getCurrent_score2() {
        return current_score2;
    }

    public void setCurrent_score2(int current_score2) {
        this.current_score2 = current_score2;
    }

    public int getTarget_score1() {
        return target_score1;
    }

    public void setTarget_score1(int target_score1) {
        this.target_score1 = target_score1;
    }

    public int getTarget_score2() {
        return target_score2;
    }

    public void setTarget_score2(int target_score2) {
        this.target_score2 = target_score2;
    }

    public int getRegion_Id1() {
        return region_Id1;
    }

    public void setRegion_Id1(int region_Id1) {
        this.region_Id1 = region_Id1;
    }

    public int getRegion_Id2() {
        return region_Id2;
    }

    public void setRegion_Id2(int region_Id2) {
        this.region_Id2 = region_Id2;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    /**
     * Assigns without this. because the parameter is named aSwitch and does not shadow the field.
     */
    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public int getCurrent_id1() {
        return current_id1;
    }

    public void setCurrent_id1(int current_id1) {
        this.current_id1 = current_id1;
    }

    public int getCurrent_id2() {
        return current_id2;
    }

    public void setCurrent_id2(int current_id2) {
        this.current_id2 = current_id2;
    }

    public int getTarget_id1() {
        return target_id1;
    }

    public void setTarget_id1(int target_id1) {
        this.target_id1 = target_id1;
    }

    public int getTarget_id2() {
        return target_id2;
    }

    public void setTarget_id2(int target_id2) {
        this.target_id2 = target_id2;
    }

    public int getPlay_type() {
        return play_type;
    }

    public void setPlay_type(int play_type) {
        this.play_type = play_type;
    }

    public String getPlay_typeName() {
        return play_typeName;
    }

    public void setPlay_typeName(String play_typeName) {
        this.play_typeName = play_typeName;
    }

    public int getSelectSex() {
        return selectSex;
    }

    public void setSelectSex(int selectSex) {
        this.selectSex = selectSex;
    }

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public void setChoiceErrMsg(String choiceErrMsg) {
        this.choiceErrMsg = choiceErrMsg;
    }

    public String getChoiceErrMsg() {
        return choiceErrMsg;
    }

    /**
     * Empty no-argument constructor, so an instance can be created and filled through the setters.
     * Numbers start at 0, isSwitch at false and strings at null.
     */
    public LastGameBean() {

    }

    @Override
    public int describeContents() {
        // 0: the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.game_icon);
        dest.writeString(this.platform_area);
        dest.writeString(this.currentDan);
        dest.writeString(this.targetDan);
        dest.writeString(this.price);
        dest.writeInt(this.current_score1);
        dest.writeInt(this.current_score2);
        dest.writeInt(this.target_score1);
        dest.writeInt(this.target_score2);
        dest.writeInt(this.region_Id1);
        dest.writeInt(this.region_Id2);
        // Example: true writes 0x01, which the reader's readByte() != 0x00 turns back into true;
        // false writes 0x00 and reads back as false.
        dest.writeByte(this.isSwitch ? (byte) 0x01 : (byte) 0x00);
        dest.writeInt(this.current_id1);
        dest.writeInt(this.current_id2);
        dest.writeInt(this.target_id1);
        dest.writeInt(this.target_id2);
        dest.writeInt(this.play_type);
        dest.writeString(this.play_typeName);
        dest.writeInt(this.selectSex);
        dest.writeInt(this.curNum);
        dest.writeString(this.choiceErrMsg);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, starting with the long game_id.
     * Each read advances the Parcel, so one missing or extra read misaligns all the rest.
     */
    protected LastGameBean(Parcel in) {
        this.game_id = in.readLong();
        this.game_name = in.readString();
        this.game_icon = in.readString();
        this.platform_area = in.readString();
        this.currentDan = in.readString();
        this.targetDan = in.readString();
        this.price = in.readString();
        this.current_score1 = in.readInt();
        this.current_score2 = in.readInt();
        this.target_score1 = in.readInt();
        this.target_score2 = in.readInt();
        this.region_Id1 = in.readInt();
        this.region_Id2 = in.readInt();
        this.isSwitch = in.readByte() != 0x00;
        this.current_id1 = in.readInt();
        this.current_id2 = in.readInt();
        this.target_id1 = in.readInt();
        this.target_id2 = in.readInt();
        this.play_type = in.readInt();
        this.play_typeName = in.readString();
        this.selectSex = in.readInt();
        this.curNum = in.readInt();
        this.choiceErrMsg = in.readString();
    }

    /**
     * The framework finds this public static final CREATOR by name to rebuild LastGameBean
     * objects, and arrays of them, from a Parcel.
     */
    public static final Creator<LastGameBean> CREATOR = new Creator<LastGameBean>() {
        @Override
        public LastGameBean createFromParcel(Parcel source) {
            return new LastGameBean(source);
        }

        @Override
        public LastGameBean[] newArray(int size) {
            return new LastGameBean[size];
        }
    };
}
