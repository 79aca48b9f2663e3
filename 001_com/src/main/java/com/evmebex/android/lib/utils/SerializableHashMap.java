package com.evmebex.android.lib.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries a map through an Intent.
 */
public class SerializableHashMap implements Serializable {

    private HashMap map;

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }
}
