/*
 * Extends GameEntity with a banner image, a game tag and a background string for recommendation
 * entries. It reuses the inherited id, title and web_url fields. Its parcel form is the GameEntity
 * form followed by its own three strings.
 */
package com.evmebex.android.gamearea.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LibraryRecEntity extends GameEntity implements Parcelable {

    private String banner_img;
    private String game_tag;
    private String background;

    /**
     * Sets only the inherited id and the game tag. Every other field keeps whatever the implicit
     * GameEntity no-argument constructor leaves.
     */
    public LibraryRecEntity(String id, String game_tag) {
        this.id = id;
        this.game_tag = game_tag;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    @Override
    public String getWeb_url() {
        return web_url;
    }

    @Override
    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getGame_tag() {
        return game_tag;
    }

    public void setGame_tag(String game_tag) {
        this.game_tag = game_tag;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public LibraryRecEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass writes first, then the three subclass strings. The Parcel constructor calls
     * super(in) first so that its reads line up with these writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.banner_img);
        dest.writeString(this.game_tag);
        dest.writeString(this.background);
    }

    protected LibraryRecEntity(Parcel in) {
        super(in);
        this.banner_img = in.readString();
        this.game_tag = in.readString();
        this.background = in.readString();
    }

    /**
     * A static CREATOR declared in the subclass hides the one in GameEntity, so
     * createTypedArrayList(LibraryRecEntity.CREATOR) builds instances of this subclass.
     */
    public static final Creator<LibraryRecEntity> CREATOR = new Creator<LibraryRecEntity>() {
        @Override
        public LibraryRecEntity createFromParcel(Parcel source) {
            return new LibraryRecEntity(source);
        }

        @Override
        public LibraryRecEntity[] newArray(int size) {
            return new LibraryRecEntity[size];
        }
    };
}
