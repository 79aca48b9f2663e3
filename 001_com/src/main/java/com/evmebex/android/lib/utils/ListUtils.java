package com.evmebex.android.lib.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
