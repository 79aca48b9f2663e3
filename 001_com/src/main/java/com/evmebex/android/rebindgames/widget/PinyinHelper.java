package com.evmebex.android.rebindgames.widget;

/**
 * The pinyin of a name, for the alphabetic member lists.
 */
public class PinyinHelper {

    public static String getPinyin(String name) {
        return NameInitialHelper.toPinyin(name);
    }
}
