package com.evmebex.android.rebindgames.widget;

import android.icu.text.Transliterator;

/**
 * Turns a realm name into its latin spelling, so that realms can be indexed by first letter.
 * Chinese characters become their pinyin; latin text stays as it is.
 */
public class NameInitialHelper {

    private static Transliterator transliterator;

    /**
     * The pinyin of the name, in lower case, without tones; "" for null.
     */
    public static synchronized String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(name).trim();
    }
}
