/*
 * Carries a feed-message push's extras: the inherited base data plus an ext record holding message
 * id, avatar, user id and username strings.
 */
package com.evmebex.android.receiver.extras;

import java.io.Serializable;

public class JPushFeedMessageExtra extends JPushBaseExtras {

    private static final long serialVersionUID = 6247580889990331270L;
    /**
     * Starts as a fresh record, so getExt is non-null unless setExt is given null.
     */
    private extInfo ext = new extInfo();

    public extInfo getExt() {
        return ext;
    }

    public void setExt(extInfo ext) {
        this.ext = ext;
    }

    /**
     * Being non-static, each instance is tied to an enclosing extra and is created through one.
     */
    public class extInfo implements Serializable{
        private static final long serialVersionUID = -1363157387745014564L;
        /**
         * Fields default to empty strings, so getters return "" until a setter stores something
         * else.
         */
        private String message_id = "";
        private String avatar = "";
        private String user_id = "";
        private String username = "";

        public String getAvatar() {
            return avatar;
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
