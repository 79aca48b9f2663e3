/*
 * Holds a list of per-game entries plus four summary strings, and lets Android carry the whole
 * structure through a Parcel. WzryRecord writes its four strings and then its ListBean list. Each
 * ListBean writes its nineteen strings. The protected Parcel constructors read these back in
 * exactly the same order, and the CREATOR fields call those constructors. Every scalar value,
 * including counts and results, is kept as text, and the boolean helpers test it by exact string
 * comparison rather than by parsing numbers.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.lib.utils.StringUtils;

import java.util.List;

public class WzryRecord implements Parcelable {

    /**
     * Read only by isHideRecord, where any value other than the exact text "0" counts as hidden.
     */
    private String hide;
    private String straightWin;
    private String straightLose;
    private String more;
    /**
     * Sent with writeTypedList and rebuilt through ListBean.CREATOR, so elements come back as
     * plain ListBean objects.
     */
    private List<ListBean> list;

    /**
     * Leaves every field null; such a record still survives a parcel round trip, because
     * writeString and writeTypedList both encode null and read it back as null.
     */
    public WzryRecord() {
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getStraightWin() {
        return straightWin;
    }

    public void setStraightWin(String straightWin) {
        this.straightWin = straightWin;
    }

    public String getStraightLose() {
        return straightLose;
    }

    public void setStraightLose(String straightLose) {
        this.straightLose = straightLose;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through getList
     * and in any later writeToParcel call.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only the exact text "0" gives false; null, "", "1" and " 0" all give true, since
     * String.equals on a literal tolerates a null argument.
     */
    public boolean isHideRecord() {
        return !"0".equals(hide);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hide);
        dest.writeString(this.straightWin);
        dest.writeString(this.straightLose);
        dest.writeString(this.more);
        // A null list is written as a length marker, and createTypedArrayList turns it back into
        // null rather than an empty list.
        dest.writeTypedList(this.list);
    }

    /**
     * Must read in the same sequence as writeToParcel writes. This is what CREATOR calls,
     * including when WzryRoleDetail unparcels its record field.
     */
    protected WzryRecord(Parcel in) {
        this.hide = in.readString();
        this.straightWin = in.readString();
        this.straightLose = in.readString();
        this.more = in.readString();
        // Uses ListBean.CREATOR directly, because writeTypedList records no class name per
        // element.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Parcel finds this static field when it rebuilds a WzryRecord, for example from
     * readParcelable in WzryRoleDetail, and delegates to the protected constructor.
     */
    public static final Parcelable.Creator<WzryRecord> CREATOR = new Parcelable.Creator<WzryRecord>() {
        @Override
        public WzryRecord createFromParcel(Parcel source) {
            return new WzryRecord(source);
        }

        @Override
        public WzryRecord[] newArray(int size) {
            return new WzryRecord[size];
        }
    };

    /**
     * One entry of the record list. All nineteen fields are strings, so numbers arrive and stay as
     * text, and any arithmetic on them has to parse them first.
     */
    public static class ListBean implements Parcelable {

        private String wincamp;
        private String mapName;
        private String dteventtime;
        private String killcnt;
        private String deadcnt;
        private String assistcnt;
        private String mvpcnt;
        private String pvpType;
        private String gameSeq;
        private String relaySvrId;
        private String gameSvrId;
        private String losemvp;
        private String gameresult;
        private String gradeGame;
        private String heroIcon;
        private String output;
        private String score;
        private String occupy;
        private String url;

        public ListBean() {
        }

        public String getGradeGame() {
            return gradeGame;
        }

        public void setGradeGame(String gradeGame) {
            this.gradeGame = gradeGame;
        }

        public String getWincamp() {
            return wincamp;
        }

        public void setWincamp(String wincamp) {
            this.wincamp = wincamp;
        }

        public String getMapName() {
            return mapName;
        }

        public void setMapName(String mapName) {
            this.mapName = mapName;
        }

        public String getDteventtime() {
            return dteventtime;
        }

        public void setDteventtime(String dteventtime) {
            this.dteventtime = dteventtime;
        }

        public String getKillcnt() {
            return killcnt;
        }

        public void setKillcnt(String killcnt) {
            this.killcnt = killcnt;
        }

        public String getDeadcnt() {
            return deadcnt;
        }

        public void setDeadcnt(String deadcnt) {
            this.deadcnt = deadcnt;
        }

        public String getAssistcnt() {
            return assistcnt;
        }

        public void setAssistcnt(String assistcnt) {
            this.assistcnt = assistcnt;
        }

        public String getMvpcnt() {
            return mvpcnt;
        }

        public void setMvpcnt(String mvpcnt) {
            this.mvpcnt = mvpcnt;
        }

        public String getPvpType() {
            return pvpType;
        }

        public void setPvpType(String pvpType) {
            this.pvpType = pvpType;
        }

        public String getGameSeq() {
            return gameSeq;
        }

        public void setGameSeq(String gameSeq) {
            this.gameSeq = gameSeq;
        }

        public String getRelaySvrId() {
            return relaySvrId;
        }

        public void setRelaySvrId(String relaySvrId) {
            this.relaySvrId = relaySvrId;
        }

        public String getGameSvrId() {
            return gameSvrId;
        }

        public void setGameSvrId(String gameSvrId) {
            this.gameSvrId = gameSvrId;
        }

        public String getLosemvp() {
            return losemvp;
        }

        public void setLosemvp(String losemvp) {
            this.losemvp = losemvp;
        }

        public String getHeroIcon() {
            return heroIcon;
        }

        public void setHeroIcon(String heroIcon) {
            this.heroIcon = heroIcon;
        }

        public String getOutput() {
            return output;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getOccupy() {
            return occupy;
        }

        public void setOccupy(String occupy) {
            this.occupy = occupy;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGameresult() {
            return gameresult;
        }

        public void setGameresult(String gameresult) {
            this.gameresult = gameresult;
        }

        /**
         * Only the exact text "1" gives true. null, "", "0" and "01" all give false, because the
         * equals test alone decides and the StringUtils check can only narrow the result further.
         */
        public boolean isWin() {
            return (!StringUtils.isEmptyOrNullStr(gameresult)) && "1".equals(gameresult);
        }

        /**
         * Apart from values that StringUtils.isEmptyOrNullStr rejects, any text other than exactly
         * "0" counts. So "2" and even "00" give true, while "0" gives false.
         */
        public boolean isMvp(){
            return (!StringUtils.isEmptyOrNullStr(mvpcnt)) && (!"0".equals(mvpcnt));
        }

        /**
         * Applies the same rule as isMvp to losemvp. For example, "1" gives true and "0" gives
         * false.
         */
        public boolean isLoseMvp(){
            return (!StringUtils.isEmptyOrNullStr(losemvp)) && (!"0".equals(losemvp));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.wincamp);
            dest.writeString(this.mapName);
            dest.writeString(this.dteventtime);
            dest.writeString(this.killcnt);
            dest.writeString(this.deadcnt);
            dest.writeString(this.assistcnt);
            dest.writeString(this.mvpcnt);
            dest.writeString(this.pvpType);
            dest.writeString(this.gameSeq);
            dest.writeString(this.relaySvrId);
            dest.writeString(this.gameSvrId);
            dest.writeString(this.losemvp);
            dest.writeString(this.gameresult);
            dest.writeString(this.gradeGame);
            dest.writeString(this.heroIcon);
            dest.writeString(this.output);
            dest.writeString(this.score);
            dest.writeString(this.occupy);
            dest.writeString(this.url);
        }

        /**
         * Reads nineteen strings in the same sequence writeToParcel wrote them. An added field
         * must go into both methods at the same position, or every later value shifts by one.
         */
        protected ListBean(Parcel in) {
            this.wincamp = in.readString();
            this.mapName = in.readString();
            this.dteventtime = in.readString();
            this.killcnt = in.readString();
            this.deadcnt = in.readString();
            this.assistcnt = in.readString();
            this.mvpcnt = in.readString();
            this.pvpType = in.readString();
            this.gameSeq = in.readString();
            this.relaySvrId = in.readString();
            this.gameSvrId = in.readString();
            this.losemvp = in.readString();
            this.gameresult = in.readString();
            this.gradeGame = in.readString();
            this.heroIcon = in.readString();
            this.output = in.readString();
            this.score = in.readString();
            this.occupy = in.readString();
            this.url = in.readString();
        }

        /**
         * Used by WzryRecord's createTypedArrayList to rebuild each list element.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
