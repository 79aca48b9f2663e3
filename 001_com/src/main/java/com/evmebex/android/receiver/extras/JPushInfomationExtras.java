package com.evmebex.android.receiver.extras;

import java.io.Serializable;

/**
 * System message 1003: a notice for a user, with an optional page (url and its title).
 */
public class JPushInfomationExtras extends JPushBaseExtras {

    private static final long serialVersionUID = 7750282196347203917L;
    private extInfo ext = new extInfo();

    public extInfo getExt() {
        return ext;
    }

    public void setExt(extInfo ext) {
        this.ext = ext;
    }

    public class extInfo implements Serializable {
        private static final long serialVersionUID = -4629005377426402171L;
        private String title = "";
        private String reason = "";
        private String url = "";
        private String h5_title = "";
        private String user_id = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getH5_title() {
            return h5_title;
        }

        public void setH5_title(String h5_title) {
            this.h5_title = h5_title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
