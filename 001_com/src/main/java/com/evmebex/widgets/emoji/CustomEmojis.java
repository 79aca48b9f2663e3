package com.evmebex.widgets.emoji;

import com.evmebex.android.chat.utils.SmileUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom ("Q") emoji: every public static String constant of SmileUtils other than the classic
 * ee_N set. Each name is both the constant's name and the drawable shown for it; the constant's
 * value is the code written into the text.
 */
public final class CustomEmojis {

    private static List<String> names;

    private CustomEmojis() {
    }

    public static synchronized List<String> getNames() {
        if (names == null) {
            List<String> list = new ArrayList<>();
            for (Field f : SmileUtils.class.getFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && f.getType() == String.class && !f.getName().startsWith("ee_")) {
                    list.add(f.getName());
                }
            }
            names = list;
        }
        return new ArrayList<>(names);
    }
}
