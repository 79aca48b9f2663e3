package com.evmebex.android.greendao.model;

/**
 * A medal of a user card. The app reads none of its fields.
 */
public class V2MedalModel {

    public V2MedalModel() {
    }
}
