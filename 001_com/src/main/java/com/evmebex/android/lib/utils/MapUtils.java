package com.evmebex.android.lib.utils;

import java.util.Map;

public class MapUtils {

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
