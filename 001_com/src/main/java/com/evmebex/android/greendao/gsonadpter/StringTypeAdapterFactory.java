/*
 * Gson factory that hands out a fixed adapter for two exact types: ArrayList<GameIconsString> gets
 * StringListTypeAdapter.INSTANCE and User gets UserListTypeAdapter.INSTANCE, while every other
 * type gets null so Gson tries its other factories.
 */
package com.evmebex.android.greendao.gsonadpter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.model.GameIconsString;

import java.util.ArrayList;

public class StringTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final
        TypeToken<ArrayList<GameIconsString>> realmListTypeToken = new TypeToken<ArrayList<GameIconsString>>() {};
        final TypeToken<User> user = new TypeToken<User>() {};

        // Matching uses Type.equals, so a plain List<GameIconsString> or a subclass of User does
        // not match and falls through to null.
        return realmListTypeToken.getType().equals(type.getType())
                ? (TypeAdapter<T>) StringListTypeAdapter.INSTANCE
                : user.getType().equals(type.getType()) ? (TypeAdapter<T>) UserListTypeAdapter.INSTANCE : null;
    }

}
