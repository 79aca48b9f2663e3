/*
 * Holds chat constants: a ChatType enum that converts to and from integer codes 1 to 3, a
 * JoinState enum with four stages, and a fixed table of thirteen int values.
 */
package com.evmebex.android.im.utils;

public class ChatConsts {
    public enum ChatType {
        Stranger(1), Friend(2), Group(3);
        private int value;

        ChatType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 1, 2 or 3 falls through the switch and returns null, so callers must
         * null-check; e.g. fromValue(2) gives Friend, while fromValue(0) gives null.
         */
        public static ChatType fromValue(int value) {
            ChatType type = null;
            switch (value) {
                case 1:
                    type = Stranger;
                    break;
                case 2:
                    type = Friend;
                    break;
                case 3:
                    type = Group;
                    break;
            }
            return type;
        }

        public int getValue() {
            return value;
        }
    }

    public enum JoinState {
        BeforeJoin, Joining, Pass, Fail
    }

    public static final int[] iconResIds = new int[]{
            2130838414, 2130838415, 2130838416,
            2130838417, 2130838418, 2130838419,
            2130838420, 2130838421, 2130838422,
            2130838423, 2130838424, 2130838425,
            2130838426};

}
