package com.evmebex.android.greendao.gsonadpter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.greendao.model.GameIconsString;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a JSON array of strings into GameIconsString entries (val set, valid left empty) and
 * writes them back as strings. Null elements are skipped.
 */
public class StringListTypeAdapter extends TypeAdapter<ArrayList<GameIconsString>> {

    public static final TypeAdapter<ArrayList<GameIconsString>> INSTANCE = new StringListTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, ArrayList<GameIconsString> value) throws IOException {
        out.beginArray();
        for (GameIconsString icon : value) {
            out.value(icon.getVal());
        }
        out.endArray();
    }

    @Override
    public ArrayList<GameIconsString> read(JsonReader in) throws IOException {
        ArrayList<GameIconsString> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                continue;
            }
            GameIconsString icon = new GameIconsString();
            icon.setVal(in.nextString());
            list.add(icon);
        }
        in.endArray();
        return list;
    }
}
