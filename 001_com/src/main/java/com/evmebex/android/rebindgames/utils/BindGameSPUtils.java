package com.evmebex.android.rebindgames.utils;

import android.content.Context;

import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.util.BindUtils;

import java.util.ArrayList;

/**
 * The games that can be bound, by tag, from the raw file of that name (see BindUtils).
 */
public class BindGameSPUtils {

    public static ArrayList<BindGameTag> getBindGameList(Context context, String fileName) {
        return BindUtils.getBindGameFromJsonFile(context, fileName);
    }
}
