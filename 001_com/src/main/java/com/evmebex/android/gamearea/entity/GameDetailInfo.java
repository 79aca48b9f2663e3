package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameDetailInfo implements Parcelable{

    private String id;
    private String play_game_id;
    private String game_name;
    private String original_name;
    private List<String> game_cover;
    private String englist_name;
    private String category_id;
    private String game_screenshot;
    private List<String> platform;
    private String developer;
    private String publisher;
    private String synopsis;
    private String score;
    private String publish_time;
    private List<String> category;
    private String is_follow;
    private String is_first;
    private List<GameLabelInfo> tab;
    private MyCommentEntity my_comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlay_game_id() {
        return play_game_id;
    }

    public void setPlay_game_id(String play_game_id) {
        this.play_game_id = play_game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getOriginal_name() {
        return original_name;
    }

    public void setOriginal_name(String original_name) {
        this.original_name = original_name;
    }

    public List<String> getGame_cover() {
        return game_cover;
    }

    public void setGame_cover(List<String> game_cover) {
        this.game_cover = game_cover;
    }

    public String getEnglist_name() {
        return englist_name;
    }

    public void setEnglist_name(String englist_name) {
        this.englist_name = englist_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getGame_screenshot() {
        return game_screenshot;
    }

    public void setGame_screenshot(String game_screenshot) {
        this.game_screenshot = game_screenshot;
    }

    public List<String> getPlatform() {
        return platform;
    }

    public void setPlatform(List<String> platform) {
        this.platform = platform;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public List<GameLabelInfo> getTab() {
        return tab;
    }

    public void setTab(List<GameLabelInfo> tab) {
        this.tab = tab;
    }

    public MyCommentEntity getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(MyCommentEntity my_comment) {
        this.my_comment = my_comment;
    }

    public GameDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three kinds of write are mixed here: writeString for scalars, writeStringList for the
        // three string lists and writeTypedList for tab. Each must be matched by readString,
        // createStringArrayList or createTypedArrayList at the same position in the constructor.
        dest.writeString(this.id);
        dest.writeString(this.play_game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.original_name);
        // writeStringList stores the list size, or -1 when the list is null, followed by each
        // string.
        dest.writeStringList(this.game_cover);
        dest.writeString(this.englist_name);
        dest.writeString(this.category_id);
        dest.writeString(this.game_screenshot);
        dest.writeStringList(this.platform);
        dest.writeString(this.developer);
        dest.writeString(this.publisher);
        dest.writeString(this.synopsis);
        dest.writeString(this.score);
        dest.writeString(this.publish_time);
        dest.writeStringList(this.category);
        dest.writeString(this.is_follow);
        dest.writeString(this.is_first);
        // Elements of tab are written through GameLabelInfo's own writeToParcel, so any change to
        // that class's parcel layout also changes this stream.
        dest.writeTypedList(this.tab);
        // The nested comment goes last and is written with its class name, so that readParcelable
        // can pick the right Creator.
        dest.writeParcelable(this.my_comment, flags);
    }

    /**
     * Mirrors writeToParcel field for field. Reading any field out of order would shift every
     * later value into the wrong field or misparse a list's length prefix.
     */
    protected GameDetailInfo(Parcel in) {
        this.id = in.readString();
        this.play_game_id = in.readString();
        this.game_name = in.readString();
        this.original_name = in.readString();
        // A list written as -1 comes back as null; any other list comes back as an ArrayList of
        // the stored strings.
        this.game_cover = in.createStringArrayList();
        this.englist_name = in.readString();
        this.category_id = in.readString();
        this.game_screenshot = in.readString();
        this.platform = in.createStringArrayList();
        this.developer = in.readString();
        this.publisher = in.readString();
        this.synopsis = in.readString();
        this.score = in.readString();
        this.publish_time = in.readString();
        this.category = in.createStringArrayList();
        this.is_follow = in.readString();
        this.is_first = in.readString();
        // Rebuilt with GameLabelInfo.CREATOR; a null tab list reads back as null.
        this.tab = in.createTypedArrayList(GameLabelInfo.CREATOR);
        this.my_comment = in.readParcelable(MyCommentEntity.class.getClassLoader());
    }

    public static final Creator<GameDetailInfo> CREATOR = new Creator<GameDetailInfo>() {
        @Override
        public GameDetailInfo createFromParcel(Parcel source) {
            return new GameDetailInfo(source);
        }

        @Override
        public GameDetailInfo[] newArray(int size) {
            return new GameDetailInfo[size];
        }
    };
}
