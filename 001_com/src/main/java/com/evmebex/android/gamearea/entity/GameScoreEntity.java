/*
 * Describes one row of a sectioned game score feed and tells a multi-type list adapter which
 * layout that row needs. getItemType turns the string id into one of the SCORE_FEED constants. For
 * the two comment sections it also checks myType to choose between the titled and untitled comment
 * layout. The other fields carry the payload for whichever section the row is, such as synopsis
 * text, tags, menu entries, star data or comment lists. The object can be passed through a Parcel;
 * writeToParcel and the Parcel constructor walk the fields in the same fixed order.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;

import java.util.List;

public class GameScoreEntity implements Parcelable, MultiItemEntity {

    private String id;
    /**
     * Read only in getItemType, for ids "7" and "9": any value other than
     * SCORE_FEED_COMMENT_NO_TITLE selects the titled comment layout.
     */
    private int myType; //item的类型
    private MyCommentEntity myTypeCommonData; //评论数据对象
    private String title;
    private String bind_type;
    private String bind_type_title;
    private String bind_bg;
    private List<V2GameInfoEntityModel> gameinfo;

    //简介详情
    private String synopsis_data; //简介 - 具体内容

    //标签
    private List<GameTagEntity> label_data; //标签 - 具体内容

    //菜单功能
    private List<MenuEntity> characteristic_data; //菜单

    //评分数据
    private MyCommentEntity stars_data;

    //用户我的比分
    private MyCommentEntity my_comment_data;

    //游戏热评数据
    private List<MyCommentEntity> hot_comment_data;

    //游戏新评数据
    private List<MyCommentEntity> new_comment_data;

    //游戏相关数据
    private List<GameEntity> relevant_data;

    // 菜单
    public static final int SCORE_FEED_MENU = 1;

    // 角色
    public static final int SCORE_FEED_ROLE = 2;

    // 简介
    public static final int SCORE_FEED_SYNOPSIS = 3;

    // 标签
    public static final int SCORE_FEED_LABEL = 4;

    // 我要评分(游戏评分)
    public static final int SCORE_FEED_SURVEY = 5;

    // 我的评分
    public static final int SCORE_FEED_MINE = 6;

    //评论 无标题
    public static final int SCORE_FEED_COMMENT_NO_TITLE = 100001;

    //评论 带标题
    public static final int SCORE_FEED_COMMENT_WITH_TITLE = 100000;

    //相关游戏
    public static final int SCORE_FEED_RELEVANT = 8;

    /**
     * Ids "1" to "6" and "8" map directly to their section constants. Ids "7" and "9" become
     * SCORE_FEED_COMMENT_WITH_TITLE unless myType equals SCORE_FEED_COMMENT_NO_TITLE. For example,
     * id "9" with myType 0 gives 100000, id "9" with myType 100001 gives 100001, and id "10" gives
     * 100001.
     */
    @Override
    public int getItemType() {

        // This default covers ids "7" and "9" when myType asks for no title, and every id not
        // listed below, including null.
        int item_type = SCORE_FEED_COMMENT_NO_TITLE;

        // Putting the literal first means a null id matches no branch instead of throwing.
        if ("1".equals(id)) { //菜单功能
            item_type = SCORE_FEED_MENU;
        } else if ("2".equals(id)) { //游戏角色
            item_type = SCORE_FEED_ROLE;
        } else if ("3".equals(id)) { //游戏详情
            item_type = SCORE_FEED_SYNOPSIS;
        } else if ("4".equals(id)) { //游戏标签
            item_type = SCORE_FEED_LABEL;
        } else if ("5".equals(id)) { //游戏评分
            item_type = SCORE_FEED_SURVEY;
        } else if ("6".equals(id)) { //我的评分
            item_type = SCORE_FEED_MINE;
        } else if ("7".equals(id)) { //游戏热评
            // The check excludes only the untitled constant, so a row built with myType 0 still
            // gets the titled layout.
            if (myType != SCORE_FEED_COMMENT_NO_TITLE) {
                item_type = SCORE_FEED_COMMENT_WITH_TITLE;
            }
        } else if ("8".equals(id)) { //相关游戏
            item_type = SCORE_FEED_RELEVANT;
        } else if ("9".equals(id)) { //游戏新评
            if (myType != SCORE_FEED_COMMENT_NO_TITLE) {
                item_type = SCORE_FEED_COMMENT_WITH_TITLE;
            }
        }

        return item_type;
    }

    public GameScoreEntity() {
    }

    /**
     * Sets only the fields that getItemType reads, plus the title and the comment payload; every
     * list field stays null. The argument order is id, title, myType, data, which differs from the
     * field order.
     */
    public GameScoreEntity(String id, String title, int myType, MyCommentEntity myTypeCommonData) {
        this.id = id;
        this.myType = myType;
        this.myTypeCommonData = myTypeCommonData;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public String getBind_type_title() {
        return bind_type_title;
    }

    public void setBind_type_title(String bind_type_title) {
        this.bind_type_title = bind_type_title;
    }

    public String getBind_bg() {
        return bind_bg;
    }

    public void setBind_bg(String bind_bg) {
        this.bind_bg = bind_bg;
    }

    public int getMyType() {
        return myType;
    }

    public void setMyType(int myType) {
        this.myType = myType;
    }

    public MyCommentEntity getMyTypeCommonData() {
        return myTypeCommonData;
    }

    public void setMyTypeCommonData(MyCommentEntity myTypeCommonData) {
        this.myTypeCommonData = myTypeCommonData;
    }

    public List<V2GameInfoEntityModel> getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(List<V2GameInfoEntityModel> gameinfo) {
        this.gameinfo = gameinfo;
    }

    public List<MenuEntity> getCharacteristic_data() {
        return characteristic_data;
    }

    public void setCharacteristic_data(List<MenuEntity> characteristic_data) {
        this.characteristic_data = characteristic_data;
    }

    public MyCommentEntity getStars_data() {
        return stars_data;
    }

    public void setStars_data(MyCommentEntity stars_data) {
        this.stars_data = stars_data;
    }

    public MyCommentEntity getMy_comment_data() {
        return my_comment_data;
    }

    public void setMy_comment_data(MyCommentEntity my_comment_data) {
        this.my_comment_data = my_comment_data;
    }

    public List<MyCommentEntity> getHot_comment_data() {
        return hot_comment_data;
    }

    public void setHot_comment_data(List<MyCommentEntity> hot_comment_data) {
        this.hot_comment_data = hot_comment_data;
    }

    public List<MyCommentEntity> getNew_comment_data() {
        return new_comment_data;
    }

    public void setNew_comment_data(List<MyCommentEntity> new_comment_data) {
        this.new_comment_data = new_comment_data;
    }

    public List<GameEntity> getRelevant_data() {
        return relevant_data;
    }

    public void setRelevant_data(List<GameEntity> relevant_data) {
        this.relevant_data = relevant_data;
    }

    public String getSynopsis_data() {
        return synopsis_data;
    }

    public void setSynopsis_data(String synopsis_data) {
        this.synopsis_data = synopsis_data;
    }

    public List<GameTagEntity> getLabel_data() {
        return label_data;
    }

    public void setLabel_data(List<GameTagEntity> label_data) {
        this.label_data = label_data;
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor field for field, so a
     * new field has to go at the same position in both. Lists written as null come back as null.
     * Nested parcelables are written with their class name, so a null object also stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.myType);
        dest.writeParcelable(this.myTypeCommonData, flags);
        dest.writeString(this.title);
        dest.writeString(this.bind_type);
        dest.writeString(this.bind_type_title);
        dest.writeString(this.bind_bg);
        dest.writeTypedList(this.gameinfo);
        dest.writeString(this.synopsis_data);
        dest.writeTypedList(this.label_data);
        dest.writeTypedList(this.characteristic_data);
        dest.writeParcelable(this.stars_data, flags);
        dest.writeParcelable(this.my_comment_data, flags);
        dest.writeTypedList(this.hot_comment_data);
        dest.writeTypedList(this.new_comment_data);
        dest.writeTypedList(this.relevant_data);
    }

    /**
     * Rebuilds the object in write order. Lists come back as new ArrayLists built with each
     * element type's CREATOR. Single comment objects are resolved with the MyCommentEntity class
     * loader.
     */
    protected GameScoreEntity(Parcel in) {
        this.id = in.readString();
        this.myType = in.readInt();
        this.myTypeCommonData = in.readParcelable(MyCommentEntity.class.getClassLoader());
        this.title = in.readString();
        this.bind_type = in.readString();
        this.bind_type_title = in.readString();
        this.bind_bg = in.readString();
        this.gameinfo = in.createTypedArrayList(V2GameInfoEntityModel.CREATOR);
        this.synopsis_data = in.readString();
        this.label_data = in.createTypedArrayList(GameTagEntity.CREATOR);
        this.characteristic_data = in.createTypedArrayList(MenuEntity.CREATOR);
        this.stars_data = in.readParcelable(MyCommentEntity.class.getClassLoader());
        this.my_comment_data = in.readParcelable(MyCommentEntity.class.getClassLoader());
        this.hot_comment_data = in.createTypedArrayList(MyCommentEntity.CREATOR);
        this.new_comment_data = in.createTypedArrayList(MyCommentEntity.CREATOR);
        this.relevant_data = in.createTypedArrayList(GameEntity.CREATOR);
    }

    /**
     * The Parcelable contract requires this field; Android uses it to recreate single instances
     * and arrays when unparceling.
     */
    public static final Creator<GameScoreEntity> CREATOR = new Creator<GameScoreEntity>() {
        @Override
        public GameScoreEntity createFromParcel(Parcel source) {
            return new GameScoreEntity(source);
        }

        @Override
        public GameScoreEntity[] newArray(int size) {
            return new GameScoreEntity[size];
        }
    };
}
