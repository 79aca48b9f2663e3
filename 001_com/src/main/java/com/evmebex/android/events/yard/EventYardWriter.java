/*
 * Event carrying an integer type, with a nested class of type constants.
 */
package com.evmebex.android.events.yard;

public class EventYardWriter {
    int type;

    public int getType() {
        return type;
    }

    public EventYardWriter(int type) {
        this.type = type;
    }

    /**
     * A holder of constants despite its method-like name; TYPE_2 is 1 << 1, which equals 2, so the
     * three values are 1, 2 and 3.
     */
    public static final class getType {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = TYPE_1 << 1;
        public static final int TYPE_3 = 3;
    }


}
