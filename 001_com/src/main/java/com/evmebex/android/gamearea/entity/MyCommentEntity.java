package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's score and comment of a game. The count fields (stars_num and one_stars to five_stars)
 * are filled when it carries the score summary of the game instead.
 */
public class MyCommentEntity implements Parcelable {
    private String id;
    private String user_id;
    private String user_name;
    private String stars;
    private String comment;
    private String create_time;
    private String update_time;
    private String is_like;
    private String likes_num;
    private String stars_num;
    private String one_stars;
    private String two_stars;
    private String three_stars;
    private String four_stars;
    private String five_stars;

    public MyCommentEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLikes_num() {
        return likes_num;
    }

    public void setLikes_num(String likes_num) {
        this.likes_num = likes_num;
    }

    public String getStars_num() {
        return stars_num;
    }

    public void setStars_num(String stars_num) {
        this.stars_num = stars_num;
    }

    public String getOne_stars() {
        return one_stars;
    }

    public void setOne_stars(String one_stars) {
        this.one_stars = one_stars;
    }

    public String getTwo_stars() {
        return two_stars;
    }

    public void setTwo_stars(String two_stars) {
        this.two_stars = two_stars;
    }

    public String getThree_stars() {
        return three_stars;
    }

    public void setThree_stars(String three_stars) {
        this.three_stars = three_stars;
    }

    public String getFour_stars() {
        return four_stars;
    }

    public void setFour_stars(String four_stars) {
        this.four_stars = four_stars;
    }

    public String getFive_stars() {
        return five_stars;
    }

    public void setFive_stars(String five_stars) {
        this.five_stars = five_stars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.stars);
        dest.writeString(this.comment);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.is_like);
        dest.writeString(this.likes_num);
        dest.writeString(this.stars_num);
        dest.writeString(this.one_stars);
        dest.writeString(this.two_stars);
        dest.writeString(this.three_stars);
        dest.writeString(this.four_stars);
        dest.writeString(this.five_stars);
    }

    protected MyCommentEntity(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.stars = in.readString();
        this.comment = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.is_like = in.readString();
        this.likes_num = in.readString();
        this.stars_num = in.readString();
        this.one_stars = in.readString();
        this.two_stars = in.readString();
        this.three_stars = in.readString();
        this.four_stars = in.readString();
        this.five_stars = in.readString();
    }

    public static final Creator<MyCommentEntity> CREATOR = new Creator<MyCommentEntity>() {
        @Override
        public MyCommentEntity createFromParcel(Parcel source) {
            return new MyCommentEntity(source);
        }

        @Override
        public MyCommentEntity[] newArray(int size) {
            return new MyCommentEntity[size];
        }
    };
}
