/*
 * Holds one recent match record, mostly strings plus key-value beans and a list of icon beans, and
 * sends it through Parcel. setGoomType derives the private goomType from a bean's moretype. That
 * derived value is parcelled with the rest, so it survives a trip between components only if it is
 * set before writing. The fields are public as well as having getters and setters, yet the Parcel
 * constructor and writeToParcel must keep one field order.
 */
package com.evmebex.android.rebindgames.entity.jdqs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class JdqsRecentBean implements Parcelable {

    /**
     * rounds : 57
     * region : {"desc":"亚服","raw":"ASIA"}
     * mode : {"desc":"简易模式","raw":"Easy_mode"}
     * type : {"desc":"国服大乱斗","raw":"king_bigpk"}
     * rank : 第12名
     * time : 04分03秒
     * beginTime : 开始时间
     * kill : 9
     * ratingChange : +1
     * score：战绩分数
     * moretype:详情页类型
     *
     * linkUrl : 连接url
     * icon : [{"title":"生存者","desc":"本场存活时间>10min","url":"图标url"}]
     * sourceId : 一个什么鬼id -。-
     */

    public String rounds;
    public JdqsKeyValueBean region;
    public JdqsKeyValueBean mode;
    public JdqsKeyValueBean type;
    public String rank;
    public String time;
    public String beginTime;
    public String kill;
    public String ratingChange;
    public String score;
    public String linkUrl;
    /**
     * Has no plain setter; it is assigned only by setGoomType or read back from a Parcel.
     */
    private String goomType;//图标类型
    public String sourceId;
    public String moretype;
    public JdqsKeyValueBean map;
    public List<JdqsIconBean> icon;

    public JdqsRecentBean() {
    }

    /**
     * Read order differs from declaration order: map is read right after type and goomType last,
     * exactly as writeToParcel writes them. Keeping the declarations aligned does not matter;
     * keeping these two methods aligned does.
     */
    protected JdqsRecentBean(Parcel in) {
        rounds = in.readString();
        // The four key-value beans are read with the same class loader so Parcel can resolve the
        // class name it stored for each; a null bean returns as null.
        region = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        mode = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        type = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        map = in.readParcelable(JdqsKeyValueBean.class.getClassLoader());
        rank = in.readString();
        time = in.readString();
        beginTime = in.readString();
        kill = in.readString();
        ratingChange = in.readString();
        score = in.readString();
        linkUrl = in.readString();
        // icon is declared as List but always comes back as an ArrayList, or null if it was
        // written as null.
        icon = in.createTypedArrayList(JdqsIconBean.CREATOR);
        sourceId = in.readString();
        moretype = in.readString();
        goomType = in.readString();
    }

    public static final Creator<JdqsRecentBean> CREATOR = new Creator<JdqsRecentBean>() {
        @Override
        public JdqsRecentBean createFromParcel(Parcel in) {
            return new JdqsRecentBean(in);
        }

        @Override
        public JdqsRecentBean[] newArray(int size) {
            return new JdqsRecentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads against; a new field must
        // be added at the same spot in both.
        dest.writeString(rounds);
        dest.writeParcelable(region, flags);
        dest.writeParcelable(mode, flags);
        dest.writeParcelable(type, flags);
        dest.writeParcelable(map, flags);
        dest.writeString(rank);
        dest.writeString(time);
        dest.writeString(beginTime);
        dest.writeString(kill);
        dest.writeString(ratingChange);
        dest.writeString(score);
        dest.writeString(linkUrl);
        dest.writeTypedList(icon);
        dest.writeString(sourceId);
        dest.writeString(moretype);
        dest.writeString(goomType);
    }

    public String getGoomType() {
        return goomType;
    }

    /**
     * Reads moretype from the given bean, not from this one, stores the chosen value in goomType
     * and returns it. "2" maps to "2"; "1", null, empty or any other text such as "3" gives "1".
     * The isEmpty check guards the equals calls against a null moretype.
     */
    public String setGoomType(JdqsRecentBean jdqsRecentBean) {
        String moreType = jdqsRecentBean.getMoretype();
        if(!TextUtils.isEmpty(moreType) && moreType.equals("1"))
        {
            this.goomType = "1";//普通类型的战绩
            return "1";
        }else if(!TextUtils.isEmpty(moreType) && moreType.equals("2"))
        {
            this.goomType = "2";//图片类型的战绩--排位以及5v5的
            return "2";
        }else{
            this.goomType = "1";
            return "1";
        }
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public JdqsKeyValueBean getRegion() {
        return region;
    }

    public void setRegion(JdqsKeyValueBean region) {
        this.region = region;
    }

    public JdqsKeyValueBean getMode() {
        return mode;
    }

    public void setMode(JdqsKeyValueBean mode) {
        this.mode = mode;
    }

    public JdqsKeyValueBean getType() {
        return type;
    }

    public void setType(JdqsKeyValueBean type) {
        this.type = type;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getKill() {
        return kill;
    }

    public void setKill(String kill) {
        this.kill = kill;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRatingChange() {
        return ratingChange;
    }

    public void setRatingChange(String ratingChange) {
        this.ratingChange = ratingChange;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * moretype is the input setGoomType examines; changing it later does not update goomType until
     * setGoomType is called again.
     */
    public String getMoretype() {
        return moretype;
    }

    public void setMoretype(String moretype) {
        this.moretype = moretype;
    }

    public List<JdqsIconBean> getIcon() {
        return icon;
    }

    public void setIcon(List<JdqsIconBean> icon) {
        this.icon = icon;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public JdqsKeyValueBean getMap() {
        return map;
    }

    public void setMap(JdqsKeyValueBean map) {
        this.map = map;
    }
}
