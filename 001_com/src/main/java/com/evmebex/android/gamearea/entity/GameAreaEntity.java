/*
 * Aggregates the data for one game area: name, mark key, last-time and switch strings, a tag list,
 * a single MixedFlowEntity detail, and lists of mixed items, games, banners, menus and recommended
 * users. The class only stores and passes this data. The getters return the lists themselves
 * rather than copies, so callers share them and can change them. Through a Parcel, the nested
 * Parcelable types are written and read back using their own CREATORs or class loaders.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameAreaEntity implements Parcelable {

    private String game_name;
    private String game_mark_key;
    /**
     * Held as a String rather than a numeric time; no parsing happens in this class.
     */
    private String last_time;
    private String switch_game;
    private List<GameLabelInfo> game_tag;
    /**
     * The only nested field stored as a single object rather than a list; it is written with
     * writeParcelable, which also stores its class name.
     */
    private MixedFlowEntity zl_detail;
    private List<MixedFlowEntity> mixed_item;
    private List<GameEntity> game_list;
    private List<BannerEntity> carousels;
    private List<MenuEntity> menus;
    private List<RecommendedUserEntity> rec_users;



    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getSwitch_game() {
        return switch_game;
    }

    public void setSwitch_game(String switch_game) {
        this.switch_game = switch_game;
    }

    public MixedFlowEntity getZl_detail() {
        return zl_detail;
    }

    public void setZl_detail(MixedFlowEntity zl_detail) {
        this.zl_detail = zl_detail;
    }

    public List<MixedFlowEntity> getMixed_item() {
        return mixed_item;
    }

    public void setMixed_item(List<MixedFlowEntity> mixed_item) {
        this.mixed_item = mixed_item;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_mark_key() {
        return game_mark_key;
    }

    public void setGame_mark_key(String game_mark_key) {
        this.game_mark_key = game_mark_key;
    }

    public List<GameLabelInfo> getGame_tag() {
        return game_tag;
    }

    public void setGame_tag(List<GameLabelInfo> game_tag) {
        this.game_tag = game_tag;
    }

    public List<GameEntity> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<GameEntity> game_list) {
        this.game_list = game_list;
    }

    public List<BannerEntity> getCarousels() {
        return carousels;
    }

    public void setCarousels(List<BannerEntity> carousels) {
        this.carousels = carousels;
    }

    public List<MenuEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuEntity> menus) {
        this.menus = menus;
    }

    public List<RecommendedUserEntity> getRec_users() {
        return rec_users;
    }

    public void setRec_users(List<RecommendedUserEntity> rec_users) {
        this.rec_users = rec_users;
    }

    public GameAreaEntity() {}

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values by position, so this write order must
        // stay identical to the read order there.
        dest.writeString(this.game_name);
        dest.writeString(this.game_mark_key);
        dest.writeString(this.last_time);
        dest.writeString(this.switch_game);
        // writeTypedList writes a count and then each element without a class name, so the reader
        // must supply the exact element CREATOR. A null list is written as a count of -1 and read
        // back as null.
        dest.writeTypedList(this.game_tag);
        dest.writeParcelable(this.zl_detail, flags);
        dest.writeTypedList(this.mixed_item);
        dest.writeTypedList(this.game_list);
        dest.writeTypedList(this.carousels);
        dest.writeTypedList(this.menus);
        dest.writeTypedList(this.rec_users);
    }

    protected GameAreaEntity(Parcel in) {
        this.game_name = in.readString();
        this.game_mark_key = in.readString();
        this.last_time = in.readString();
        this.switch_game = in.readString();
        this.game_tag = in.createTypedArrayList(GameLabelInfo.CREATOR);
        // readParcelable needs a class loader that can find MixedFlowEntity, because the class
        // name stored by writeParcelable is resolved at read time.
        this.zl_detail = in.readParcelable(MixedFlowEntity.class.getClassLoader());
        this.mixed_item = in.createTypedArrayList(MixedFlowEntity.CREATOR);
        this.game_list = in.createTypedArrayList(GameEntity.CREATOR);
        this.carousels = in.createTypedArrayList(BannerEntity.CREATOR);
        this.menus = in.createTypedArrayList(MenuEntity.CREATOR);
        this.rec_users = in.createTypedArrayList(RecommendedUserEntity.CREATOR);
    }

    /**
     * Parcelable requires this public static CREATOR; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<GameAreaEntity> CREATOR = new Creator<GameAreaEntity>() {
        @Override
        public GameAreaEntity createFromParcel(Parcel source) {return new GameAreaEntity(source);}

        @Override
        public GameAreaEntity[] newArray(int size) {return new GameAreaEntity[size];}
    };
}
