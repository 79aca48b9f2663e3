/*
 * Holds four string values for one game: its id, its name, an accept count and that count's
 * description, with the count kept as text rather than a number. It is parceled through CREATOR,
 * which ChatRoomUserEntity uses to rebuild its plays list. It defines no equals or hashCode, so
 * instances compare by identity.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfoEntity implements Parcelable {

    private String game_id;
    private String game_name;
    private String accept_num;
    private String accept_num_desc;

    /**
     * The only declared constructor takes a Parcel. Fields are read in the order writeToParcel
     * writes them: game_id, game_name, accept_num, accept_num_desc.
     */
    protected GameInfoEntity(Parcel in) {
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.accept_num = in.readString();
        this.accept_num_desc = in.readString();
    }

    /**
     * Keeps the same sequence as the constructor above. Since all four values are strings, a
     * mismatch would not throw but would shift each value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.game_id);
        dest.writeString(this.game_name);
        dest.writeString(this.accept_num);
        dest.writeString(this.accept_num_desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccept_num_desc() {
        return accept_num_desc;
    }

    public void setAccept_num_desc(String accept_num_desc) {
        this.accept_num_desc = accept_num_desc;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of null slots of the requested size.
     */
    public static final Creator<GameInfoEntity> CREATOR = new Creator<GameInfoEntity>() {
        @Override
        public GameInfoEntity createFromParcel(Parcel in) {
            return new GameInfoEntity(in);
        }

        @Override
        public GameInfoEntity[] newArray(int size) {
            return new GameInfoEntity[size];
        }
    };

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(String accept_num) {
        this.accept_num = accept_num;
    }
}
