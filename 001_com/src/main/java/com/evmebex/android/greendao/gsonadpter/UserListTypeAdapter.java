/*
 * Gson reader that turns one JSON object into a User, copying user_id, username, avatar, gouhao,
 * gender and game_ids and skipping other keys. The game_ids strings become GameIconsString entries
 * stamped with the User's composite key. A null element in that array drops the whole User, so
 * callers get either a filled object or null; write produces no output.
 */
package com.evmebex.android.greendao.gsonadpter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.model.GameIconsString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserListTypeAdapter extends TypeAdapter<User> {

    /**
     * Wrapped with nullSafe: a JSON null becomes a null User and read is only called for other
     * tokens.
     */
    public static final TypeAdapter<User> INSTANCE = new UserListTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, User value) throws IOException {
    }

    @Override
    public User read(JsonReader in) throws IOException {
        User users = new User();
        in.beginObject();
        while (in.hasNext()) {
            // A key that shows up twice overwrites the earlier value, since each case just calls
            // its setter again.
            switch (in.nextName()) {
                case "user_id":
                    users.setUser_id(in.nextLong());
                    break;
                case "username":
                    users.setUsername(in.nextString());
                    break;
                case "avatar":
                    users.setAvatar(in.nextString());
                    break;
                case "gouhao":
                    users.setGouhao(in.nextString());
                    break;
                case "gender":
                    users.setGender(in.nextInt());
                    break;
                case "game_ids":
                    // The list is built locally and handed to the User only after the whole array
                    // reads without a null, so a rejected array never reaches it.
                    List<GameIconsString> gameIconsStrings = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            // A null element in game_ids discards the whole User. The remaining
                            // tokens of the object are read and dropped before it returns.
                            while (in.hasNext()) {
                                in.skipValue();
                            }
                            in.endArray();
                            while (in.hasNext()) {
                                in.nextName();
                                in.skipValue();
                            }
                            in.endObject();
                            users = null;
                            return users;
                        }
                        GameIconsString realmString = new GameIconsString();
                        realmString.setVal(in.nextString());
                        // Stamped with getCompositeKeys() as it stands now; keys placed after
                        // game_ids in the JSON have not been applied yet.
                        realmString.setValid(users.getCompositeKeys());
                        gameIconsStrings.add(realmString);
                    }
                    users.setGame_ids(gameIconsStrings);
                    in.endArray();
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return users;
    }
}
