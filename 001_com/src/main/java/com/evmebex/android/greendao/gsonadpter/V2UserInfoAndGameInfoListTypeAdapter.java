/*
 * Gson adapter for V2UserInfoAndGameInfoListModle whose read consumes no tokens and returns null,
 * and whose write emits nothing; INSTANCE wraps it with nullSafe, which handles JSON null before
 * read.
 */
package com.evmebex.android.greendao.gsonadpter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;

import java.io.IOException;

public class V2UserInfoAndGameInfoListTypeAdapter extends TypeAdapter<V2UserInfoAndGameInfoListModle> {

    public static final TypeAdapter<V2UserInfoAndGameInfoListModle> INSTANCE = new V2UserInfoAndGameInfoListTypeAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, V2UserInfoAndGameInfoListModle value) throws IOException {
    }

    @Override
    public V2UserInfoAndGameInfoListModle read(JsonReader in) throws IOException {
        // Returned without touching the reader.
        V2UserInfoAndGameInfoListModle users = null;
        return users;
    }
}
