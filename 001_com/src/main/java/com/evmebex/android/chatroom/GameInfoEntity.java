/*
 * Holds one game entry of a user: an id, a name, an accept count and its description, all kept as
 * strings. It is parceled field by field so it can sit in ChatRoomUserEntity's typed list, which
 * rebuilds entries through CREATOR.
 */
package com.evmebex.android.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfoEntity implements Parcelable {

    private String game_id;
    private String game_name;
    /**
     * The count is a string, so no numeric parsing or range check happens here.
     */
    private String accept_num;
    private String accept_num_desc;

    public String getAccept_num_desc() {
        return accept_num_desc;
    }

    public void setAccept_num_desc(String accept_num_desc) {
        this.accept_num_desc = accept_num_desc;
    }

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

    /**
     * Reads game_id, game_name, accept_num and accept_num_desc in the same order writeToParcel writes them.
     * Changing one order without the other shifts the values between fields.
     */
    protected GameInfoEntity(Parcel in) {
        this.game_id = in.readString();
        this.game_name = in.readString();
        this.accept_num = in.readString();
        this.accept_num_desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel output, int flags) {
        // Writes plain strings with no class name or length header, so a reader must know this
        // exact layout.
        output.writeString(game_id);
        output.writeString(game_name);
        output.writeString(accept_num);
        output.writeString(accept_num_desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only way to construct an instance here is from a Parcel. ChatRoomUserEntity passes this
     * CREATOR to createTypedArrayList to rebuild its plays list.
     */
    public static final Parcelable.Creator<GameInfoEntity> CREATOR = new Parcelable.Creator<GameInfoEntity>() {
        public GameInfoEntity createFromParcel(Parcel in) {
            return new GameInfoEntity(in);
        }

        public GameInfoEntity[] newArray(int size) {
            return new GameInfoEntity[size];
        }
    };

}
