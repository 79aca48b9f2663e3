/*
 * Aggregates one role's profile, a set of display and statistic strings plus nested objects and
 * lists, and carries the whole tree through an Android Parcel. writeToParcel emits twenty-five
 * strings, then five nested Parcelables, four typed lists and one final Parcelable. The protected
 * Parcel constructor reads that same sequence back, and CREATOR exposes it to Parcel. Single
 * nested objects travel with writeParcelable/readParcelable, which record a class name; the lists
 * travel with writeTypedList/createTypedArrayList, which rely on each element type's CREATOR. The
 * gameConfig field stays outside this sequence.
 */
package com.evmebex.android.rebindgames.entity.wzry;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.rebindgames.entity.GameConfig;

import java.util.List;

public class WzryRoleDetail implements Parcelable {

    private String roleName;
    private String areaServerText;
    private String jobName;
    private String totalCount;
    private String job;
    private String winRate;
    private String mvpNum;
    private String lastUpdateTime;
    private String roleId;
    private String roleIcon;
    private String share_title;
    private String share_content;
    private String qr_code;
    private String jobIcon;
    private String h5_lastUpdateTime;


    /**
     * gameConfig is neither written by writeToParcel nor read by the Parcel constructor. A copy
     * rebuilt through CREATOR therefore has gameConfig null, and whoever unparcels it must set it
     * again if it is needed.
     */
    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    private GameConfig gameConfig;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getH5_lastUpdateTime() {
        return h5_lastUpdateTime;
    }

    public void setH5_lastUpdateTime(String h5_lastUpdateTime) {
        this.h5_lastUpdateTime = h5_lastUpdateTime;
    }

    /**
     * Leaves every field null. That is still parcelable, since writeString, writeParcelable and
     * writeTypedList each encode null and read it back as null.
     */
    public WzryRoleDetail() {
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAreaServerText() {
        return areaServerText;
    }

    public void setAreaServerText(String areaServerText) {
        this.areaServerText = areaServerText;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getMvpNum() {
        return mvpNum;
    }

    public void setMvpNum(String mvpNum) {
        this.mvpNum = mvpNum;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getRoleIcon() {
        return roleIcon;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public String getJobIcon() {
        return jobIcon;
    }

    public void setJobIcon(String jobIcon) {
        this.jobIcon = jobIcon;
    }

    public String getCurrent_jobName() {
        return current_jobName;
    }

    public void setCurrent_jobName(String current_jobName) {
        this.current_jobName = current_jobName;
    }

    public String getCurrent_total() {
        return current_total;
    }

    public void setCurrent_total(String current_total) {
        this.current_total = current_total;
    }

    public String getCurrent_total_win() {
        return current_total_win;
    }

    public void setCurrent_total_win(String current_total_win) {
        this.current_total_win = current_total_win;
    }

    public String getCurrent_total_winrate() {
        return current_total_winrate;
    }

    public void setCurrent_total_winrate(String current_total_winrate) {
        this.current_total_winrate = current_total_winrate;
    }

    public String getCurrent_total_battle() {
        return current_total_battle;
    }

    public void setCurrent_total_battle(String current_total_battle) {
        this.current_total_battle = current_total_battle;
    }

    public String getHero_count() {
        return hero_count;
    }

    public void setHero_count(String hero_count) {
        this.hero_count = hero_count;
    }

    public String getMy_hero_count() {
        return my_hero_count;
    }

    public void setMy_hero_count(String my_hero_count) {
        this.my_hero_count = my_hero_count;
    }

    public String getHero_occupy() {
        return hero_occupy;
    }

    public void setHero_occupy(String hero_occupy) {
        this.hero_occupy = hero_occupy;
    }

    public String getUser_total_prcie() {
        return user_total_prcie;
    }

    public void setUser_total_prcie(String user_total_prcie) {
        this.user_total_prcie = user_total_prcie;
    }

    public String getHero_pool_url() {
        return hero_pool_url;
    }

    public void setHero_pool_url(String hero_pool_url) {
        this.hero_pool_url = hero_pool_url;
    }

    /**
     * Although declared after the accessors, these five strings fill positions 16 to 20 of the
     * parcel's string block, right after h5_lastUpdateTime.
     */
    private String current_jobName;
    private String current_total;
    private String current_total_win;
    private String current_total_winrate;
    private String current_total_battle;

    /**
     * These five strings fill positions 21 to 25, the end of the string block; the nested objects
     * follow them in the parcel.
     */
    private String hero_count;
    private String my_hero_count;
    private String hero_occupy;
    private String user_total_prcie;
    private String hero_pool_url;

    public WzryActivity getActivity() {
        return activity;
    }

    public void setActivity(WzryActivity activity) {
        this.activity = activity;
    }

    public WzryWeekly getWeekly() {
        return weekly;
    }

    public void setWeekly(WzryWeekly weekly) {
        this.weekly = weekly;
    }

    public WzryCareer getCareer() {
        return career;
    }

    public void setCareer(WzryCareer career) {
        this.career = career;
    }

    public WzryRecord getRecord() {
        return record;
    }

    public void setRecord(WzryRecord record) {
        this.record = record;
    }

    public WzryFight getFight() {
        return fight;
    }

    public void setFight(WzryFight fight) {
        this.fight = fight;
    }

    public List<WzryCompetition> getCompetition() {
        return competition;
    }

    public void setCompetition(List<WzryCompetition> competition) {
        this.competition = competition;
    }

    public List<WzryMatching> getMatching() {
        return matching;
    }

    public void setMatching(List<WzryMatching> matching) {
        this.matching = matching;
    }

    public List<WzryHero> getHero() {
        return hero;
    }

    public void setHero(List<WzryHero> hero) {
        this.hero = hero;
    }

    public List<WzryHeroPool> getHero_pool() {
        return hero_pool;
    }

    public void setHero_pool(List<WzryHeroPool> hero_pool) {
        this.hero_pool = hero_pool;
    }

    public WzryUserPrice getUser_prcie() {
        return user_prcie;
    }

    public void setUser_prcie(WzryUserPrice user_prcie) {
        this.user_prcie = user_prcie;
    }

    /**
     * The non-string parts go into the parcel after all twenty-five strings, in this declaration
     * order except that user_prcie follows the four lists. Each single type must be Parcelable and
     * each list element type must expose a CREATOR.
     */
    private WzryActivity activity;
    private WzryWeekly weekly;
    private WzryCareer career;
    private WzryRecord record;
    private WzryFight fight;
    private List<WzryCompetition> competition;
    private List<WzryMatching> matching;
    private List<WzryHero> hero;
    private List<WzryHeroPool> hero_pool;
    private WzryUserPrice user_prcie;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleName);
        dest.writeString(this.areaServerText);
        dest.writeString(this.jobName);
        dest.writeString(this.totalCount);
        dest.writeString(this.job);
        dest.writeString(this.winRate);
        dest.writeString(this.mvpNum);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.roleId);
        dest.writeString(this.roleIcon);
        dest.writeString(this.share_title);
        dest.writeString(this.share_content);
        dest.writeString(this.qr_code);
        dest.writeString(this.jobIcon);
        dest.writeString( this.h5_lastUpdateTime);
        dest.writeString( this.current_jobName);
        dest.writeString( this.current_total);
        dest.writeString( this.current_total_win);
        dest.writeString( this.current_total_winrate);
        dest.writeString( this.current_total_battle);
        dest.writeString( this.hero_count);
        dest.writeString( this.my_hero_count);
        dest.writeString( this.hero_occupy);
        dest.writeString( this.user_total_prcie);
        dest.writeString( this.hero_pool_url);
        // writeParcelable stores the object's class name before its contents, and a null object is
        // written as a null marker, which comes back as null.
        dest.writeParcelable(this.activity, flags);
        dest.writeParcelable(this.weekly, flags);
        dest.writeParcelable(this.career, flags);
        dest.writeParcelable(this.record, flags);
        dest.writeParcelable(this.fight, flags);
        // Each list is written as a size followed by its elements without class names, or as a
        // marker when the list is null, which reads back as null.
        dest.writeTypedList(this.competition);
        dest.writeTypedList(this.matching);
        dest.writeTypedList(this.hero);
        dest.writeTypedList(this.hero_pool);
        // Written after the four lists, so the constructor reads user_prcie last as well.
        dest.writeParcelable(this.user_prcie, flags);
    }

    /**
     * Mirrors writeToParcel field by field. It runs through CREATOR, including when another
     * object's readParcelable rebuilds a WzryRoleDetail.
     */
    protected WzryRoleDetail(Parcel in) {
        this.roleName = in.readString();
        this.areaServerText = in.readString();
        this.jobName = in.readString();
        this.totalCount = in.readString();
        this.job = in.readString();
        this.winRate = in.readString();
        this.mvpNum = in.readString();
        this.lastUpdateTime = in.readString();
        this.roleId = in.readString();
        this.roleIcon = in.readString();
        this.share_title = in.readString();
        this.share_content = in.readString();
        this.qr_code = in.readString();
        this.jobIcon = in.readString();
        this.h5_lastUpdateTime = in.readString();
        this.current_jobName = in.readString();
        this.current_total = in.readString();
        this.current_total_win = in.readString();
        this.current_total_winrate = in.readString();
        this.current_total_battle = in.readString();
        this.hero_count = in.readString();
        this.my_hero_count = in.readString();
        this.hero_occupy = in.readString();
        this.user_total_prcie = in.readString();
        this.hero_pool_url = in.readString();
        // Passing the nested type's own class loader lets readParcelable resolve the class name
        // recorded by writeParcelable to the app's class and find its CREATOR.
        this.activity = in.readParcelable(WzryActivity.class.getClassLoader());
        this.weekly = in.readParcelable(WzryWeekly.class.getClassLoader());
        this.career = in.readParcelable(WzryCareer.class.getClassLoader());
        this.record = in.readParcelable(WzryRecord.class.getClassLoader());
        this.fight = in.readParcelable(WzryFight.class.getClassLoader());
        // Typed lists carry no class names, so each list is rebuilt with its element type's
        // CREATOR. A null list comes back null, not empty.
        this.competition = in.createTypedArrayList(WzryCompetition.CREATOR);
        this.matching = in.createTypedArrayList(WzryMatching.CREATOR);
        this.hero = in.createTypedArrayList(WzryHero.CREATOR);
        this.hero_pool = in.createTypedArrayList(WzryHeroPool.CREATOR);
        this.user_prcie = in.readParcelable(WzryUserPrice.class.getClassLoader());
    }

    /**
     * Parcel uses this field to rebuild instances; createFromParcel just delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<WzryRoleDetail> CREATOR = new Parcelable.Creator<WzryRoleDetail>() {
        @Override
        public WzryRoleDetail createFromParcel(Parcel source) {
            return new WzryRoleDetail(source);
        }

        @Override
        public WzryRoleDetail[] newArray(int size) {
            return new WzryRoleDetail[size];
        }
    };
}
