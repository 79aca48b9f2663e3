package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A game as the game area lists it: its id, name and pictures (game_id, game_name, game_icon and
 * web_url are the flow item's), with the score, comment, price and discount fields that the
 * library, ranking and comment lists show. A game can stand in the library's flows, where it also
 * carries the flow item's content (LibraryRecEntity). Two entries are the same game when their game
 * ids match. isSwitch is 1 when the user switched to the game, 2 otherwise.
 */
public class GameEntity extends MixedFlowEntity implements Parcelable {
    protected String id;
    protected String title;
    protected String game_cover;
    protected String game_bg;
    protected List<String> category;
    protected String score;
    protected String stars;
    protected String comment;
    protected String comment_id;
    protected String create_time;
    protected String is_like;
    protected String likes_num;
    protected String game_price;
    protected String original_price;
    protected String discount_rate;
    protected String discount_time;
    protected String sale_time;
    protected int isSwitch;

    public GameEntity() {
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

    public String getGame_cover() {
        return game_cover;
    }

    public void setGame_cover(String game_cover) {
        this.game_cover = game_cover;
    }

    public String getGame_bg() {
        return game_bg;
    }

    public void setGame_bg(String game_bg) {
        this.game_bg = game_bg;
    }

    public List<String> getCategory() {
        return category;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getGame_price() {
        return game_price;
    }

    public void setGame_price(String game_price) {
        this.game_price = game_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getDiscount_time() {
        return discount_time;
    }

    public void setDiscount_time(String discount_time) {
        this.discount_time = discount_time;
    }

    public String getSale_time() {
        return sale_time;
    }

    public void setSale_time(String sale_time) {
        this.sale_time = sale_time;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GameEntity)) {
            return false;
        }
        GameEntity other = (GameEntity) o;
        return game_id == null ? other.game_id == null : game_id.equals(other.game_id);
    }

    @Override
    public int hashCode() {
        return game_id == null ? 0 : game_id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.game_cover);
        dest.writeString(this.game_bg);
        dest.writeStringList(this.category);
        dest.writeString(this.score);
        dest.writeString(this.stars);
        dest.writeString(this.comment);
        dest.writeString(this.comment_id);
        dest.writeString(this.create_time);
        dest.writeString(this.is_like);
        dest.writeString(this.likes_num);
        dest.writeString(this.game_price);
        dest.writeString(this.original_price);
        dest.writeString(this.discount_rate);
        dest.writeString(this.discount_time);
        dest.writeString(this.sale_time);
        dest.writeInt(this.isSwitch);
    }

    protected GameEntity(Parcel in) {
        super(in);
        this.id = in.readString();
        this.title = in.readString();
        this.game_cover = in.readString();
        this.game_bg = in.readString();
        this.category = in.createStringArrayList();
        this.score = in.readString();
        this.stars = in.readString();
        this.comment = in.readString();
        this.comment_id = in.readString();
        this.create_time = in.readString();
        this.is_like = in.readString();
        this.likes_num = in.readString();
        this.game_price = in.readString();
        this.original_price = in.readString();
        this.discount_rate = in.readString();
        this.discount_time = in.readString();
        this.sale_time = in.readString();
        this.isSwitch = in.readInt();
    }

    public static final Creator<GameEntity> CREATOR = new Creator<GameEntity>() {
        @Override
        public GameEntity createFromParcel(Parcel source) {
            return new GameEntity(source);
        }

        @Override
        public GameEntity[] newArray(int size) {
            return new GameEntity[size];
        }
    };
}
