/*
 * A serializable user-profile record filled by JSON binding. Strings default to empty, lists
 * default to empty ArrayLists, location defaults to a fresh V2Location and numbers default to 0
 * except gender. As a result most getters never return null unless a setter or deserializer stores
 * null. Every getter hands back the stored object, not a copy.
 */
package com.evmebex.android.core.parse.entity.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class V2UserInfo implements Serializable {
    private static final long serialVersionUID = -5051591091244603548L;
    private String user_id = "";
    private String username = "";
    /**
     * Starts at -1, so an unset gender stays distinct from any non-negative value the server
     * sends.
     */
    private int gender = -1;
    private String avatar = "";
    private ArrayList<String> album = new ArrayList<>();
    /**
     * Gson reads and writes this field under the key "game_ids". The Java field name and its
     * accessors still say game_icons.
     */
    @SerializedName("game_ids")
    private ArrayList<String> game_icons = new ArrayList<>();

    /**
     * Kept separate from birthday_show. This class does not derive one from the other.
     */
    private String birthday2 = "";
    private String birthday_show = "";
    private String phone = "";
    private String gouhao = "";
    private String signature = "";
    /**
     * This is the one String field with no default, so it stays null unless something writes it.
     * It has a getter but no setter, so only a deserializer that writes fields directly, such as
     * Gson, can fill it.
     */
    private String update_time;
    private String backgroud_image = "";
    /**
     * Starts as a new V2Location, so getLocation is non-null by default and callers can read it
     * without a null check.
     */
    private V2Location location = new V2Location();
    private String position = "";
    private String distance = "";
    private String privacy = "";
    private String question_photo = "";
    /**
     * This list is separate from the single avatar string. The two fields are set independently
     * and nothing here keeps them in sync.
     */
    private ArrayList<String> avatars = new ArrayList<>();
    /**
     * Starts as an empty list of UserMarkInfo and is replaced wholesale by setMark.
     */
    private ArrayList<UserMarkInfo> mark = new ArrayList<>();
    /**
     * Both finish and game_star are ints that read 0 when the server omits them.
     */
    private int finish = 0;
    private int game_star = 0;
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Defaults to an empty string like the other text fields.
     */
    private String name_hl = "";
    private String shareurl = "";

    public String getQuestion_photo() {
        return question_photo;
    }

    public void setQuestion_photo(String question_photo) {
        this.question_photo = question_photo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ArrayList<String> getAlbum() {
        return album;
    }

    public void setAlbum(ArrayList<String> album) {
        this.album = album;
    }

    public ArrayList<String> getGame_icons() {
        return game_icons;
    }

    public void setGame_icons(ArrayList<String> game_icons) {
        this.game_icons = game_icons;
    }

    public String getBirthday2() {
        return birthday2;
    }

    public void setBirthday2(String birthday2) {
        this.birthday2 = birthday2;
    }

    public String getBirthday_show() {
        return birthday_show;
    }

    public void setBirthday_show(String birthday_show) {
        this.birthday_show = birthday_show;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGouhao() {
        return gouhao;
    }

    public void setGouhao(String gouhao) {
        this.gouhao = gouhao;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns null unless update_time was written directly, because no setter exists for it.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBackgroud_image() {
        return backgroud_image;
    }

    public void setBackgroud_image(String backgroud_image) {
        this.backgroud_image = backgroud_image;
    }

    public V2Location getLocation() {
        return location;
    }

    public void setLocation(V2Location location) {
        this.location = location;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public ArrayList<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(ArrayList<String> avatars) {
        this.avatars = avatars;
    }

    public int getGame_star() {
        return game_star;
    }

    public void setGame_star(int game_star) {
        this.game_star = game_star;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public ArrayList<UserMarkInfo> getMark() {
        return mark;
    }

    public void setMark(ArrayList<UserMarkInfo> mark) {
        this.mark = mark;
    }

    /**
     * Prints the fields in declaration order but leaves out update_time.
     */
    @Override
    public String toString() {
        return "V2UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", username='" + username + '\'' +
                ", gender=" + gender +
                ", avatar='" + avatar + '\'' +
                ", album=" + album +
                ", game_icons=" + game_icons +
                ", birthday2='" + birthday2 + '\'' +
                ", birthday_show='" + birthday_show + '\'' +
                ", phone='" + phone + '\'' +
                ", gouhao='" + gouhao + '\'' +
                ", signature='" + signature + '\'' +
                ", backgroud_image='" + backgroud_image + '\'' +
                ", location=" + location +
                ", position='" + position + '\'' +
                ", distance='" + distance + '\'' +
                ", privacy='" + privacy + '\'' +
                ", question_photo='" + question_photo + '\'' +
                ", avatars=" + avatars +
                ", mark=" + mark +
                ", finish=" + finish +
                ", game_star=" + game_star +
                ", tags=" + tags +
                ", name_hl='" + name_hl + '\'' +
                ", shareurl='" + shareurl + '\'' +
                '}';
    }
}
