/*
 * Streams one JSON object into a UserBlankModel for Gson, reading only the handled keys and
 * skipping the rest. Each string in game_ids becomes a StringBlackUserGameIcon tagged with the
 * model's composite key at the time it is read. A null element anywhere in game_ids drains the
 * object and yields null instead of a partial model, and write emits nothing.
 */
package com.evmebex.android.greendao.gsonadpter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserBlankListTypeAdapter extends TypeAdapter<UserBlankModel> {

    /**
     * nullSafe turns a JSON null into a null result without entering read, so through INSTANCE
     * read is only reached for non-null tokens.
     */
    public static final TypeAdapter<UserBlankModel> INSTANCE = new UserBlankListTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, UserBlankModel value) throws IOException {
    }

    @Override
    public UserBlankModel read(JsonReader in) throws IOException {
        UserBlankModel users = new UserBlankModel();
        in.beginObject();
        while (in.hasNext()) {
            // Keys may come in any order; unknown keys fall to default and are skipped, and absent
            // keys leave the model's fields as the constructor set them.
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
                    List<StringBlackUserGameIcon> gameIconsStrings = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            // A null element in game_ids makes the whole result null. The remaining
                            // tokens of the array and the object are skipped before it returns.
                            while (in.hasNext()) {
                                in.skipValue();
                            }
                            // Example: game_ids ["a", null, "b"] adds "a", meets null, skips "b"
                            // in the loop above, closes the array and the object, and returns
                            // null.
                            in.endArray();
                            while (in.hasNext()) {
                                in.nextName();
                                in.skipValue();
                            }
                            in.endObject();
                            users = null;
                            return users;
                        }
                        StringBlackUserGameIcon realmString = new StringBlackUserGameIcon();
                        realmString.setVal(in.nextString());
                        // getCompositeKeys() is read per element as the model stands then, before
                        // any keys that follow game_ids in the JSON have been applied.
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
